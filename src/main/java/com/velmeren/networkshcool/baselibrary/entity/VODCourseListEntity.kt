package com.velmeren.networkshcool.baselibrary.entity

/**
 * copy() is shallow, so copies share one children list; adding chapters to either copy alters
 * both.
 */
data class VODCourseListEntity(
    var id: Int,//课程或章节id
    var name: String, //课程或章节的名称
    var cover: String, //课程封面图
    var tag_text: String, //课程标签
    var children: MutableList<Children>,//子章节列表
    var status: Int, //课程或章节状态 1.未播放 2.正在播放 3.播放完成或学习完成
    var is_lock: Int, //1被锁定 0 不被锁定
    var duration: Int,//时长
    var is_lasttime: Int,
    var type: Int, //类型：1普通转码视频;2腾讯云点播视频
    var duration_text: String,//时长  1时15分 为空时表示未统计出播放时长
    var play_schedule: Int, //完成进度（整数值 0到100）
    var number: Int //0 代表不显示编号 非0 显示编号

)
