/*
 * Read-only id-and-name pair; equality compares both fields.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class VacateCourseInfo(
    val id: Int,
    val name: String
)
