package com.velmeren.networkshcool.baselibrary.base

import android.os.Bundle
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKLoadingDialog
import com.velmeren.networkshcool.baselibrary.views.IBaseView

/**
 * BaseActivity with the loading states of IBaseView, shown in an MKLoadingDialog as in
 * BaseMvpVBActivity.
 */
abstract class BaseMvpActivity : BaseActivity(), IBaseView {

    lateinit var mLoadingDialog: MKLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingDialog = MKLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mLoadingDialog.isInitialized) {
            mLoadingDialog.hideLoading()
        }
    }

    override fun showLoading() {
        if (::mLoadingDialog.isInitialized) {
            mLoadingDialog.showLoading(this)
        }
    }

    override fun hideLoading() {
        if (::mLoadingDialog.isInitialized) {
            mLoadingDialog.hideLoading()
        }
    }

    override fun hideSuccessLoading() {
        if (::mLoadingDialog.isInitialized) {
            mLoadingDialog.hideSuccessLoading()
        }
    }

    override fun showFailed() {
        if (::mLoadingDialog.isInitialized) {
            mLoadingDialog.showFailed()
        }
    }
}
