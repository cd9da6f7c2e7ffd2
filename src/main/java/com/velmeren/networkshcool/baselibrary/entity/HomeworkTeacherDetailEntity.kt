package com.velmeren.networkshcool.baselibrary.entity

/**
 * A homework as its teacher sees it: the task, its lesson (serial) and whether its submissions
 * get remarks (is_remark 1).
 */
data class HomeworkTeacherDetailEntity(
    val id: String,
    val serial: String?,
    val title: String?,
    val content: String?,
    val resources: List<TKHomeworkResourceEntity>?,
    val is_remark: Int,
    val create_time: Long
)
