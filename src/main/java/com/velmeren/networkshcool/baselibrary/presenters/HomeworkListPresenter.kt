package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.HomeworkApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.entity.HomeworkListEntity
import com.velmeren.networkshcool.baselibrary.views.HomeworkListView
import retrofit2.Response

class HomeworkListPresenter(mContext: Context, mView: HomeworkListView) : BasePresenter<HomeworkListView>(mContext, mView) {

    fun getHomeworkList(state: String, page: Int) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .getHomeworkList(state, page)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<HomeworkListEntity>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<HomeworkListEntity>>) {
                        t.body()?.data?.let { mView?.homeworkListCallback(it, state) }
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.onFailedMsg(message)
                    }
                })
    }

    fun deleteHomework(homeworkId: String, index: Int) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .deleteHomework(homeworkId)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<String>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<String>>) {
                        mView?.homeworkDeleteCallback(index)
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.onFailedMsg(message)
                    }
                })
    }
}
