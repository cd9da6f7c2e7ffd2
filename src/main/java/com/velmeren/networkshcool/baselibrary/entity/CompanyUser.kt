/*
 * A user's profile in an organization; Gson reads JSON key userroleid into userRoleId.
 */
package com.velmeren.networkshcool.baselibrary.entity

import com.google.gson.annotations.SerializedName

data class CompanyUser(
    val avatar: String,
    var nickname: String,
    val sex: Int,
    @SerializedName("userroleid")
    val userRoleId: Int
)
