/*
 * Immutable record of integer time fields, an untyped rooms list and TimeLine entries.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Performance(
    val classroom_time: Int,
    val early_time: Int,
    val late_time: Int,
    val leave_time: Int,
    val rooms: List<Any>,
    val time: Int,
    val time_line: List<TimeLine>,
    val total_time: Int
)
