package com.velmeren.networkshcool.baselibrary.entity

/** A link to share. */
data class ShareEntity(val url: String)
