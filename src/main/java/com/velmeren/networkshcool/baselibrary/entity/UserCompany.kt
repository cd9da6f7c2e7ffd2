/*
 * Holds a company read by Gson; JSON keys companyname and user_list map to camel-case properties.
 */
package com.velmeren.networkshcool.baselibrary.entity

import com.google.gson.annotations.SerializedName

data class UserCompany(
    val id: Int,
    @SerializedName("companyname")
    val companyName: String,
    val config: CompanyConfig?,
    @SerializedName("user_list")
    val userList: List<CompanyUser>?


)
