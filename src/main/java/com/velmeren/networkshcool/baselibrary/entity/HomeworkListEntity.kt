package com.velmeren.networkshcool.baselibrary.entity

/** One page of homework; the screen that shows it is not part of this code. */
class HomeworkListEntity
