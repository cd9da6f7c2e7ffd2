/*
 * Groups a typed payload with its rooms, leave, course and student records; the trailing mutable
 * ids default to 0.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Extras(val room: List<Room>, val type: String, val leave: Leave, val course: Course,
                  val student: Student,val front_user_id: Int,
                  var room_id:Int=0,var homework_id:Int=0,var students_id:Int=0,var appoint_id:Int=0,var exam_test_id:Int=0)
