/*
 * Data class of val properties, with start_time and new_starttime stored as Long.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class VacateDetailEntity(
    val roomname: String,
    val start_time: Long,
    val new_starttime: Long,
    val leaves_count: Int,
    val company_id: Int
)
