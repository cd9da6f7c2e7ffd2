/*
 * Keeps one of four panels visible (loading, success, failed, tip) in a bottom-placed dialog and
 * switches between them when called from outside. Success and failure close the dialog 800 ms
 * later through a main-thread Handler. hideSuccessLoadingShowTips instead moves on to the tip
 * panel and stores a back action for that panel's button.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogLoadingBinding

class MKLoadingDialog: BaseDialogFragment<DialogLoadingBinding>(){

    /**
     * Bound to the main looper so the delayed steps touch views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onStart() {
        super.onStart()
        setDialogBottom()
    }

    override fun initData() {

    }

    override fun initView() {
        binding.mLoadingContainerLl.visibility = View.VISIBLE
        binding.mSuccessContainerLl.visibility = View.GONE
        binding.mTipContainerLl.visibility = View.GONE
        binding.mFailedContainerLl.visibility = View.GONE
    }

    override fun initListener() {
        super.initListener()
        // Closes the dialog, then finishes the host if it is an Activity; otherwise it runs the
        // stored back action.
        binding.mTipBackBtn.setOnClickListener {
            hideLoading()
            when (mContext) {
                is Activity -> {
                    (mContext as Activity).finish()
                }
                else -> {
                    back()
                }
            }
        }
    }

    fun hideSuccessLoading(){
        // Does nothing unless the fragment is attached and has a view, so calls made after
        // dismissal are ignored.
        if(!isAdded || view==null) return
        binding.mFailedContainerLl.visibility = View.GONE
        binding.mTipContainerLl.visibility = View.GONE
        binding.mLoadingContainerLl.visibility = View.GONE
        binding.mSuccessContainerLl.visibility = View.VISIBLE
        handler.postDelayed({
            dismiss()
        },800)
    }


    fun showFailed(){
        if(!isAdded || view==null) return
        binding.mTipContainerLl.visibility = View.GONE
        binding.mLoadingContainerLl.visibility = View.GONE
        binding.mSuccessContainerLl.visibility = View.GONE
        binding.mFailedContainerLl.visibility = View.VISIBLE
        handler.postDelayed({
            dismiss()
        },800)
    }

    fun hideSuccessLoadingShowTips(back:()->Unit={}){
        if(!isAdded || view==null) return
        this.back = back
        binding.mFailedContainerLl.visibility = View.GONE
        binding.mTipContainerLl.visibility = View.GONE
        binding.mLoadingContainerLl.visibility = View.GONE
        binding.mSuccessContainerLl.visibility = View.VISIBLE
        // Moves on only if the context is an Activity that is not destroyed; for any other context
        // the success panel stays up.
        handler.postDelayed({
            // the tips are only shown while the hosting activity is alive
            when (mContext) {
                is Activity -> {
                    if ((mContext as Activity).isDestroyed) {
                        return@postDelayed
                    }
                }
                else -> return@postDelayed
            }
            binding.mFailedContainerLl.visibility = View.GONE
            binding.mLoadingContainerLl.visibility = View.GONE
            binding.mSuccessContainerLl.visibility = View.GONE
            binding.mTipContainerLl.visibility = View.VISIBLE
            binding.mTipBackBtn.setBtnEnable(true)
        },800)
    }
    /**
     * A no-op until hideSuccessLoadingShowTips replaces it.
     */
    private var back:()->Unit = {
    }

    fun hideLoading(){
        dismiss()
    }

    fun showLoading(context: Context){
        show(context)
    }

}
