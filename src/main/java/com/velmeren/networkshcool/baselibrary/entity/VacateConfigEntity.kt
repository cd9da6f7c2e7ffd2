/*
 * Data class of val properties holding leave_count beside a LeaveConfig.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class VacateConfigEntity(
    val id: Int,
    val companyname: String,
    val leave_count: Int,
    val leave_config: LeaveConfig
)
