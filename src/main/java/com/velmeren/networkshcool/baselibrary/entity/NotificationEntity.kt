/*
 * Groups three mutable notification records: one each for course, homework and exam.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class NotificationEntity(
    var course:NotificationCourse,
    var homework:NotificationHomework,
    var exam:NotificationExam
)
