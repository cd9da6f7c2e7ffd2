/*
 * Handles leave requests: it lists past leaves by page, loads the courses and lessons a leave can
 * target, shows one leave's details, and submits a leave either for one lesson or from a map the
 * caller builds. Every method sends one request through the "v1" UserApiService for
 * MKHttpConfigs.BASE_TEA_STU, composed with RxUtils.ioToMain, and reports to VacateView from a
 * BaseSubscriber. The read methods call the view only when both the Retrofit body and
 * ApiResponse.data are non-null. The leave list, course and lesson loads have empty failure
 * handlers, so the view hears nothing when they fail. The two submit methods report success and
 * failure through their own callbacks.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.VacateCourseEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateLessonInfo
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.VacateView
import retrofit2.Response

class VacatePresenter (mContext: Context, mView: VacateView) : BasePresenter<VacateView>(mContext,mView) {

    /**
     * page is not checked here. The map that MKHttpConfigs.getPageRowMap returns for it is sent as
     * the vacateList parameters.
     */
    fun getVacateList(page: Int) {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .vacateList(MKHttpConfigs.getPageRowMap(page))
                .compose(RxUtils.ioToMain<Response<ApiResponse<VacateEntity?>>>()).subscribe(object : BaseSubscriber<Response<ApiResponse<VacateEntity?>>>(mContext, false, false) {
                    override fun onFailure(message: String?, errorCode: Int) {}

                    // This override takes a nullable response, so the chain starts with a safe
                    // call before it reads the body.
                    override fun onSuccess(t: Response<ApiResponse<VacateEntity?>>?) {
                        t?.body()?.let { apiResponse ->
                            apiResponse.data?.let { vacateEntity ->
                                mView?.onGetVacate(vacateEntity)
                            }
                        }
                    }
                })
    }

    /**
     * No arguments are needed. The returned list is handed to onGetCourseList as a MutableList,
     * and an empty list is still delivered.
     */
    fun getCourseList() {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .vacateCourse()
                .compose(RxUtils.ioToMain()).subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<MutableList<VacateCourseEntity>?>>>(mContext, false, false) {
                    override fun onFailure(message: String?, errorCode: Int) {}

                    override fun onSuccess(t: retrofit2.Response<ApiResponse<MutableList<VacateCourseEntity>?>>) {
                        t.body()?.let { apiResponse ->
                            apiResponse.data?.let { vacateCoure ->
                                mView?.onGetCourseList(vacateCoure)
                            }
                        }
                    }
                })
    }

    /**
     * courseId and map go straight to vacateLesson; the caller decides which keys map holds.
     */
    fun getLessonList(courseId: String, map: Map<String, Any>) {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .vacateLesson(courseId, map)
                .compose(RxUtils.ioToMain()).subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<MutableList<VacateLessonInfo>?>>>(mContext, false, false) {
                    override fun onFailure(message: String?, errorCode: Int) {}

                    override fun onSuccess(t: retrofit2.Response<ApiResponse<MutableList<VacateLessonInfo>?>>) {
                        t.body()?.let { apiResponse ->
                            apiResponse.data?.let { vacateLesson ->
                                mView?.onGetLessonList(vacateLesson)
                            }
                        }
                    }
                })
    }

    fun getVacateDetail(id: String) {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .vacateDetail(id)
                .compose(RxUtils.ioToMain()).subscribe(object : BaseSubscriber<Response<ApiResponse<VacateInfoEntity?>>>(mContext, false, false) {
                    // A failed detail load is reported through onResultFailed, without the message
                    // or the code.
                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.onResultFailed()
                    }

                    override fun onSuccess(t: Response<ApiResponse<VacateInfoEntity?>>) {
                        t.body()?.let { apiResponse ->
                            apiResponse.data?.let {
                                mView?.onGetVacateDetail(it)
                            }
                        }
                    }
                })
    }

    /**
     * A null or empty id skips the request and any callback. Unlike the list loads, failures here
     * reach onFailedMsg with the message.
     */
    fun getLeaveLessonInfo(id: String?) {
        if (!id.isNullOrEmpty()) {
            RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                    .getLeaveLessonInfo(id)
                    .compose(RxUtils.ioToMain())
                    .subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<VacateDetailEntity?>>>(mContext, false, false) {
                        override fun onSuccess(response: retrofit2.Response<ApiResponse<VacateDetailEntity?>>) {
                            response.body()?.let { apiResponse ->
                                apiResponse.data?.let { detailEntity ->
                                    mView?.onGetVacateLesson(detailEntity)
                                }
                            }
                        }

                        override fun onFailure(message: String?, errorCode: Int) {
                            mView?.onFailedMsg(message)
                        }
                    })
        }
    }

    fun leaveByLesson(id: String, startTime: Long, remark: String) {
        // The body has exactly two keys. For startTime 1500 and remark "ill", the map sent is
        // {new_starttime=1500, remark=ill}, with startTime kept as a Long.
        val map = mutableMapOf<String, Any>()
        map["new_starttime"] = startTime
        map["remark"] = remark
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .leaveByLesson(id, map)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<Any>>>(mContext, true, false) {
                    override fun onSuccess(t: retrofit2.Response<ApiResponse<Any>>) {
                        // Success also needs isSuccessful and a non-null body. Any other response
                        // gives onLeaveLessonFailed a fixed failure text, so the view always gets
                        // one of the two outcomes.
                        if (t.isSuccessful && t.body() != null) {
                            mView?.onLeaveLessonSuccess()
                        } else {
                            mView?.onLeaveLessonFailed("请求失败")
                        }
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                        // A null message is replaced by a fixed unknown-error text, so
                        // onLeaveLessonFailed always gets a non-null String.
                        mView?.onLeaveLessonFailed(message ?: "未知错误")
                    }
                })
    }


    fun vacate(map: Map<String, Any>) {
        // The loading state opens before the request is built. The failure path closes it with
        // hideLoading, and the success path closes it with hideSuccessLoading.
        mView?.showLoading()
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .vacate(map)
                .compose(RxUtils.ioToMain<retrofit2.Response<ApiResponse<Any>>>()).subscribe(object : BaseSubscriber<retrofit2.Response<ApiResponse<Any>>>(mContext, true, false) {
                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.hideLoading()
                        mView?.vacatFailed()
                    }

                    override fun onSuccess(t: retrofit2.Response<ApiResponse<Any>>) {
                        // vacateSuccess runs before hideSuccessLoading, so the view learns of the
                        // result while its loading state is still open.
                        mView?.vacateSuccess()
                        mView?.hideSuccessLoading()
                    }
                })
    }
}
