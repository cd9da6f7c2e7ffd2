/*
 * Provides Kotlin extension helpers that turn digit-only strings into Long values, classify file
 * paths as audio or image by their lowercased ending, and look up child views by id. Found child
 * views are cached in a SparseArray kept in the parent view's tag, so later calls for the same id
 * skip findViewById.
 */
package com.velmeren.networkshcool.baselibrary.common

import android.util.SparseArray
import android.view.View
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import java.util.Locale
import java.util.regex.Pattern

//把字符串变成数字
fun String.toNumber(): Long {
    val pattern = Pattern.compile("[0-9]*")
    // Only strings made entirely of ASCII digits are parsed, so "123" gives 123, while "", "-5" or
    // "12a" give 0.
    return if (this.isNotEmpty() && pattern.matcher(this).matches()) {
        java.lang.Long.parseLong(this)
    } else 0L
}

/**
 * 是否音频文件
 */
fun String.isAudio(): Boolean {
    val path = this.lowercase(Locale.getDefault())
    return path.endsWith(".aac") || path.endsWith(".mp3") || path.endsWith("wav")
}

fun String.isPhoto(): Boolean {
    val path = this.lowercase(Locale.getDefault())
    return path.endsWith(".jpg") || path.endsWith(".gif") || path.endsWith("jpeg") || path.endsWith(".png") || path.endsWith("bmp")
}

fun <T : View> View.findViewOfItem(viewId: Int): T {
    val viewHolder: SparseArray<View>
    if (this.tag is SparseArray<*>) {
        viewHolder = this.tag as SparseArray<View>
    } else {
        viewHolder = SparseArray()
    }
    this.tag = viewHolder
    var childView = viewHolder.get(viewId)
    if (StringUtils.isBlank(childView)) {
        childView = this.findViewById(viewId)
        viewHolder.put(viewId, childView)
    }
    return childView as T
}
