/*
 * Wraps one read-only student_id integer in a data class compared by value.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Order(
    val student_id:Int
)
