/*
 * Loads a student's homework detail, deletes remarks, fetches shortcut phrases and submits a
 * teacher's remark for one homework, passing each result to the bound HomeworkCommentView. Each
 * request is built from RetrofitServiceManager's HomeworkApiService and answered through a
 * BaseSubscriber whose onSuccess or onFailure calls back into mView. Remark submission takes two
 * stages: the public submitHomeworkRemark splits the media, uploads the local items through the
 * shared uploadPresenter, and only that upload's success callback reaches the private overload
 * that posts the remark.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.ShortcutEntity
import com.velmeren.networkshcool.baselibrary.entity.TKHomeworkResourceEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.HomeworkApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.NSLog
import com.velmeren.networkshcool.baselibrary.utils.manager.TKUploadUtils
import com.velmeren.networkshcool.baselibrary.views.HomeworkCommentView
import com.velmeren.networkshcool.baselibrary.views.UploadView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class HomeworkCommentPresenter(mContext: Context, mView: HomeworkCommentView) : BasePresenter<HomeworkCommentView>(mContext, mView) {
    /**
     * The constructor requires the view to also implement UploadView; the cast throws a
     * ClassCastException otherwise, so every view handed to this presenter must implement both
     * interfaces.
     */
    private val uploadPresenter: UploadPresenter = UploadPresenter(mContext, mView as UploadView)

    fun getHomeworkTeacherDetailsV3(homeworkId: String, studentId: String) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v3")
                .getHomeworkTeacherDetailsV3(homeworkId, studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<HomeworkStudentDetailEntity>>>(mContext, true, false) {
                    override fun onSuccess(response: Response<ApiResponse<HomeworkStudentDetailEntity>>) {
                        // A missing body or data reaches the view as null, so showHomeworkInfo has
                        // to accept null.
                        val t = response.body()?.data
                        mView?.showHomeworkInfo(t)
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        // Failure only hides the loading state; the view gets no detail and no
                        // error message.
                        mView?.hideLoading()
                    }
                })
    }

    fun delRemark(recordId: String) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v3")
                .deleteRemarkV3(recordId)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, false) {
                    override fun onSuccess(response: Response<ApiResponse<Any>>) {
                        val msg = response.body()?.msg
                        val result = response.body()?.result
                        // A result of 0 counts as success; a missing body gives a null result and
                        // so is reported as a failure, with a possibly null message.
                        mView?.handleDelRemark(result == 0, msg)
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        mView?.handleDelRemark(false, message)
                    }
                })
    }

    fun submitHomeworkRemark(homeworkId: String, map: MutableMap<String, Any>, mediaList: MutableList<TKHomeworkResourceEntity>) {
        // When either upload check returns true the whole submission is abandoned before any
        // upload or request starts.
        if (TKUploadUtils.checkMaxNum(mediaList.size)) return
        if (TKUploadUtils.checkState()) return
        val durationList = arrayListOf<Long>()
        val mediaListHttp = mediaList.filter {
            it.url.startsWith("http") || it.url.startsWith("https")
                    || it.url.startsWith("/https") || it.url.startsWith("/http")
        }.toMutableList()
        val mediaListUpload = mediaList.filter {
            !(it.url.startsWith("http") || it.url.startsWith("https")
                    || it.url.startsWith("/https") || it.url.startsWith("/http"))
        }.map {
            // Durations are gathered while this eager map runs, before the upload starts, and only
            // for the local items, in their original order; hosted items add no duration.
            durationList.add(it.duration)
            it
        }.toMutableList()
        // The remark is submitted only from this success callback, so a failed upload sends
        // nothing. The caller's map is changed in place: "resources" gets the hosted items first
        // and then the upload results, and "durations" gets the local durations.
        uploadPresenter.uploadWithId("homework", mediaListUpload, success = { uploadList ->
            // already hosted media go along with the freshly uploaded ones
            val resources = mutableListOf<Any>()
            resources.addAll(mediaListHttp)
            resources.addAll(uploadList)
            map["resources"] = resources
            map["durations"] = durationList
            submitHomeworkRemark(homeworkId, map)
        })
    }

    fun upload(mediaList: MutableList<TKHomeworkResourceEntity>, success: (uploadList: List<UploadEntity>) -> Unit) {
        // Hands the list straight to the shared uploadPresenter; no url split or limit checks
        // happen here.
        uploadPresenter.upload(mediaList, success)
    }

    private fun submitHomeworkRemark(homeworkId: String, map: Map<String, Any>) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v3")
                .homeworkRemarkV3(homeworkId, map)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
                    override fun onSuccess(apiResponseResponse: Response<ApiResponse<Any>>) {
                        // Other EventBus subscribers get the "event_deal_num" event before the
                        // view is told the remark succeeded.
                        EventBus.getDefault().post(MessageEvent("event_deal_num"))
                        mView?.hideSuccessLoading()
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        // A failed post only reports showFailed; the uploaded files are not rolled
                        // back.
                        mView?.showFailed()
                    }
                })
    }

    fun getShortcutList(homeworkId: String) {
        RetrofitServiceManager.getInstance().getService(HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1")
                .usefulExpressions(homeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<List<ShortcutEntity>>>>(mContext, false, false) {
                    override fun onSuccess(t: Response<ApiResponse<List<ShortcutEntity>>>) {
                        NSLog.d("goyw", "t student: ${t.body()?.data}")
                        // The list, possibly null, goes to the view; failures are ignored, so the
                        // view gets no callback then.
                        mView?.showShortcutList(t.body()?.data)
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                    }
                })
    }

}
