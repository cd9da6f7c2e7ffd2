package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.CountryAreaEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.CountryAreaView

import retrofit2.Response

/**
 * The countries and regions with their calling codes, for the country-code picker.
 */
class CountryAreaPresenter(mContext: Context, mView: CountryAreaView) : BasePresenter<CountryAreaView>(mContext, mView) {

    fun getCountryCode() {
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .countrycode()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<CountryAreaEntity>>>>(mContext, true, false) {
                override fun onSuccess(value: Response<ApiResponse<List<CountryAreaEntity>>>) {
                    value.body()?.data?.let { mView?.onCountryCode(it) }
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }
}
