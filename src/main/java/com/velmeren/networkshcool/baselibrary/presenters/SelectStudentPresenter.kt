/*
 * Fetches one page of a lesson's students from the teacher/student service and hands it to a
 * SelectStudentView. The arguments become a request map, the call goes through
 * RetrofitServiceManager with RxUtils.ioToMain switching threads, and either the parsed
 * StudentAllEntity or the error message is passed back to the view.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.StudentAllEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.IBaseView
import com.velmeren.networkshcool.baselibrary.views.SelectStudentView

import retrofit2.Response

class SelectStudentPresenter(mContext: Context, mView: SelectStudentView) : BasePresenter<SelectStudentView>(mContext, mView) {

    /**
     * For example lessonId "L1", pageNum 1, rows 20 and no name sends only lesson_id, page and
     * rows; an empty name never adds a name filter.
     */
    fun getStudentList(lessonId: String, pageNum: Int, rows: Int, name: String = "") {

        val map = mutableMapOf<String, Any>()
        map["lesson_id"] = lessonId
        map["page"] = pageNum
        map["rows"] = rows
        if (name.isNotEmpty()) {
            map["name"] = name
        }
        RetrofitServiceManager.getInstance()
                .getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
                .getStudentList(map)
                .compose(RxUtils.ioToMain())
                // the loading indicator is only shown for the first page
                .subscribe(object : BaseSubscriber<Response<ApiResponse<StudentAllEntity>>>(mContext, pageNum == 1, false) {
                    override fun onSuccess(t: Response<ApiResponse<StudentAllEntity>>) {
                        val studentAllEntity: StudentAllEntity? = t.body()?.data
                        // A missing body or data field ends the call with no view callback at all.
                        if (studentAllEntity != null) {
                            // The same name used for the query is handed back alongside the
                            // student list.
                            mView?.handlerStudentInfo(studentAllEntity,name)
                        }
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                        mView?.handlerStudentInfoFailed(message)
                    }
                })
    }

}
