package com.bramerel.picker.callback

import com.bramerel.picker.MediaData

/**
 * 媒体选择结果统一回调。
 *
 * 接入方建议优先使用 [onMediaResult]，该方法仅返回媒体文件对象。
 */
interface MediaResultCallback {

    /**
     * 【必须实现】媒体选择结果回调。
     */
    fun onMediaResult(mediaFiles: List<MediaData>)

    /**
     * 用户取消选择。
     */
    fun onCancel() {}

    /**
     * 旧版媒体选择结果回调。
     */
    @Deprecated("请使用 onMediaResult(List<MediaItem>) 代替。", ReplaceWith("onMediaResult(filePaths)"), level = DeprecationLevel.WARNING)
    fun onResult(filePaths: List<String>) {}
}
