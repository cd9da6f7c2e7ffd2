package com.velmeren.networkshcool.baselibrary.entity

/**
 *{
 * "title": "题干",
 * "analysis": "解析",
 * "content": "内容",
 * "score": 5,
 * "base_type": "题目类型",
 * "question_id": "题目id",
 * "correct_answer": [
 * "5"
 * ],
 * "options": [
 * "对",
 * "错"
 * ]
 * }
 */

data class Questions(
        var title: String,
        var score: Int,
        var question_id: Int,
        var content: String,
        var options: List<String>,
        var correct_answer: List<Int>,
        var analysis: String,
        var base_type: Int
)
