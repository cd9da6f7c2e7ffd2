/*
 * Lesson list callbacks, all abstract: lessons, a failure message, files with their serial, and
 * invite info. The failure message is non-null, while every success payload may be null.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.InviteInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity

interface LessonListView : IBaseView {
    fun onLessonList(data: MutableList<LessonInfoEntity>?)
    fun onLessonListFail(errMsg:String)
    fun onLessonFileList(data: MutableList<LessonFilesEntity>?, serial:String?)
    fun onLessonInvite(data: InviteInfoEntity?)
}
