package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.AppointEntity

/**
 * The booked lessons arrive as one page; a failure arrives as false with a message.
 */
interface AppointView : IBaseView {
    fun onAppointSuccess(entity: AppointEntity)
    fun onAppointSuccess(success: Boolean, msg: String)
}
