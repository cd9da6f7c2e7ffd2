package com.velmeren.networkshcool.baselibrary.entity

/** One page of the lessons consumed from a class package. */
data class MyLessonDetailEntity(val data: List<MyLessonDetailItemEntity>) : BasePageListEntity()
