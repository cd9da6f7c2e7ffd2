/*
 * Password callbacks, all abstract: logout, update, reset and forgot results, with update and
 * reset both returning UpdatePwdEntity.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.UpdatePwdEntity

interface SetNewPasswordView : IBaseView {

    fun onLogoutSuccess()

    fun onUpdatePwd(info: UpdatePwdEntity)

    fun onResetPwd(info: UpdatePwdEntity)

    fun onForgetPwd()
}
