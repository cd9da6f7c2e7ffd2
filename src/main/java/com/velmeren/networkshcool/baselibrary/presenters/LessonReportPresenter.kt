package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.LessonReportEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.LessonReportView
import retrofit2.Response

/** Loads a student's report of one lesson for the LessonReportView; a failure only shows its message. */
class LessonReportPresenter(private val context: Context, private val view: LessonReportView) {

    fun getLessonReport(serial: String?) {
        if (serial.isNullOrEmpty()) return
        RetrofitServiceManager.getInstance()
            .getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getLessonReport(serial)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<LessonReportEntity>>>(context, true, true) {
                override fun onSuccess(response: Response<ApiResponse<LessonReportEntity>>) {
                    response.body()?.data?.let { view.onLessonReport(it) }
                }

                override fun onFailure(message: String?, errorCode: Int) {
                }
            })
    }
}
