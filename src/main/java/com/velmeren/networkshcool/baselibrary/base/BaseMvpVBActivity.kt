/*
 * Adds a loading dialog, presenter cleanup and keyboard handling on touch to the ViewBinding
 * activity base. onCreate builds the dialog only after the parent's onCreate returns. The parent's
 * onCreate also runs initUiView, initData and initListener, so loading calls made from those hooks
 * find no dialog and do nothing. On destroy, reflection collects presenters held directly or in
 * initialized Lazy fields and detaches each distinct one. Once an EditText is registered, each
 * touch-down shows or hides the keyboard for it.
 */
package com.velmeren.networkshcool.baselibrary.base

import android.os.Bundle
import android.view.MotionEvent
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.presenters.BasePresenter
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKLoadingDialog
import com.velmeren.networkshcool.baselibrary.utils.KeyBoardUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.views.IBaseView

/**
 * Activity 基类，封装加载框与键盘处理
 */
abstract class BaseMvpVBActivity<VB : ViewBinding> : BaseVBActivity<VB>(), IBaseView {
    /**
     * Assigned in onCreate after super.onCreate; every use below checks isInitialized first.
     */
    lateinit var mLoadingDialog: MKLoadingDialog

    // 扫描 Activity 中的 Presenter 字段（包括已初始化的 Lazy 委托）
    private fun scanPresenters(): List<BasePresenter<*>> {
        val presenters = mutableListOf<BasePresenter<*>>()
        // Starts at the runtime subclass and climbs superclasses, stopping before BaseVBActivity,
        // so fields declared there or higher are never scanned.
        var clazz: Class<*>? = this::class.java
        while (clazz != null && clazz != BaseVBActivity::class.java) {
            for (f in clazz.declaredFields) {
                // Needed because presenter fields and delegate fields are usually private; without
                // it get throws and the field is skipped.
                f.isAccessible = true
                // Any exception while reading one field is swallowed, and the scan moves on to the
                // next field.
                try {
                    when {
                        BasePresenter::class.java.isAssignableFrom(f.type) -> {
                            val v = f.get(this)
                            if (v is BasePresenter<*>) presenters.add(v)
                        }
                        // A Kotlin by lazy property stores its delegate in a Lazy-typed field;
                        // only initialized ones are read, so the scan never creates a presenter
                        // during destroy.
                        Lazy::class.java.isAssignableFrom(f.type) -> {
                            val lazyObj = f.get(this)
                            val candidate = when (lazyObj) {
                                is Lazy<*> -> if (lazyObj.isInitialized()) lazyObj.value else null
                                else -> null
                            }
                            if (candidate is BasePresenter<*>) presenters.add(candidate)
                        }
                    }
                } catch (_: Exception) {
                    // ignore
                }
            }
            clazz = clazz.superclass
        }
        return presenters
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLoadingDialog = MKLoadingDialog()
    }


    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, android.R.color.white)

    }


    override fun onDestroy() {
        super.onDestroy()
        // 在视图销毁时统一 detach 所有可识别的 Presenter
        val presenters = scanPresenters()
        // distinct drops an instance reached through two fields, so detachView runs once per
        // presenter.
        presenters.distinct().forEach { it.detachView() }

        // Guards against onDestroy running when onCreate never reached the dialog assignment.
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

    private var mEditText: EditText? = null
    fun setEditText(editText: EditText) {
        mEditText = editText
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Does nothing until setEditText has been called, and reacts only to ACTION_DOWN.
        if (mEditText != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus//获取当前获取焦点的控件
            // The choice depends on the focused view and the touch position, but both branches act
            // on the registered EditText, not on the focused view.
            if (KeyBoardUtil.getInstance().isShouldHideKeyboard(v, ev)) {// 需要隐藏键盘时隐藏键盘
                KeyBoardUtil.getInstance().hideKeyBoard(this, mEditText)
            } else { //不需要隐藏键盘时显示键盘
                KeyBoardUtil.getInstance().showKeyBoard(this, mEditText)
            }
        }
        // The event always continues to normal dispatch, whatever happened to the keyboard.
        return super.dispatchTouchEvent(ev)
    }
}
