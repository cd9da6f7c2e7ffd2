package com.velmeren.networkshcool.baselibrary.entity

/** The answer of a login: the token, and the identity the user was last signed in as among the user's identities. */
data class LoginEntity(
    val token: String?,
    val current_identity: String? = null,
    val identitys: List<Int>? = null
)
