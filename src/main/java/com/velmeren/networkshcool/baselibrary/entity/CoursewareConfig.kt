/*
 * Holds optional UserBean settings for the student side and the teacher side.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class CoursewareConfig(var student: UserBean?, var teacher: UserBean?)
