package com.velmeren.networkshcool.baselibrary.entity

/** A course that to-do items belong to, by which the to-do list is filtered. */
data class CourseEntity(val id: Int, val name: String?)
