/*
 * Wraps a single UserLeave, which Gson reads from the user_leave key.
 */
package com.velmeren.networkshcool.baselibrary.entity

import com.google.gson.annotations.SerializedName

data class CourseConfig(
    @SerializedName("user_leave")
    val userLeave: UserLeave
)
