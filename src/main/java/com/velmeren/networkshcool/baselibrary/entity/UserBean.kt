/*
 * Holds three integer values read by Gson, with download_and_print mapped to downloadAndPrint.
 */
package com.velmeren.networkshcool.baselibrary.entity

import com.google.gson.annotations.SerializedName

data class UserBean(
    var view: Int,
    var times: Int,
    @SerializedName("download_and_print")
    var downloadAndPrint: Int
)
