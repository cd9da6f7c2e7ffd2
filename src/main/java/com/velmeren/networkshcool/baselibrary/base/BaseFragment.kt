/*
 * Gives fragments a fixed setup order: onCreate stores the host activity, onCreateView inflates
 * the layout chosen by getLayoutId, and onViewCreated runs initView, initListener and initData in
 * that order. Subclasses supply only these four hooks.
 */
package com.velmeren.networkshcool.baselibrary.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.trello.rxlifecycle3.components.support.RxFragment

/**
 *  Fragment 基类
 */
abstract class BaseFragment : RxFragment() {
    protected lateinit var mActivity: Activity
    protected lateinit var mView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if no activity is attached, but by onCreate the fragment is
        // already attached.
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        // Runs last, so data loading can rely on views and listeners already being set up.
        initData()
    }

    abstract fun getLayoutId(): Int
    abstract fun initView(view: View)
    abstract fun initListener()
    abstract fun initData()
}
