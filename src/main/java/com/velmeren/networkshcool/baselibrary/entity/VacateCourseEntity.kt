/*
 * Data class where only leaves_count is a var and can change.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class VacateCourseEntity(
    val id: Int,
    val name: String,
    val company_id: Int,
    val is_appoint: Int,
    var leaves_count: Int,
    val type: Int
)
