package com.velmeren.networkshcool.baselibrary.entity

/** One page of homework: the homework of the page and how many there are in all. */
data class HomeworkListEntity(
    val total: Int,
    val data: MutableList<HomeworkInfoEntity>?
)
