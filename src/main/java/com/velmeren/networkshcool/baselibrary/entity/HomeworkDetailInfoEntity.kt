package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A student of a homework, handed to the comment screen; status 2 waits for a remark. */
@Parcelize
data class HomeworkDetailInfoEntity(
    val id: String,
    val name: String?,
    val avatar: String?,
    val status: Int,
    val submit_time: Long
) : Parcelable
