/*
 * Queries deals, updates deal status and fetches courses from UserApiService on the BASE_TEA_STU
 * host ("v1"), reporting results to a DealView. Each method builds its request, applies
 * RxUtils.ioToMain and subscribes with a BaseSubscriber whose callbacks call the view. Filters
 * that are null, empty or -1 are left out of the request map, so callers pass -1 for "no filter".
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.CourseEntity
import com.velmeren.networkshcool.baselibrary.entity.DealBeanEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.DealView
import retrofit2.Response

class DealPresenter(mContext: Context, mView: DealView) : BasePresenter<DealView>(mContext, mView) {

    /**
     * Sends only the filters that are set: for example status 2, course_id -1 and null dates send
     * just status=2 and query_affect_num=1.
     */
    fun getDealList(start_date: String?, end_date: String?, type: String?, status: Int, course_id: Int) {
        val map = HashMap<String, Any?>()

        if (start_date != null && !start_date.isEmpty()) {
            map["start_date"] = start_date
        }

        if (end_date != null && !end_date.isEmpty()) {
            map["end_date"] = end_date
        }

        if (type != null && !type.isEmpty()) {
            map["type"] = type
        }

        // -1 means no status filter, so a status of -1 is never sent.
        if (status != -1) {
            map["status"] = status
        }

        if (course_id != -1) {
            map["course_id"] = course_id
        }

        // Sent on every call, whatever filters are set.
        map["query_affect_num"] = 1

        RetrofitServiceManager.getInstance().getService(
            UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getDealList(map)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<DealBeanEntity?>?>>(mContext, true, true) {
                // A failure reaches the view as null, so dealListCallback must accept null.
                override fun onFailure(message: String?, errorCode: Int) {
                    mView?.dealListCallback(null)
                }

                // The view is called only when both body and data are present; otherwise it hears
                // nothing, unlike on failure.
                public override fun onSuccess(response: Response<ApiResponse<DealBeanEntity?>?>) {
                    val body = response.body()
                    if (body != null) {
                        val data = body.data
                        if (data != null) {
                            mView?.dealListCallback(data)
                        }
                    }
                }

            })
    }

    /**
     * Applies status to the deals in ids; a null or empty ids array is left out of the map.
     */
    fun toDealList(ids: Array<Int?>?, status: Int) {
        val map = HashMap<String, Any?>()

        if (ids != null && ids.isNotEmpty()) {
            map["ids"] = ids
        }

        if (status != -1) {
            map["status"] = status
        }

        RetrofitServiceManager.getInstance().getService(
            UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .toDeal(map)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any?>?>>(mContext, false, false) {
                // Failures are ignored, so the view gets no signal that the update failed.
                override fun onFailure(message: String?, errorCode: Int) {

                }

                // dealCallback fires on any successful response without reading the body.
                public override fun onSuccess(apiResponse: Response<ApiResponse<Any?>?>) {
                    mView?.dealCallback()
                }

            })
    }

    /**
     * Takes no parameters; failures are dropped and courseListCallback runs only when both body
     * and data are present.
     */
    fun getCourseList() {
        RetrofitServiceManager.getInstance().getService(
            UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getCourse()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<CourseEntity?>?>?>>(mContext, true, true) {
                override fun onFailure(message: String?, errorCode: Int) {

                }

                public override fun onSuccess(response: Response<ApiResponse<List<CourseEntity?>?>?>) {
                    val body = response.body()
                    if (body != null) {
                        val data = body.data
                        if (data != null) {
                            mView?.courseListCallback(data)
                        }
                    }
                }

            })
    }
}
