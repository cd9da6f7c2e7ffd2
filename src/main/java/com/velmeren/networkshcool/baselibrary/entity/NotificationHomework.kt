/*
 * Holds four mutable integer fields; data class equality compares all four.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class NotificationHomework(
    var assign:Int,
    var remind:Int,
    var remark:Int,
    var submit:Int
)
