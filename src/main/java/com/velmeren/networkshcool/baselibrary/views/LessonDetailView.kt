/*
 * Lesson detail callbacks. All default to empty bodies and most payloads are nullable, so
 * implementers override only what they display and must handle null data, including a serial that
 * may be null on its own.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity

interface LessonDetailView : IBaseView {
    //课程详情
    fun onLessonDetail(data: LessonInfoEntity?) {}
    //获取课程文件
    fun onGetLessonFiles(data: List<LessonFilesEntity>?, serial:String?){}
    //获取学生信息
    fun onGetStuList(data: LessonStuEntity?){}
    //删除成功
    fun onDeleteLesson(){}
    //删除学生
    fun onDeleteStu(pos:Int){}
}
