/*
 * Homework comment callbacks on UploadView, all abstract; a remark delete reports a flag with an
 * optional message, and the other two accept null data.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.ShortcutEntity

interface HomeworkCommentView:UploadView {

    fun handleDelRemark(isSuccess:Boolean, msg:String?)
    fun showHomeworkInfo(entity: HomeworkStudentDetailEntity?)
    fun showShortcutList(shortcutList:List<ShortcutEntity>?)
}
