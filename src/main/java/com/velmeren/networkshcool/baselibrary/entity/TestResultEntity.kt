package com.velmeren.networkshcool.baselibrary.entity

/**
 * The answer to a submitted test: the counts that the answer sheet hands to the result screen
 * (PaperAnswerActivity's "getResult"), and the accuracy in percent.
 */
data class TestResultEntity(
    var questions_number_all: Int,
    var correct_number: Int,
    var incorrect_number: Int,
    var unanswered_number: Int,
    var correct_percentage: Float
)
