package com.velmeren.networkshcool.baselibrary.presenters

import android.app.Activity
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.LessonMonthEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.CalendarCourseView
import retrofit2.Response

/**
 * The view is no IBaseView, so this is no BasePresenter; the Activity is the context of the
 * subscriber, as in NoticePresenter.
 */
class CalendarCoursePresenter(private val mActivity: Activity, private val calendarCourseView: CalendarCourseView) {

    /** The days of the month ("yyyy-MM") that have lessons; a failure shows none. */
    fun lessonMonth(month: String) {
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .lessonMonth(month)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<LessonMonthEntity>>>>(mActivity, false, true) {
                override fun onSuccess(response: Response<ApiResponse<List<LessonMonthEntity>>>) {
                    calendarCourseView.lessonMonthCallback(response.body()?.data ?: emptyList())
                }

                override fun onFailure(message: String?, errorCode: Int) {
                    calendarCourseView.lessonMonthCallback(emptyList())
                }
            })
    }
}
