/*
 * Publishing callbacks on UploadView: the lesson's students, and the new homework id with isDraft
 * as a String.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.StudentData

interface HomeworkPublishView:UploadView {

    fun handleLessonStudentInfo(studentList:List<StudentData>)
    fun publishHomeworkSuccess(homeworkId:String, isDraft:String)
}
