package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.UpdateInfo

/**
 * onUpdateInfo is required; it gets null when there is no update or the check failed.
 */
interface UpdateView : IBaseView {

    fun onUpdateInfo(updateInfo: UpdateInfo?)

}
