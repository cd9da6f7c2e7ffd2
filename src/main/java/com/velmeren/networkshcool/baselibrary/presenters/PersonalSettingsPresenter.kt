package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.PersonalSettingsView
import retrofit2.Response

class PersonalSettingsPresenter(context: Context, mView: PersonalSettingsView) : BasePresenter<PersonalSettingsView>(context, mView) {

    fun getUserInfo() {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_USER, "v2")
            .getUserInfo()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UserInfoEntity?>?>>(mContext, false, false) {
                override fun onSuccess(t: Response<ApiResponse<UserInfoEntity?>?>) {
                    mView?.userInfoCallback(t.body()?.data)
                }

                override fun onFailure(msg: String?, errorCode: Int) {
                    mView?.userInfoCallback(null)
                }
            })
    }

    /**
     * The eye-protection switch is set on this device only; the view is told the new state.
     */
    fun eyeProtectionOperating(isChecked: Boolean) {
        mView?.eyeProtectionCallback(isChecked)
    }

    /**
     * Ends the session on the server; the view gets the server's message either way.
     */
    fun logout() {
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .logout()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, false) {
                override fun onSuccess(t: Response<ApiResponse<Any>>) {
                    mView?.logoutCallback(t.body()?.msg)
                }

                override fun onFailure(msg: String?, errorCode: Int) {
                    mView?.logoutCallback(msg)
                }
            })
    }
}
