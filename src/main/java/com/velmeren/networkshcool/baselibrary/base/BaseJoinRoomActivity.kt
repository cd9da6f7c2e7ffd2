/*
 * Base activity for screens that join a room: it builds a JoinRoomPresenter in onCreate and
 * implements JoinRoomView with empty callbacks that subclasses can override.
 */
package com.velmeren.networkshcool.baselibrary.base

import android.os.Bundle

import androidx.viewbinding.ViewBinding

import com.velmeren.networkshcool.baselibrary.presenters.JoinRoomPresenter
import com.velmeren.networkshcool.baselibrary.views.JoinRoomView

abstract class BaseJoinRoomActivity<VB : ViewBinding> : BaseVBActivity<VB>(), JoinRoomView {


    protected lateinit var joinRoomPresenter: JoinRoomPresenter

    override fun initListener() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created only after super.onCreate returns, so joinRoomPresenter must not be read before
        // then; the activity is passed for both constructor arguments.
        joinRoomPresenter = JoinRoomPresenter(this, this)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showFailed() {

    }

    override fun hideSuccessLoading() {

    }
}
