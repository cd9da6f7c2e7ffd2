/*
 * Describes a test paper's summary: its identity, category, scoring thresholds, creation time and
 * question counts.
 */
package com.velmeren.networkshcool.baselibrary.entity

/**
 * All nine properties are non-null and reassignable, and each one takes part in the generated
 * equals, hashCode, copy and toString.
 */
data class TestPaperEntity( var id: Int,
                                 var title: String,
                                 var category_id: Int,
                                 var category_text: String,
                                 var total_score: Int, // 试卷总分
                                 var passing_line: Int, // 及格分
                                 var create_time: String,
                                 var questions_type_number: Int, //题目类型数量
                                 var questions_number: Int, //题目数量
)
