/*
 * Sends one activation request for a single named record under the id cId. A successful call has
 * no visible effect here, and only failures are reported, through IBaseView.onFailedMsg.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.IBaseView

import retrofit2.Response

class RecordActivePresenter (context: Context, mView: IBaseView) : BasePresenter<IBaseView>(context, mView) {


    /**
     * 激活回播
     */
    fun activeRecord(cId: String?, recordName: String?) {
        // A null or empty cId ends the call with no request and no message.
        cId?.let {
            if (cId.isNotEmpty()) {
                // The body always carries a one-element array under "records": for example,
                // recordName "a" gives records = ["a"]. arrayOf keeps a null recordName as a
                // single null element.
                val records = arrayOf(recordName)
                val map = HashMap<String, Any>()
                map["records"] = records
                RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                        .activeRecord(cId, map)
                        .compose(RxUtils.ioToMain())
                        .subscribe(object : BaseSubscriber<Response<ApiResponse<Any?>?>>(mContext, true, true) {
                            // Success is deliberately left without any view callback.
                            override fun onSuccess(apiResponse: Response<ApiResponse<Any?>?>) {

                            }

                            override fun onFailure(message: String?, errorCode: Int) {

                                mView?.onFailedMsg(message)
                            }

                        })
            }
        }


    }
}
