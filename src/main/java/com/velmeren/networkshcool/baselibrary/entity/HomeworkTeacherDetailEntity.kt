package com.velmeren.networkshcool.baselibrary.entity

/** A homework as its teacher sees it; the screen that shows it is not part of this code. */
class HomeworkTeacherDetailEntity
