package com.velmeren.networkshcool.baselibrary.entity

/** One page of to-do items, and affect_num: how many of the to-dos asked for are still open. */
data class DealBeanEntity(var data: MutableList<DealItemInfoEntity>?, var affect_num: Int) : BasePageListEntity()
