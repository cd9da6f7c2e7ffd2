/*
 * Loads one page of the user's appointments filtered by state. The result goes to the weakly held
 * AppointView through its two onAppointSuccess overloads: one takes the AppointEntity, the other a
 * success flag and a message.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.AppointEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.AppointView

import retrofit2.Response

class AppointPresenter(mContext: Context, mView: AppointView) : BasePresenter<AppointView>(mContext,mView) {

    fun getAppoint(page:Int,state:Int){
        // Pages hold 50 rows. state is added to the paging map as the filter value.
        var map = MKHttpConfigs.getPageRowMap(page,50)
        map["state"] = state
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java,MKHttpConfigs.BASE_TEA_STU,
            "v1")
            .getAppoint(map)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<AppointEntity>>>(mContext,false,

                false){
                override fun onSuccess(t: Response<ApiResponse<AppointEntity>>) {
                    t.body()?.data?.let {
                        mView?.onAppointSuccess(it)
                    }
                    // The entity is always delivered first. On the same non-null data this block
                    // also sends false with the HTTP message when the status is not exactly 200,
                    // so one reply can produce both calls. Retrofit leaves body() null for non-2xx
                    // codes, so only another 2xx code such as 201 gets here.
                    t.body()?.data?.let {
                        if (t.code() != 200){
                            mView?.onAppointSuccess(false,t.message())
                        }
                    }

                }

                override fun onFailure(message: String?, errorCode: Int) {
                    // Errors send false with the message, or "onFailure" when the message is null.
                    if (message != null){
                        mView?.onAppointSuccess(false,message)
                    }else{
                        mView?.onAppointSuccess(false,"onFailure")
                    }
                }
            })
    }

}
