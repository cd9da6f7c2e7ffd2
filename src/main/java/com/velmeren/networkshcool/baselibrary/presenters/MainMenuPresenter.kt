/*
 * Gathers the main menu's data and starts host detection. Each of the four request methods sends
 * one independent Retrofit call, reads the data field of the response body and passes it to one
 * MainMenuView callback only when it is non-null. The calls share only mContext and mView from
 * BasePresenter, so they may be made in any order and their results can arrive in any order. If
 * mView is null, results and failure messages are dropped.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.DealNumEntity
import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.entity.LessonEntity
import com.velmeren.networkshcool.baselibrary.entity.UnreadNoticeEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap
import com.velmeren.networkshcool.baselibrary.views.MainMenuView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class MainMenuPresenter(mContext: Context, mView: MainMenuView) : BasePresenter<MainMenuView>(mContext, mView) {

    /**
     * 获取App个人中心未读通知数量
     */
    fun noticeNew() {
        // When VariableConfig.checkIdentityFlag is true the method returns before any request is
        // built, so the view gets neither a count nor a failure message.
        if (VariableConfig.checkIdentityFlag) return
        // The service is looked up with the BASE_TEA_STU host constant and "v1"; getImToken is the
        // only method here that uses BASE_USER.
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .noticeNew()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UnreadNoticeEntity?>?>>(mContext, false, false) {
                override fun onSuccess(t: Response<ApiResponse<UnreadNoticeEntity?>?>) {
                    // A response with no body, or with a null data field, is ignored, so only a
                    // non-null entity reaches onUnreadNotice.
                    if (t.body()?.data != null) mView?.onUnreadNotice(t.body()!!.data!!)
                }

                override fun onFailure(message: String?, errorCode: Int) {

                    mView?.onFailedMsg(message)
                }

            })
    }

    /**
     * 获取App个人中心待处理数量
     */
    fun dealNew() {
        // Unlike noticeNew, this request has no checkIdentityFlag guard and is always sent.
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getDealNum()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<DealNumEntity?>>>(mContext, false, false) {
                override fun onSuccess(response: Response<ApiResponse<DealNumEntity?>>) {
                    if (response.body()?.data != null) mView?.onDealNum(response.body()!!.data!!)
                }

                override fun onFailure(message: String, errorCode: Int) {

                    mView?.onFailedMsg(message)
                }

            })
    }

    /**
     * 获取主页上课列表
     */
    fun getLastLessons() {
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getLessonLastList()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<LessonEntity>?>?>>(mContext, false, false) {
                override fun onSuccess(response: Response<ApiResponse<List<LessonEntity>?>?>) {
                    // Only a null list is filtered out; an empty list still reaches onLessonList.
                    if (response.body()?.data != null) mView?.onLessonList(response!!.body()!!.data)

                }

                override fun onFailure(message: String, errorCode: Int) {

                }
            })
    }

    /**
     * 获取IM登录TOKEN
     */
    fun getImToken() {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .iMToken
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<InterIMToken?>?>>(mContext, false, false) {
                override fun onSuccess(response: Response<ApiResponse<InterIMToken?>?>) {
                    if (response.body()?.data != null) mView?.onGetImToken(response!!.body()!!.data!!)

                }

                override fun onFailure(message: String?, errorCode: Int) {

                }

            })
    }

    /**
     * 检测线路
     */
    fun detectHostAsync(){
        // This delegates to MKResHostWrap and gives nothing back to the view, so callers cannot
        // wait for or observe the outcome here.
        MKResHostWrap.detectHostAsync()
    }

}
