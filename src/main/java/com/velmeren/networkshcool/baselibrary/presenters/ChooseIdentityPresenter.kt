package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.ChooseIdentityView

import retrofit2.Response

/**
 * Switches the identity (7 teacher, 8 student) that the user works under.
 */
class ChooseIdentityPresenter(mContext: Context, mView: ChooseIdentityView) : BasePresenter<ChooseIdentityView>(mContext, mView) {

    fun changeIdentity(identity: String) {
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .changeLoginIdentity(mutableMapOf<String, Any?>(Pair("identity", identity)))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UserIdentityEntity>>>(mContext, true, false) {
                override fun onSuccess(value: Response<ApiResponse<UserIdentityEntity>>) {
                    value.body()?.data?.let { mView?.onSwitchIdentity(it) }
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }
}
