/*
 * Supplies a transformer that subscribes and disposes on the IO scheduler and delivers results on
 * the Android main thread.
 */
package com.velmeren.networkshcool.baselibrary.http.utils

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {

    @JvmStatic
    fun <T> ioToMain(): ObservableTransformer<T, T> {
        // Apply it to each stream with compose().
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

}
