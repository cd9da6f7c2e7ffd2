package com.velmeren.networkshcool.baselibrary.entity

/** One page of notices. */
data class NoticeEntity(val data: List<NoticeDataBean>) : BasePageListEntity()
