package com.velmeren.networkshcool.baselibrary.entity

/** A course to filter to-do items by; the filter that shows it is not part of this code. */
class CourseEntity
