/*
 * Login-screen callbacks: results for each login method, SMS sending, server info, a switch of
 * login UI by Int code, country code and identity change. Every member is abstract, and the login
 * and identity results carry a message alongside the entity.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.ServerInfo
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity

interface LoginPlusView : IBaseView {

    fun onLogin(info: LoginEntity, msg: String)

    fun onPwdLogin(info: LoginEntity, msg: String)

    fun onSmsSuccess()

    fun onVerifyCodeLogin(info: LoginEntity, msg: String)

    fun onAccountLogin(info: LoginEntity, msg: String)

    fun onServerInfo(serverInfo: ServerInfo)

    fun onSwitchLoginUi(loginMethod: Int)

    fun onCountryCodeName(localename: String, localecode: String, locale: String)

    fun onChangeIdentity(userIdentityEntity: UserIdentityEntity, msg: String)
}
