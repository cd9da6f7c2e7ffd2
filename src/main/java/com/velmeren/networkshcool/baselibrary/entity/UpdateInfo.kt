package com.velmeren.networkshcool.baselibrary.entity

/** The version check's answer; result 0 means an update is offered. */
data class UpdateInfo(val result: Int)
