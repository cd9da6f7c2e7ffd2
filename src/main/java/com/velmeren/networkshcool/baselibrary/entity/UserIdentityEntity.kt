package com.velmeren.networkshcool.baselibrary.entity

data class UserIdentityEntity(
    val token: String?,
    val current_identity: String?,
    val identitys: List<Int>
)
