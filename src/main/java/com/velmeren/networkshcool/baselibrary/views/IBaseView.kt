/*
 * Base callbacks that most views extend. Every member has an empty default body, so an implementer
 * overrides only the loading, failure, company-list or IM-token hooks it needs.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.entity.UserCompany

interface IBaseView {
    fun showLoading() {

    }

    fun showFailed() {

    }

    fun hideLoading() {

    }

    fun hideSuccessLoading(){

    }

    fun onFailedMsg(message: String?) {

    }

    fun onCompanyList(it: List<UserCompany>?) {
    }
    fun interimToken(it: InterIMToken) {
    }
}
