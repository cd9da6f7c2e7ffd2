package com.velmeren.networkshcool.baselibrary.entity

/**
 * A homework of a homework list. status "0" is a draft; time_status tells whether the deadline
 * has passed.
 */
data class HomeworkInfoEntity(
    val id: String?,
    val student_id: String?,
    val serial: String?,
    val title: String?,
    val status: String?,
    val time_status: Int,
    val create_time: Long,
    val submit_time: String?,
    val submits: Int,
    val unsubmits: Int,
    val unremarks: Int,
    val files: Int
)
