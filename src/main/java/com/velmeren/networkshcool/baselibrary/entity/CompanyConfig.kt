/*
 * Holds an organization's per-feature settings, which Gson fills from the JSON keys named in each
 * @SerializedName. Every section is nullable, so a key missing from the response leaves that
 * section null.
 */
package com.velmeren.networkshcool.baselibrary.entity

import com.google.gson.annotations.SerializedName

/**
 * Callers must null-check each section before use; the three var sections can also be replaced
 * after parsing.
 */
data class CompanyConfig(
        @SerializedName("network_disk")
        var networkDiskConfig: NetworkDiskConfig?,//网盘配置
        @SerializedName("homework_config")
        val homeworkConfig: HomeworkConfig?,//作业配置
        @SerializedName("appoint")
        val appointConfig: AppointConfig?,//约课配置
        @SerializedName("course")
        val courseConfig: CourseConfig?, //课程配置
        @SerializedName("func")
        val funcConfig: FuncConfig?, //功能配置
        @SerializedName("courseware")
        var coursewareConfig: CoursewareConfig?, //课件配置
        @SerializedName("vod")
        var vodConfig: VODConfig?, //点播配置
)
