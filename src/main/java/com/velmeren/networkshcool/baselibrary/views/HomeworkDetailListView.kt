/*
 * Two abstract callbacks; each detail list arrives with a submitted flag, and the interface does
 * not extend IBaseView.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.HomeworkDetailInfoEntity

interface HomeworkDetailListView {
    fun homeworkDetailListCallback(data:List<HomeworkDetailInfoEntity>, submitted: Boolean)
    fun homeworkNotifyCallback()
}
