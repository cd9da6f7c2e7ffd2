package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.CourseListEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.CourseListView
import retrofit2.Response

class CourseListPresenter(context: Context, mView: CourseListView) : BasePresenter<CourseListView>(context, mView) {

    /**
     * One page of the courses in a state; type "1" asks for recorded (VOD) courses only, a null
     * type for all.
     */
    fun getCourseList(state: String?, page: Int, type: String?) {
        val map = MKHttpConfigs.getPageRowMap(page)
        if (state != null) map["state"] = state
        if (type != null) map["type"] = type
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getCourseList(map)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<CourseListEntity>>>(mContext, false, true) {
                override fun onSuccess(t: Response<ApiResponse<CourseListEntity>>) {
                    mView?.onCourseList(t.body()?.data)
                }

                override fun onFailure(msg: String?, errorCode: Int) {
                    mView?.onCourseList(null)
                }
            })
    }
}
