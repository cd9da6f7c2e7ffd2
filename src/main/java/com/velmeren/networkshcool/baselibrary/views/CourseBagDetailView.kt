/*
 * Callbacks for a course-bag detail screen: playback-room models, appointment detail, cancel and
 * refresh results, all abstract so each must be implemented.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.corelibrary.TKJoinBackRoomModel
import com.velmeren.networkshcool.baselibrary.entity.AppointItemEntity

interface CourseBagDetailView:IBaseView {
    fun joinPlaybackRoom(modelList: List<TKJoinBackRoomModel>)
    fun onAppointDetailSuccess(it:AppointItemEntity)
    fun onAppointCancelSuccess()
    fun onRefreshList();
}
