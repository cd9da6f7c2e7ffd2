package com.velmeren.networkshcool.baselibrary.entity

/** Temporary keys for the object store. */
data class Credentials(val tmpSecretId: String, val tmpSecretKey: String, val sessionToken: String)
