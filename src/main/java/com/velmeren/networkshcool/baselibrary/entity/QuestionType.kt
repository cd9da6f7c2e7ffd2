/*
 * Pairs a question base_type code with a total count.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class QuestionType(
        var base_type: Int,
        var total: Int
){
    /**
     * Seven base_type codes, numbered 1 to 7, one for each question kind named beside it.
     */
    companion object{
        const val JUDGMENT = 1  //判断
        const val SINGLE_CHOICE = 2  //单选
        const val MULTIPLE_CHOICE = 3  //多选
        const val SORTING = 4  //排序
        const val READING = 5 //阅读理解
        const val FILL_BLANK = 6 //填空
        const val SHORT_ANSWER = 7 //简答

    }
}
