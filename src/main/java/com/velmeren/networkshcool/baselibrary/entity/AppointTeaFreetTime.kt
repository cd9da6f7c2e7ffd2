package com.velmeren.networkshcool.baselibrary.entity

/**
 * Description : 预约老师的空闲时间
 *
 */
data class AppointTeaFreetTime (
        // 是否选中 默认为false
        var isSelect: Boolean = false,
        // 是否为空 默认为false
        var isEmpty: Boolean = false,
        var from_time: String = "",
        var to_time: String = "",
        var status : Int = 0

)
