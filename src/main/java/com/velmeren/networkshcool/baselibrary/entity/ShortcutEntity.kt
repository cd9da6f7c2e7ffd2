package com.velmeren.networkshcool.baselibrary.entity

/**
 * description: 快捷点格式
 */
data class ShortcutEntity(
        val expression:String,//快捷键名字
        val id:Int
)
