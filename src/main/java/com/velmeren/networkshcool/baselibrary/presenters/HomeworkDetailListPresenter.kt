package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.HomeworkApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.entity.HomeworkDetailInfoEntity
import com.velmeren.networkshcool.baselibrary.views.HomeworkDetailListView
import retrofit2.Response

/**
 * The students of a homework, submitted or not, and the reminder to those who have not submitted.
 * HomeworkDetailListView is no IBaseView, so this holds its view itself.
 */
class HomeworkDetailListPresenter(private val mContext: Context, private val mView: HomeworkDetailListView) {

    fun getStudentList(homeworkId: String, submitted: Boolean) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .getHomeworkStudents(homeworkId, if (submitted) 1 else 0)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<List<HomeworkDetailInfoEntity>>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<List<HomeworkDetailInfoEntity>>>) {
                        mView.homeworkDetailListCallback(t.body()?.data ?: emptyList(), submitted)
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                    }
                })
    }

    fun remind(homeworkId: String, studentId: String) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .remindHomework(homeworkId, mapOf("students" to listOf(studentId)))
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<Any>>) {
                        mView.homeworkNotifyCallback()
                    }

                    override fun onFailure(message: String?, errorCode: Int) {
                    }
                })
    }
}
