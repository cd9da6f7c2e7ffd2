/*
 * Holds two mutable integer fields, assign and submit, compared by value.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class NotificationExam(
    var assign:Int,
    var submit:Int
)
