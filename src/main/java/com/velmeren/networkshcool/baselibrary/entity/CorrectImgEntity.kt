package com.velmeren.networkshcool.baselibrary.entity

/**
 * 批阅图片实体类
 */
data class CorrectImgEntity(var imgId: Long? = 0L, var imgPath: String? = "")
