package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.HomeworkApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.TKHomeworkResourceEntity
import com.velmeren.networkshcool.baselibrary.views.HomeworkWriteView
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class HomeworkWritePresenter(mContext: Context, mView: HomeworkWriteView) : BasePresenter<HomeworkWriteView>(mContext, mView) {
    private val uploadPresenter = UploadPresenter(mContext, mView)

    fun getHomeworkInfo(homeworkId: String, studentId: String) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v3")
                .getHomeworkTeacherDetailsV3(homeworkId, studentId)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<HomeworkStudentDetailEntity>>>(mContext, true, false) {
                    override fun onSuccess(t: Response<ApiResponse<HomeworkStudentDetailEntity>>) {
                        t.body()?.data?.let { mView?.showHomeworkInfo(it) }
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.hideLoading()
                    }
                })
    }

    /**
     * Uploads the local media, then sends the answer with the hosted ones; isDraft "1" keeps it
     * as a draft.
     */
    fun submitHomework(homeworkId: String, content: String, mediaList: List<TKHomeworkResourceEntity>, isDraft: String) {
        val hosted = mediaList.filter { it.url.startsWith("http") || it.url.startsWith("/http") }
        uploadPresenter.uploadWithId("homework", mediaList.filter { it !in hosted }) { uploadList ->
            val body = mapOf("content" to content, "resources" to hosted + uploadList, "is_draft" to isDraft)
            RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                    MKHttpConfigs.BASE_TEA_STU, "v3")
                    .submitHomework(homeworkId, body)
                    .compose(RxUtils.ioToMain())
                    .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
                        override fun onSuccess(t: Response<ApiResponse<Any>>) {
                            mView?.hideLoading()
                            EventBus.getDefault().post(MessageEvent("event_deal_num"))
                            mView?.submitHomeworkSuccess(isDraft)
                        }

                        override fun onFailure(message: String?, errorCode: Int) {
                            mView?.showFailed()
                        }
                    })
        }
    }

    fun rollbackHomework(homeworkId: String) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v3")
                .rollbackHomework(homeworkId)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<Any>>) {
                        mView?.rollbackHomeworkSuccess()
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.onFailedMsg(message)
                    }
                })
    }
}
