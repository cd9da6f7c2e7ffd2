package com.velmeren.networkshcool.baselibrary.entity

data class LessonInfoByPageEntity(val data: List<LessonInfoEntity>?) : BasePageListEntity()
