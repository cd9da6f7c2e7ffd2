package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.CreateCompanyView
import retrofit2.Response

/**
 * Creates the user's own organisation under the name given. A failure shows the server's message
 * (BaseSubscriber's toast) and leaves the screen open.
 */
class CreateCompanyPresenter(private val mContext: Context, private val mView: CreateCompanyView) {

    fun createCompany(name: String) {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .createCompany(mapOf<String, Any>("companyname" to name))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, false) {
                override fun onSuccess(t: Response<ApiResponse<Any>>) {
                    mView.onCreateSuccess()
                }

                override fun onFailure(msg: String?, code: Int) {
                }
            })
    }
}
