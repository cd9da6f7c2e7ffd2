package com.velmeren.networkshcool.baselibrary.entity

/**
 * 区域配置
 * */
data class FuncConfig(
        var order:Int
)
