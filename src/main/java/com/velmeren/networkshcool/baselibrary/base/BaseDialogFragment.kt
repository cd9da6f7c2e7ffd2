package com.velmeren.networkshcool.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * Dialog whose view is the binding of its type argument. initStyle runs in onCreate (before the
 * dialog exists, the place for setStyle); initView, initData and initListener run once the view
 * exists.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var binding: VB
        protected set

    lateinit var mContext: Context
        private set

    /** The hosting activity, kept from the attach. */
    var activityContext: FragmentActivity? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        activityContext = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(javaClass, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
    }

    open fun initStyle() {}

    abstract fun initView()

    abstract fun initData()

    open fun initListener() {}

    /** Whether a tap outside the dialog closes it. */
    fun canceledOutSide(cancel: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    /** Whether back and outside taps close the dialog. */
    fun cancelable(cancel: Boolean) {
        isCancelable = cancel
    }

    /** Docks the dialog to the bottom edge at full width. */
    fun setDialogBottom() {
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setGravity(gravity: Int) {
        dialog?.window?.setGravity(gravity)
    }

    /** Shows the dialog over the activity that the context is, unless it is already shown. */
    fun show(context: Context) {
        val activity = context as? FragmentActivity ?: return
        val manager = activity.supportFragmentManager
        if (isAdded || manager.isStateSaved || activity.isFinishing) return
        showNow(manager, javaClass.simpleName)
    }

    /** Closing a dialog that is not shown does nothing. */
    override fun dismiss() {
        if (isAdded) {
            super.dismiss()
        }
    }
}
