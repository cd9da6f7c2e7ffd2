package com.velmeren.networkshcool.baselibrary.entity

/** The course a notice or lesson belongs to; the leave notice shows its name. */
class Course(val name: String? = null)
