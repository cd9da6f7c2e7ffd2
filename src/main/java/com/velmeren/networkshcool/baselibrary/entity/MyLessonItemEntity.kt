/*
 * Class package record: bought and given lessons are whole numbers, consumed is fractional,
 * remaining is text.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class MyLessonItemEntity(
    val class_package_id: Int,
    var buy_lessons: Int,
    var give_lessons: Int,
    var consume_lessons: Float,
    var left_lessons: String,
    var title: String
)
