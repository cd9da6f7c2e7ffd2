/*
 * Login-screen callbacks; both members are abstract, so each implementer must handle the login
 * result and the identity change.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity

interface AccountLoginView : IBaseView {

    fun onAccountLogin(info: LoginEntity)

    fun onChangeIdentity(userIdentityEntity: UserIdentityEntity)


}
