/*
 * Declares, on top of IBaseView, the callbacks a view implements to receive results: password
 * login with a LoginEntity and message, verification, SMS, server info (possibly null), unbinding
 * and identity switching.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.ServerInfo
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity

interface VerifyView : IBaseView {

    fun passwordLoginCallback(info: LoginEntity, msg: String)

    fun onVerifySuccess()

    fun onSmsSuccess()

    fun serverInfo(serverInfo: ServerInfo?)


    fun onUnbindSuccess()

    /** 身份切换成功 */
    fun onChangeIdentity(userIdentityEntity: UserIdentityEntity)
}
