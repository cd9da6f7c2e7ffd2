package com.velmeren.networkshcool.baselibrary.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
{
"switch": 1,
"method": 2,
"number": 20,
"before_duration": 5
}
* */
@Keep
data class UserLeave(
    val switch: Int,
    val number:Int,
    @SerializedName("before_duration")
    val beforeDuration:Int,
    val method:Int
)
