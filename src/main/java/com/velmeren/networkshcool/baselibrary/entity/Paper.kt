/*
 * Mutable paper record; total_score and passing_line are Strings beside a QuestionType list.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Paper(
    var id: Int,
    var question_type: List<QuestionType>,
    var title: String,
    var total_score: String,
    var passing_line: String
)
