/*
 * Homework list callbacks: the list with its state string, and the index of a deleted entry.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.HomeworkListEntity

interface HomeworkListView : IBaseView {
    fun homeworkListCallback(data:HomeworkListEntity, state: String)
    fun homeworkDeleteCallback(index:Int)
}
