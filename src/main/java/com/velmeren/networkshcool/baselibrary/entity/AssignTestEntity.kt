/*
 * Holds values that must all be supplied at construction, since no field has a default;
 * student_ids is a mutable list.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class AssignTestEntity(
        var title: String,
        var paper_id: Int,
        var start_datetime: String,
        var end_datetime: String,
        var intro: String,
        var lesson_id: Int,
        var student_ids: MutableList<Int>
)
