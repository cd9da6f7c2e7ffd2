package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.api.HomeworkApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.entity.HomeworkTeacherDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.StudentData
import com.velmeren.networkshcool.baselibrary.entity.TKHomeworkResourceEntity
import com.velmeren.networkshcool.baselibrary.views.HomeworkPublishView
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class HomeworkPublishPresenter(mContext: Context, mView: HomeworkPublishView) : BasePresenter<HomeworkPublishView>(mContext, mView) {
    private val uploadPresenter = UploadPresenter(mContext, mView)

    fun getLessonStudents(serial: String) {
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .getLessonStudentList(serial)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<List<StudentData>>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<List<StudentData>>>) {
                        mView?.handleLessonStudentInfo(t.body()?.data ?: emptyList())
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                    }
                })
    }

    /** Loads a homework that was saved as a draft, to go on editing it. */
    fun getHomeworkInfo(homeworkId: String, success: (HomeworkTeacherDetailEntity) -> Unit) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .getHomeworkTeacherDetails(homeworkId)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<HomeworkTeacherDetailEntity>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<HomeworkTeacherDetailEntity>>) {
                        t.body()?.data?.let(success)
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                    }
                })
    }

    /**
     * Uploads the local media, then publishes the homework (isDraft "0") or saves it (isDraft "1").
     */
    fun publishHomework(params: MutableMap<String, Any>, mediaList: List<TKHomeworkResourceEntity>, isDraft: String) {
        val hosted = mediaList.filter { it.url.startsWith("http") || it.url.startsWith("/http") }
        uploadPresenter.uploadWithId("homework", mediaList.filter { it !in hosted }) { uploadList ->
            params["resources"] = hosted + uploadList
            params["is_draft"] = isDraft
            RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                    MKHttpConfigs.BASE_TEA_STU, "v1")
                    .publishHomework(params)
                    .compose(RxUtils.ioToMain())
                    .subscribe(object : BaseSubscriber<Response<ApiResponse<HomeworkTeacherDetailEntity>>>(mContext, false, false) {
                        override fun onSuccess(t: Response<ApiResponse<HomeworkTeacherDetailEntity>>) {
                            mView?.hideLoading()
                            EventBus.getDefault().post(MessageEvent("event_hw_pub"))
                            mView?.publishHomeworkSuccess(t.body()?.data?.id ?: "", isDraft)
                        }

                        override fun onFailure(message: String?, errorCode: Int) {
                            mView?.showFailed()
                        }
                    })
        }
    }
}
