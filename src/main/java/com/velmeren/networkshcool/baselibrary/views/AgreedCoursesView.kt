/*
 * Callbacks for appointment-based teacher courses. The list and detail results are abstract and
 * must be implemented, while the free-time, adjust-time and appointment results default to empty
 * bodies. An implementer overrides only those it uses.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.AppointTeaDetail
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaEntity
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaFreetTime

interface AgreedCoursesView : IBaseView {
    fun onAppointTeaListSuccess(it: AppointTeaEntity)
    fun onAppointTeaDetailSuccess(it: AppointTeaDetail, type: Int)
    fun onAppointTeaFreetTimeSuccess(it: MutableList<AppointTeaFreetTime>){
    }
    fun adjustTimeList(it: MutableList<AppointTeaFreetTime>){
    }
    fun onAppointSuccess(it: Boolean, msg :String){
    }
}
