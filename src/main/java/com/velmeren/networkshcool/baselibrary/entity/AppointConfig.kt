/*
 * Gson's SerializedName maps the cancel_time and end_time JSON keys onto camelCase properties,
 * while switch and attendance match by name.
 */
package com.velmeren.networkshcool.baselibrary.entity

import com.google.gson.annotations.SerializedName

data class AppointConfig(
    var switch: Int,
    @SerializedName("cancel_time") var cancelTime:Int,
    @SerializedName("end_time") var endTime:Int,
    var attendance:Int
)
