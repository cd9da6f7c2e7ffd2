package com.velmeren.networkshcool.baselibrary.entity

/** The largest file the company lets a user upload. */
data class UploadFileMaxSizeEntity(val max_filesize: String?)
