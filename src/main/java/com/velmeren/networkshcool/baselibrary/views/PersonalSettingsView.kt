/*
 * Personal settings callbacks, all empty by default: user info, a logout message and an
 * eye-protection flag.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity

interface PersonalSettingsView : IBaseView {
    fun userInfoCallback(userInfo: UserInfoEntity?){}
    fun logoutCallback(msg: String?){}
    fun eyeProtectionCallback(isSure: Boolean){}
}
