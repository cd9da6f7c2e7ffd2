/*
 * Stores at most one DefaultLifecycleObserver in a process-wide singleton; binding replaces the
 * previous one, and getObserver returns null until bound or after removal.
 */
package com.bramerel.picker.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * 生命周期观察者辅助类。
 */
object LifecycleObserverHelper {

    private var mLifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * 绑定生命周期观察者。
     *
     * @param observer 生命周期观察者实例。
     */
    fun bindObserver(observer: DefaultLifecycleObserver) {
        // Only keeps the reference, and nothing here registers it with a Lifecycle.
        mLifecycleObserver = observer
    }

    /**
     * 移除生命周期观察者。
     */
    fun removeObserver() {
        mLifecycleObserver = null
    }

    /**
     * 获取当前生命周期观察者。
     *
     * @return 生命周期观察者，如果未绑定则返回 null。
     */
    fun getObserver(): DefaultLifecycleObserver? = mLifecycleObserver
}
