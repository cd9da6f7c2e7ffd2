/*
 * Page of AppointItemEntity records: the counters default to 0, but data has no default.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class AppointEntity(
    var total:Int=0,
    var per_page:Int=0,
    var current_page:Int=0,
    var last_page:Int=0,
    var data:MutableList<AppointItemEntity>
)
