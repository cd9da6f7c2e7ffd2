/*
 * Sends lesson-detail requests and passes their results to a LessonDetailView. Each method first
 * checks its id, then gets a CourseApiService for the BASE_TEA_STU host through
 * RetrofitServiceManager. The file-list call uses "v2"; every other call uses "v1".
 * RxUtils.ioToMain is composed onto each request before subscribing. A BaseSubscriber then hands
 * the response body's data, or the failure message, to mView. The presenter keeps no state between
 * calls beyond the context and view, so the methods have no required order.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.LessonDetailView
import java.util.HashMap
import retrofit2.Response

class LessonDetailPresenter constructor(context: Context, mView: LessonDetailView) :
    BasePresenter<LessonDetailView>(context, mView) {
    fun getLessonDetail(id: String?) {
        // A null or empty id returns before any request, so the view gets no callback at all.
        if (id.isNullOrEmpty())
            return
        RetrofitServiceManager.getInstance()
            .getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getLessonDetail(id)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<LessonInfoEntity>>>(mContext, true, true) {
                override fun onSuccess(apiResponse: Response<ApiResponse<LessonInfoEntity>>) {
                    // Only a non-null body is forwarded, so an empty success response never
                    // reaches the view.
                    apiResponse.body()?.let {
                        mView?.onLessonDetail(it.data)
                    }
                }

                // Failures are dropped here, unlike getStudentList, which reports them through
                // onFailedMsg.
                override fun onFailure(message: String?, errorCode: Int) {
                }
            })
    }

    fun getStudentList(lesson_id: String?, pageNum: Int) {
        if (lesson_id.isNullOrEmpty()) return
        // The page size is fixed at 15 rows. The two flags are added to the map that getPageRowMap
        // returns, so the page and flag keys all go in one query map.
        val hashMap = MKHttpConfigs.getPageRowMap(pageNum, 15)
        hashMap["show_attendance"] = 1
        hashMap["show_remark"] = 1
        RetrofitServiceManager.getInstance()
            .getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .getLessonStuList(lesson_id, hashMap)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<LessonStuEntity>>>(mContext, false, true) {
                override fun onSuccess(response: Response<ApiResponse<LessonStuEntity>>) {
                    // The view receives the data of the page asked for and must track pageNum
                    // itself to append or replace.
                    response.body()?.let { mView?.onGetStuList(it.data) }
                }

                override fun onFailure(message: String?, errorCode: Int) {
                    mView?.onFailedMsg(message)
                }
            })
    }

    fun onBindCourse(serial: String?, objectMap: Map<String, Any?>) {
        // Only the empty case is checked here; serial.toInt() below throws NumberFormatException
        // for non-numeric text before any request is made.
        if (serial.isNullOrEmpty()) return
        RetrofitServiceManager.getInstance()
            .getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .onBindCourse(serial.toInt(), objectMap)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, true) {
                // Both callbacks are empty, so the view learns nothing of the bind result.
                override fun onSuccess(apiResponseResponse: Response<ApiResponse<Any>>) {
                }

                override fun onFailure(message: String?, errorCode: Int) {
                }
            })
    }

    fun deleteClass(serial: String?) {
        if (serial.isNullOrEmpty()) return
        RetrofitServiceManager.getInstance()
            .getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .deleteLesson(serial)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, true) {
                override fun onSuccess(response: Response<ApiResponse<Any>>) {
                    // onDeleteLesson fires on any success callback, even with a null body, unlike
                    // deleteStu.
                    mView?.onDeleteLesson()
                }

                override fun onFailure(message: String?, errorCode: Int) {
                }
            })
    }

    fun getLessonFiles(serial: String?) {
        if (serial.isNullOrEmpty())
            return
        RetrofitServiceManager.getInstance()
            .getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v2")
            .lessonfiles(serial)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<List<LessonFilesEntity>>>>(mContext, true, true) {
                override fun onSuccess(response: Response<ApiResponse<List<LessonFilesEntity>>>) {
                    response.body()?.let {
                        // The serial is passed back with the files so the view can tell which
                        // lesson they belong to.
                        mView?.onGetLessonFiles(it.data, serial)
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {
                    mView?.onFailedMsg(message)
                }
            })
    }

    fun deleteStu(lessonId: String?, stuId: String?, pos: Int) {
        if (lessonId.isNullOrEmpty()) return
        val objectHashMap = HashMap<String, Any>()
        // The single student id is sent as a one-element array under "students". Only lessonId is
        // checked, so a null stuId is sent as-is.
        objectHashMap["students"] = arrayOf(stuId)
        RetrofitServiceManager.getInstance()
            .getService(CourseApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .deleteStudent(lessonId, objectHashMap)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, true) {
                override fun onSuccess(response: Response<ApiResponse<Any>>) {
                    if (response.body() != null) {
                        // The pos is echoed back so the view can remove that row. It is reported
                        // only when the body is non-null.
                        mView?.onDeleteStu(pos)
                    }
                }

                override fun onFailure(message: String?, errorCode: Int) {
                    mView?.onFailedMsg(message)
                }
            })
    }
}
