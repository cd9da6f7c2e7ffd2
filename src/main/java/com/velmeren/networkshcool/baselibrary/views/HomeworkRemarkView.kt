/*
 * Homework remark callbacks layered on UploadView; every member is abstract, so an implementer
 * must handle all six results, each listed with its own note.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity
import com.velmeren.networkshcool.baselibrary.entity.TeacherRemarkEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity

/**
 * Keeps the List parameters free of Java wildcards, so Java implementers override them with plain
 * List types.
 */
@JvmSuppressWildcards
interface HomeworkRemarkView:UploadView {
    //获取批语配置列表
    fun onRemarkConfigList(data: List<LessonInfoEntity.RemarkConfig>)
    //获取学生信息
    fun onStuInfoList(data: LessonStuEntity)
    //获取老师批注
    fun onTeaRemarkList(data: List<TeacherRemarkEntity>)
    //批注上传
    fun onRemarkUpload(data: List<UploadEntity>)
    //批注删除
    fun onRemarkDelete()
    //提交
    fun onRemarkSubmit()
}
