package com.velmeren.networkshcool.baselibrary.entity

data class CourseListEntity(val data: List<CourseInfoEntity>?) : BasePageListEntity()
