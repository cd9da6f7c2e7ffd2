/*
 * One abstract callback delivering the identity after a switch, plus IBaseView's optional loading
 * and error hooks.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity

interface ChooseIdentityView : IBaseView {
    fun onSwitchIdentity(userIdentityEntity: UserIdentityEntity)
}
