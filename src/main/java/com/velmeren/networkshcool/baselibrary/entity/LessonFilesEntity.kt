package com.velmeren.networkshcool.baselibrary.entity

data class LessonFilesEntity(
    val fileid: Long,
    val filename: String?,
    val download_url: String?,
    val preview_url: String?,
    /** 2 marks a teacher's preparation material. */
    val attr: Int
)
