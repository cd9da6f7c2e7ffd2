/*
 * Maps homework settings from JSON, where each SerializedName binds a snake_case key to a
 * camelCase property.
 */
package com.velmeren.networkshcool.baselibrary.entity

import com.google.gson.annotations.SerializedName

/**
 * The switches are stored as Int values rather than Booleans.
 */
data class HomeworkConfig(

        @SerializedName("remark_switch")
        var remarkSwitch:Int,
        @SerializedName("share_switch")
        var shareSwitch:Int,
        @SerializedName("remind_times")
        var remindTimes:Int,
        @SerializedName("end_time")
        var endTime:Int,
        @SerializedName("exam_end_time")
        var examEndTime:Int
)
