/*
 * Page of Teacher records: the counters default to 0, but data must be supplied.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class AppointTeaEntity(
    var total: Int = 0,
    var per_page: Int = 0,
    var current_page: Int = 0,
    var last_page: Int = 0,
    var data: MutableList<Teacher>
)
