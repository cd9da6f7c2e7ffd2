/*
 * Inflates an activity's content from the ViewBinding named as its type argument and fixes the
 * setup order. onCreate removes the title bar, may set orientation for fullscreen windows, calls
 * onBeforeSetContentLayout, sets the binding's root as content, then runs initUiView, initData and
 * initListener. Those three hooks can use binding, but onBeforeSetContentLayout cannot. Contexts
 * pass through MultiLanguageUtil first.
 */
package com.velmeren.networkshcool.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.talmeno.utils.TKLog
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.WindowUtils
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import java.lang.reflect.ParameterizedType

/**
 * 基于 ViewBinding 的基类 Activity，统一处理布局初始化与系统 UI 适配。
 */
abstract class BaseVBActivity<VB : ViewBinding> : RxAppCompatActivity() {

    /**
     * Usable only after onCreate has inflated it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede setContentView, since window features cannot be requested once content
        // exists.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        if (WindowUtils.isFullscreen(window)) {
            ScreenUtils.getInstance().setOrientation(this)
        }

        onBeforeSetContentLayout()

        // Use ViewBinding inflate -> setContentView
        binding = initViewBinding()
        setContentView(binding.root)

        initUiView()
        initData()
        initListener()

    }

    /** 平板设备上设置全屏（隐藏状态栏） */
    fun setFullScreen() {
        // Adds the fullscreen flag only when ScreenUtils reports a tablet; otherwise it does
        // nothing.
        if (ScreenUtils.getInstance().isPad(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /** 通过反射调用 ViewBinding 类的 inflate 方法创建 binding */
    protected fun initViewBinding(): VB {
        // Reflectively call the binding class's static inflate(LayoutInflater) method;
        // on failure, log and rethrow.
        try {
            // Reads the direct superclass's first type argument, so the class extending this base
            // must name a concrete binding, for example BaseMvpVBActivity<ActivityMainBinding>;
            // otherwise a cast fails here.
            val bindingClass = (javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments[0] as Class<*>
            // Looks up the public static inflate(LayoutInflater) method that generated binding
            // classes provide; invoke uses a null receiver because it is static.
            val method = bindingClass.getMethod("inflate", LayoutInflater::class.java)
            @Suppress("UNCHECKED_CAST")
            return method.invoke(null, layoutInflater) as VB
        } catch (e: Exception) {
            TKLog.e("ViewBinding inflate失败:${e.message}")
            // Rethrows so onCreate stops instead of continuing without a binding.
            throw RuntimeException("ViewBinding inflate failed", e)
        }
    }

    /**
     * 初始化 UI
     */
    protected abstract fun initUiView()

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * 初始化监听事件
     */
    protected abstract fun initListener()

    protected abstract fun onBeforeSetContentLayout()

    /**
     * Runs before onCreate, so every resource lookup in this activity uses the context returned by
     * MultiLanguageUtil.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MultiLanguageUtil.getInstance().attachBaseContext(newBase))
    }
}
