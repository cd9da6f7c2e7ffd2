/*
 * One abstract success callback with no payload; it does not extend IBaseView.
 */
package com.velmeren.networkshcool.baselibrary.views

interface CreateCompanyView {
    fun onCreateSuccess()
}
