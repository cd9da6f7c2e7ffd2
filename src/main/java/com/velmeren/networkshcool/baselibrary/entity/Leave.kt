package com.velmeren.networkshcool.baselibrary.entity

/** The leave request a notice is about; id is handed on as the "id" extra, read as text. */
data class Leave(val id: String?, val start_time: String?, val end_time: String?, val remark: String? = null)
