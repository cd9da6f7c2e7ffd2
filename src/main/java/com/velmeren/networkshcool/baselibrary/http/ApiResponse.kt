package com.velmeren.networkshcool.baselibrary.http

/**
 * The server's envelope of every answer: result 0 is success, any other result comes with the
 * server's message in msg.
 */
data class ApiResponse<T>(
    val result: Int,
    val msg: String,
    val data: T
)
