/*
 * Gives fragments the same dialog handling as the activity base: onCreate creates one dialog after
 * the parent's onCreate. Each loading method forwards to that dialog only once it exists, so
 * earlier calls are silently ignored.
 */
package com.velmeren.networkshcool.baselibrary.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.presenters.BasePresenter
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKLoadingDialog
import com.velmeren.networkshcool.baselibrary.views.IBaseView

abstract class BaseMvpVBFragment<VB : ViewBinding, T : BasePresenter<*>> : BaseVBFragment<VB>() , IBaseView {

    private lateinit var mLoadingDialog: MKLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingDialog = MKLoadingDialog()

    }

    override fun showLoading() {
        if (::mLoadingDialog.isInitialized) {
            // requireContext throws if the fragment is not attached, so showLoading must be called
            // while attached.
            mLoadingDialog.showLoading(requireContext())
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
