/*
 * Immutable settings holding three switch flags and before_duration; number is typed Any, so
 * readers must cast it.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class LeaveConfig(
    val switch: Int,
    val sms_switch: Int,
    val email_switch: Int,
    val before_duration: Int,
    val number: Any
)
