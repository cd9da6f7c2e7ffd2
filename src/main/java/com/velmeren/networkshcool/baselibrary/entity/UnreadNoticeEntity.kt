package com.velmeren.networkshcool.baselibrary.entity

data class UnreadNoticeEntity(val count: Int)
