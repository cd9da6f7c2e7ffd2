/*
 * Loads pages of notices and marks notices as read, reporting both results to NoticeView. Unlike
 * the other presenters, it does not extend BasePresenter. It holds the Activity, which
 * BaseSubscriber needs, and a non-null view, so every callback reaches the view directly.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.app.Activity

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.NoticeEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.NoticeView

import retrofit2.Response

class NoticePresenter(private val mActivity: Activity, val noticeInaAppView: NoticeView) {

    /**
     * Each call fetches one page, with paging parameters built by
     * MKHttpConfigs.getPageRowMap(page).
     */
    fun noticeList(page: Int) {
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .notice(MKHttpConfigs.getPageRowMap(page))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<NoticeEntity>>?>(mActivity, false, false) {

                override fun onSuccess(response: Response<ApiResponse<NoticeEntity>>?) {
                    // Data is forwarded even when it is null: a null response or body results in
                    // onGetNoticeList(null), so the view must handle that case.
                    noticeInaAppView.onGetNoticeList(response?.body()?.data)
                }

                override fun onFailure(message: String, errorCode: Int) {
                    noticeInaAppView.onFailedMsg(message)
                }
            })
    }

    /**
     * The ids in datas are sent under the key "id". The position is not sent to the server; it is
     * only passed back to onReadNotice after success, so the view can update that row.
     */
    fun readNotice(datas: IntArray, position: Int) {
        val map = HashMap<String, Any>()
        map["id"] = datas
        RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .readnotice(map)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mActivity, true, false) {
                override fun onSuccess(apiresponse: Response<ApiResponse<Any>>) {
                    noticeInaAppView.onReadNotice(position)
                }

                override fun onFailure(message: String, errorCode: Int) {
                    noticeInaAppView.onFailedMsg(message)
                }

            })
    }

}
