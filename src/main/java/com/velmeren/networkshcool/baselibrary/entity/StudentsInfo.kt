/*
 * Mutable pair of student id and nickname; generated equality compares both fields.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class StudentsInfo(
    var id: Int, var nickname: String
)
