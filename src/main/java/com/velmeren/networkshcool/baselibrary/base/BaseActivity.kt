package com.velmeren.networkshcool.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.annotation.LayoutRes
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.WindowUtils

/**
 * Base activity of the screens that set a layout resource and find their views themselves; the
 * same steps as BaseVBActivity without view binding.
 */
abstract class BaseActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.requestFeature(Window.FEATURE_NO_TITLE)
        if (WindowUtils.isFullscreen(window)) {
            ScreenUtils.getInstance().setOrientation(this)
        }
        // Window flags and orientation go first; the layout is not set yet.
        onBeforeSetContentLayout()
        setContentView(getLayoutId())
        initUiView()
        initData()
        initListener()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun onBeforeSetContentLayout()

    protected abstract fun initUiView()

    protected abstract fun initData()

    protected abstract fun initListener()

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MultiLanguageUtil.getInstance().attachBaseContext(newBase))
    }
}
