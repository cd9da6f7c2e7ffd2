/*
 * Holds one notice; all fields have defaults, allowing a no-argument constructor.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class NoticeDataBean(
    var id: Int = 0,
    var title: String = "",
    var content: String = "",
    var create_time: Long = 0L,
    val extras: Extras? = null,
    var type: Int = 0,
    var is_read: Int = 0
)
