/*
 * Groups bucket, region and endpoint details with credential fields and start and expiry times,
 * some kept as text and some as numbers.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Data(
    val bucket: String,
    val credentials: Credentials,
    val expiration: String,
    val expiredTime: Long,
    val region: String,
    val requestId: String,
    val startTime: Long,
    val access: String,
    val expires_at: String,
    val secret: String,
    val securitytoken: String,
    val endpoint: String,
    val is_cname: Boolean
)
