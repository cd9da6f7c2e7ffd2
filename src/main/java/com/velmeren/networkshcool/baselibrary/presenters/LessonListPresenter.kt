/*
 * Loads a user's lessons for a date, the files of one lesson, binds a course and creates a lesson
 * invite, reporting results to a LessonListView. Each method builds a CourseApiService through
 * RetrofitServiceManager against MKHttpConfigs.BASE_TEA_STU with a "v1" or "v2" string. It runs
 * the request through RxUtils.ioToMain(), so the callbacks reach the view on the main thread. The
 * calls share no state besides mContext and mView and need no set order.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.InviteInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.views.LessonListView
import retrofit2.Response
import java.util.HashMap

class LessonListPresenter(context: Context, mView: LessonListView) : BasePresenter<LessonListView>(context, mView) {

    /**
     * 上课列表
     * @param dateTime
     */
    fun getLessonList(dateTime: String?) {
        // The identity check runs before the date check, so with the flag set the view gets the
        // no-identity message even if the date is missing.
        if (VariableConfig.checkIdentityFlag) {
            mView?.onLessonListFail(mContext?.getString(R.string.mk_no_identity)?:"")
            return
        }

        // A null, empty or whitespace-only date reports the missing date.
        if (dateTime == null || StringUtils.isBlank(dateTime)) {
            mView?.onLessonListFail(mContext?.getString(R.string.mk_no_date)?:"")
            return
        }
        // The second argument is the current time in milliseconds, so it differs on every call.
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v2")
                .getLessonList(dateTime, System.currentTimeMillis())
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<List<LessonInfoEntity>>>>(mContext, false, true) {
                    override fun onSuccess(t: Response<ApiResponse<List<LessonInfoEntity>>>) {
                        // A missing body or null data reaches the view as a null list, not as a
                        // failure.
                        mView?.onLessonList(t.body()?.data?.toMutableList())
                    }

                    override fun onFailure(msg: String?, errorCode: Int) {
                        // The server message wins. Without it the data_wrong string is used, and
                        // an empty string only if no context is held.
                        mView?.onLessonListFail(msg?:mContext?.getString(R.string.data_wrong) ?:"")
                    }
                })

    }

    /**
     * 课件列表
     *
     * @param serial 课程id
     */
    fun getLessonFiles(serial: String?) {

        // A null or empty serial returns quietly, and the view gets no callback at all.
        if (serial.isNullOrEmpty()) return

        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v2")
                .lessonfiles(serial)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<List<LessonFilesEntity>>>>(mContext, true, true) {
                    override fun onSuccess(response: Response<ApiResponse<List<LessonFilesEntity>>>) {
                        // The serial is passed back with the files so the view knows which lesson
                        // they belong to.
                        mView?.onLessonFileList(response.body()?.data?.toMutableList(), serial)
                    }


                    override fun onFailure(message: String?, errorCode: Int) {
                        // No fallback text is supplied here, so the view may receive a null
                        // message.
                        mView?.onFailedMsg(message)
                    }
                })


    }


    /**
     * serial must be a decimal integer: toInt() throws NumberFormatException before any request is
     * built, for example for "abc".
     */
    fun onBindCourse(serial: String, objectMap: Map<String, Any>) {
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .onBindCourse(serial.toInt(), objectMap)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, true) {
                    override fun onSuccess(t: Response<ApiResponse<Any>>) {
                    }


                    override fun onFailure(message: String?, errorCode: Int) {
                        mView?.onFailedMsg(message)

                    }
                })
    }

    /**
     * 邀请其他同学，基于上课列表
     */
    fun inviteStudent(serial: String?){
        // The request body carries only the lesson_id key, set to the serial.
        val map = HashMap<String, Any>()
        map["lesson_id"] = serial as Any
        RetrofitServiceManager.getInstance().getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .inviteStudent(map)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<InviteInfoEntity>>>(mContext, true, true) {
                    override fun onSuccess(t: Response<ApiResponse<InviteInfoEntity>>) {
                        // A null body or data is passed on to the view as null.
                        mView?.onLessonInvite(t.body()?.data)
                    }


                    override fun onFailure(message: String?, errorCode: Int) {
                    }
                })

    }


}
