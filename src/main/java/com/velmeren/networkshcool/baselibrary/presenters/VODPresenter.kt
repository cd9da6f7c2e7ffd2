/*
 * Fetches on-demand course data from the API and passes it to a VODView. Each public method gets a
 * UserApiService from RetrofitServiceManager for MKHttpConfigs.BASE_TEA_STU and version "v1",
 * composes the call with RxUtils.ioToMain, and subscribes a BaseSubscriber whose callbacks call
 * the view. A success is unwrapped from the Retrofit body and then from ApiResponse.data; if
 * either is null, the view gets no callback. Failures pass the message to onFailedMsg, except the
 * course detail call, which passes only the error code. The presenter holds no state beyond the
 * context and view given to BasePresenter, so its methods can be called in any order.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.CourseInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.VODCourseDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.VODCourseListEntity
import com.velmeren.networkshcool.baselibrary.entity.VODLessonDetailEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.VODView

class VODPresenter(mContext: Context, mView: VODView) : BasePresenter<VODView>(mContext, mView) {

    /**
     * A null or empty id returns at once with no request and no callback, so the view cannot rely
     * on hearing back.
     */
    fun getVODCourseList(id: String?) {
        if (!id.isNullOrEmpty()) {
            RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                    .getVODCourseList(id)
                    .compose(RxUtils.ioToMain())
                    .subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<List<VODCourseListEntity>?>>>(mContext, true, true) {
                        override fun onSuccess(response: retrofit2.Response<ApiResponse<List<VODCourseListEntity>?>>) {
                            // Only null is filtered out, so an empty list still reaches
                            // vodCourseListCallback and the view must handle zero courses.
                            response.body()?.let { apiResponse ->
                                apiResponse.data?.let { vodCourse ->
                                    mView?.vodCourseListCallback(vodCourse)
                                }
                            }
                        }

                        override fun onFailure(message: String?, errorCode: Int) {
                            mView?.onFailedMsg(message)
                        }
                    })
        }
    }

    /**
     * id and sectionId must both be non-empty, or nothing is sent; source is passed through as
     * given.
     */
    fun getVODCourseDetail(id: String?, sectionId: String?, source: Int) {
        if (!id.isNullOrEmpty() && !sectionId.isNullOrEmpty()) {
            RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                    .getVODCourseDetail(id, sectionId, source)
                    .compose(RxUtils.ioToMain())
                    .subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<VODCourseDetailEntity?>>>(mContext, false, false) {
                        override fun onSuccess(response: retrofit2.Response<ApiResponse<VODCourseDetailEntity?>>) {
                            response.body()?.let { apiResponse ->
                                apiResponse.data?.let { vodCourse ->
                                    mView?.vodCourseDetailCallback(vodCourse)
                                }
                            }
                        }

                        // Only errorCode reaches the view here; the message is dropped, unlike the
                        // other failure paths in this class, which pass the message instead.
                        override fun onFailure(message: String?, errorCode: Int) {
                            mView?.onVodCourseDetailFail(errorCode)
                        }
                    })
        }
    }

    /**
     * Follows the same guard and unwrapping as getVODCourseList, but for a single lesson.
     */
    fun getVODLessonDetail(id: String?) {
        if (!id.isNullOrEmpty()) {
            RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                    .getVODLessonDetail(id)
                    .compose(RxUtils.ioToMain())
                    .subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<VODLessonDetailEntity?>>>(mContext, false, false) {
                        override fun onSuccess(response: retrofit2.Response<ApiResponse<VODLessonDetailEntity?>>) {
                            response.body()?.let { apiResponse ->
                                apiResponse.data?.let { vodCourse ->
                                    mView?.vodLessonDetailCallback(vodCourse)
                                }
                            }
                        }

                        override fun onFailure(message: String?, errorCode: Int) {
                            mView?.onFailedMsg(message)
                        }
                    })
        }
    }

    /**
     * All four strings must be non-empty; for example "0" passes the check but "" stops the whole
     * upload. So callers must turn numeric progress into text before calling.
     */
    fun uploadPlayProgress(id: String?, sectionId: String?, playDuration: String?, playSchedule: String?) {
        if (!id.isNullOrEmpty() && !sectionId.isNullOrEmpty() && !playDuration.isNullOrEmpty() && !playSchedule.isNullOrEmpty()) {
            RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                    .uploadPlayProgress(id, sectionId, playDuration, playSchedule)
                    .compose(RxUtils.ioToMain())
                    .subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<Any>>>(mContext, false, false) {
                        // The body is not read: any response that reaches onSuccess triggers
                        // uploadPlayProgressCallback, even when the body or its data is null.
                        override fun onSuccess(response: retrofit2.Response<ApiResponse<Any>>) {
                            mView?.uploadPlayProgressCallback()
                        }

                        override fun onFailure(message: String?, errorCode: Int) {
                            mView?.onFailedMsg(message)
                        }
                    })
        }
    }

    /**
     * There is no argument and no guard, so every call sends a request. The same subscriber flags
     * as getVODCourseList are used.
     */
    fun getHomePageVODListEntity() {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .getHomePageVODList()
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<List<CourseInfoEntity>?>>>(mContext, true, true) {
                    override fun onSuccess(response: retrofit2.Response<ApiResponse<List<CourseInfoEntity>?>>) {
                        response.body()?.let { apiResponse ->
                            apiResponse.data?.let { vodCourse ->
                                mView?.homePageVODListCallback(vodCourse)
                            }
                        }
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.onFailedMsg(message)
                    }
                })
    }

}
