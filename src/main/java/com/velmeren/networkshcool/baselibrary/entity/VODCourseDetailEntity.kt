package com.velmeren.networkshcool.baselibrary.entity

/**
 * All fields are mutable and feed the generated equals and hashCode, so changing one after storing
 * an instance in a hash set or map makes it unfindable.
 */
data class VODCourseDetailEntity(
    var id: Int,//章节id
    var name: String,//章节名称
    var cover: String,//视频封面，空字符串则代表无封面
    var introduce: String,//章节简介，空字符串则代表无简介
    var asset_id: String,//云点播视频ID
    var play_duration: Int,//回看点时间：单位：秒，无回看点则为 0
    var play_schedule: Int,//当前章节播放完成进度（0到100的数字）
    var status: Int,//1.未播放 2.正在播放 3.播放完成
    var player_config: PlayerConfig,//播放器配置
    var next_section: NextSection,//下一个播放视频
    var tk_company_id: String,
    var resources: List<ResourceEntity>,//当前视频关联插件信息
    var unlock_way: Int,//unlock_way 章节解锁方式 1：无条件解锁 2:通过考核后解锁 3:通过进度后解锁 4：通过时间解锁
    var complete_schedule: Int,//完成度（配置播放到多少完成，xx秒或总时长百分之xx）
    var fid: Int,
    var duration: Int,
    var catalogue_set : CatalogueSet

)
