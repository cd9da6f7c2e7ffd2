/*
 * Holds the data for one test entry tied to a lesson, as plain constructor properties with no
 * logic of their own: its paper, catalogue, lesson and student records, time fields and the
 * student's result.
 */
package com.velmeren.networkshcool.baselibrary.entity

/**
 * As a data class it gets equals, hashCode, copy and toString from all twenty-seven constructor
 * properties. Only lesson and students_info may be null. Student_status, status, lesson, is_listen
 * and is_submit are read-only, while the rest can be reassigned.
 */
data class TestItemEntity(var id: Int,
                          var title: String,
                          var intro: String,
                          var lesson_id: Int,
                          var teacher_name: String,
                          var start_datetime: String,
                          var end_datetime: String,
                          val student_status: Int,
                          val status: Int,
                          var submit_time_text: String,
                          var score: String,
                          var accuracy: String, // 正确率
                          var res: Int,
                          val lesson: com.velmeren.networkshcool.baselibrary.entity.Lesson?,
                          var students: Int,
                          var submits: Int,
                          var paper: com.velmeren.networkshcool.baselibrary.entity.Paper,
                          var student: com.velmeren.networkshcool.baselibrary.entity.LessonStudent,
                          var student_id: Int,
                          var students_info: List<com.velmeren.networkshcool.baselibrary.entity.StudentsInfo>?,
                          var starttime: Long,
                          var endtime: Long,
                          var source: Int,//课件来源
                          var catalogue: com.velmeren.networkshcool.baselibrary.entity.Catalogue,
                          var submit_time: Long,
                          val is_listen: Boolean,//是否有听力题 false无听力题 true有听力题
                          val is_submit: Int )
