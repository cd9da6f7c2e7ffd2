package com.velmeren.networkshcool.baselibrary.entity

/** The course a notice or lesson belongs to; no code reads its fields. */
class Course
