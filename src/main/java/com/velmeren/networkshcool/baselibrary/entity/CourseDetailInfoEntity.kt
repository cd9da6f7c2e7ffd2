package com.velmeren.networkshcool.baselibrary.entity

/** A course's detail; the screen that shows it is not part of this code. */
class CourseDetailInfoEntity
