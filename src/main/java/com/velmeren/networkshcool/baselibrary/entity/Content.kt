/*
 * Mutable question set holding a title, score, total and Questions list.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Content(
    var score: Int,
    var title: String,
    var total: Int,
    var questions: List<Questions>
)
