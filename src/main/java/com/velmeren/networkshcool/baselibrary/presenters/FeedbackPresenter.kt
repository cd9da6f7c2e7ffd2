package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.FeedbackView

import retrofit2.Response

/**
 * Sends the user's feedback (POST suggestion): its kind (1 to 4) and its text.
 */
class FeedbackPresenter(context: Context, view: FeedbackView) : BasePresenter<FeedbackView>(context, view) {

    fun submit(type: Int, content: String) {
        mView?.showLoading()
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .requestSuggestion(mapOf("type" to type, "content" to content))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<String>>>(mContext, false, false) {
                override fun onSuccess(t: Response<ApiResponse<String>>) {
                    mView?.handlerSuccess()
                    mView?.hideSuccessLoadingShowTips()
                }

                override fun onFailure(msg: String?, errorCode: Int) {
                    // BaseSubscriber has already shown the server's message.
                    mView?.showFailed()
                }
            })
    }
}
