package com.velmeren.networkshcool.baselibrary.entity

/**
 * The version check's answer; result 0 means an update is offered: its version, what it brings
 * and where its package is.
 */
data class UpdateInfo(val result: Int, val version: String?, val content: String?, val url: String?)
