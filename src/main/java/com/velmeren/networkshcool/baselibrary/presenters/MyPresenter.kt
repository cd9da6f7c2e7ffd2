/*
 * Loads the data for MyView and downloads a QR image. Five methods each send one Retrofit call,
 * unwrap ApiResponse.data and pass a non-null value to one MyView show callback. getQRCode instead
 * decodes the raw response body into a Bitmap. The requests share only mContext and mView from
 * BasePresenter, so they may be called in any order or at the same time, and each result arrives
 * through its own callback. Only getUserExtInfo is gated by VariableConfig.checkIdentityFlag.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.MyLessonDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MyLessonItemEntity
import com.velmeren.networkshcool.baselibrary.entity.MyOrderEntity
import com.velmeren.networkshcool.baselibrary.entity.UserExtInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.views.MyView

import retrofit2.Response

class MyPresenter(mContext: Context, mView: MyView) : BasePresenter<MyView>(mContext, mView) {

    /**
     * 获取用户信息拓展信息
     */
    fun getUserExtInfo() {
        // When the flag is true nothing is requested and showUserExtInfo is not called.
        if (VariableConfig.checkIdentityFlag) return
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getUserExtInfo()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UserExtInfoEntity?>?>>(mContext,
                false, false) {
                override fun onSuccess(response: Response<ApiResponse<UserExtInfoEntity?>?>) {
                    if (response.body()?.data != null) {
                        mView?.showUserExtInfo(response.body()!!.data!!)
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {
                }

            })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        // This uses the BASE_USER host with API version "v2", while the neighbouring requests use
        // BASE_TEA_STU.
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_USER, "v2")
            .getUserInfo()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UserInfoEntity?>?>>(mContext,
                false, false) {
                override fun onSuccess(response: Response<ApiResponse<UserInfoEntity?>?>) {
                    if (response.body()?.data != null) {
                        mView?.showUserInfo(response.body()!!.data!!)
                    }
                }

                override fun onFailure(message: String, errorCode: Int) {
                }

            })
    }


    /**
     * 我的课程包
     */
    fun getUserOrder() {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v2")
            .getUserOrder()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<MyOrderEntity>?>?>>(mContext,
                false, false) {
                override fun onSuccess(response: Response<ApiResponse<List<MyOrderEntity>?>?>) {
                    if (response.body()?.data != null) {
                        mView?.showMyOrder(response.body()!!.data!!)
                    }
                }

                override fun onFailure(message: String, errorCode: Int) {
                }

            })
    }

    /**
     * 获取用户消耗
     */
    fun getUserLesson() {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v2")
            .getUserConsume()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<MyLessonItemEntity>?>?>?>(mContext,
                false, false) {
                // Here the Response type itself is nullable, so the check begins with response?.
                // and a null response is ignored, just like a missing body.
                override fun onSuccess(response: Response<ApiResponse<List<MyLessonItemEntity>?>?>?) {
                    if (response?.body()?.data != null) {
                        mView?.showMyLesson(response.body()!!.data!!)
                    }
                }

                override fun onFailure(message: String, errorCode: Int) {
                }

            })
    }

    /**
     * 获取用户消耗详情
     * orderId
     */
    fun getUserLessonDetail(orderId: String, page: Int) {
        // The page number is not sent raw. MKHttpConfigs.getPageRowMap(page) builds the paging
        // map, and orderId is passed as a separate argument. Each call delivers only the entity
        // for that one page.
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v2")
            .getUserConsumeDetail(orderId, MKHttpConfigs.getPageRowMap(page))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<MyLessonDetailEntity?>?>>(mContext,
                false, false) {
                override fun onSuccess(response: Response<ApiResponse<MyLessonDetailEntity?>?>) {
                    if (response.body()?.data != null) {
                        mView?.showMyLessonDetail(response.body()!!.data!!)
                    }
                }

                override fun onFailure(message: String, errorCode: Int) {
                }

            })
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, so this
     * request cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    fun getQRCode() {
        // The stored user token and a request time are passed to getQRCodeUrl. No BaseSubscriber
        // is used, so results go to the success and error lambdas below.
        val userToken = AppPrefsUtil.getUserToken()
        // The time is in whole seconds, so 12345678 ms becomes 12345, which is then sent as the
        // string "12345".
        val reqTime: Long = System.currentTimeMillis() / 1000
        // Transport or conversion errors reach the second lambda, which only prints the stack
        // trace, so the view is not told.
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .getQRCodeUrl(userToken, reqTime.toString() + "")
            .compose(RxUtils.ioToMain())
            .subscribe({ t ->
                if (t.isSuccessful) {
                    // A non-2xx response fails the isSuccessful check, and a null body is skipped
                    // here; in both cases showQRCode is not called.
                    t.body()?.let {
                        // The raw body bytes are decoded as an image. decodeStream returns null
                        // for data it cannot decode, and then nothing is shown.
                        BitmapFactory.decodeStream(it.byteStream())?.let {
                            mView?.showQRCode(it)
                        }
                    }
                }
            }) { throwable ->
                throwable.printStackTrace()
            }
    }


}
