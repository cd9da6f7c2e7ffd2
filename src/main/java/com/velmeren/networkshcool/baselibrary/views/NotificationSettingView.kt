/*
 * One optional callback delivering default notification settings, which may be null.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.NotificationEntity

interface NotificationSettingView : IBaseView {
    fun getNotificationSettingDefault(entity: NotificationEntity?){

    }
}
