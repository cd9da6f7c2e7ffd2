package com.velmeren.networkshcool.baselibrary.utils.manager

/**
 * 作业/批改相关页面统一封装系统文档选择器。
 */
interface HomeworkDocumentPickHost {
    /**
     * 打开作业文档选择器（Word/PPT/PDF，多选时 [allowMultiple] 为 true）。
     *
     * @param maxPickCount 本次允许选取的数量上限
     */
    fun openHomeworkDocumentPicker(allowMultiple: Boolean = true, maxPickCount: Int = Int.MAX_VALUE)
}
