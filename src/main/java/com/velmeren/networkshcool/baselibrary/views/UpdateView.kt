package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.UpdateInfo

/**
 * onUpdateInfo is required and always receives a non-null UpdateInfo.
 */
interface UpdateView : IBaseView {

    fun onUpdateInfo(updateInfo: UpdateInfo)

}
