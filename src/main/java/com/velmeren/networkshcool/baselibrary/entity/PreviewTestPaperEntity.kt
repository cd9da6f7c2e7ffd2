/*
 * Holds a test paper preview: its id, title, total score, passing line, question and question-type
 * counts, and a list of Content items.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class PreviewTestPaperEntity(var questions_type_number: Int,
                                  var content: List<Content>,
                                  var id: Int,
                                  var title: String,
                                  var total_score: Int,
                                  var passing_line: Int,
                                  var questions_number: Int
)
