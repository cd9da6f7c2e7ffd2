package com.velmeren.networkshcool.baselibrary.entity

/**
 * A teacher of a lesson or course; type "1" is a teacher, any other an assistant.
 */
data class TeacherOrAssitantEntity(val name: String?, val type: String?, val avatar: String?)
