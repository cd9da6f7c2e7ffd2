/*
 * Drives the exam screens: listing tests, showing one test with its students, picking papers and
 * students, and assigning, starting, editing or deleting a test. Each method builds a parameter
 * map and gets an ExamApiService (or a CourseApiService for lesson students) for BASE_TEA_STU
 * version v1 from RetrofitServiceManager. It then switches threads with RxUtils.ioToMain and
 * subscribes a BaseSubscriber whose onSuccess forwards to one TestView callback. The methods keep
 * no state of their own beyond the context and view from BasePresenter. Guard clauses return early
 * on a blank id or a non-positive exam id without notifying the view.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.AssignTestEntity
import com.velmeren.networkshcool.baselibrary.entity.StudentData
import com.velmeren.networkshcool.baselibrary.entity.TestEntity
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.entity.TestPaperListEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService
import com.velmeren.networkshcool.baselibrary.http.api.ExamApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.views.IBaseView
import com.velmeren.networkshcool.baselibrary.views.TestView

import io.reactivex.Observable

import retrofit2.Response

class TestPresenter(context: Context, mView: TestView) : BasePresenter<TestView>(context, mView) {

    fun getTestList(page: Int, status: String) {

        // Pages hold 20 rows, and the returned map is mutable, which is why status can be added to
        // it below.
        val pageRowMap = MKHttpConfigs.getPageRowMap(page, 20)
        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"
        val service = RetrofitServiceManager.getInstance().getService(ExamApiService::class.java, baseUrl, version)
        val observable: Observable<Response<ApiResponse<TestEntity>>>

        // The status string is passed through unchanged, including an empty one.
        pageRowMap["status"] = status

        // students and teachers use different list endpoints
        observable = if (AppPrefsUtil.isStudent())
            service.getStudentTestList(pageRowMap)
        else
            service.getTeacherTestList(pageRowMap)

        // Both role endpoints share the status-filtered map and the TestEntity result type, so one
        // subscriber serves either role.
        observable
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<TestEntity>>>(mContext, false, false) {
                    // Both flags are false, so paging through the list shows no loading indicator;
                    // the view hears back only when both body and data are present.
                    override fun onSuccess(apiResponse: Response<ApiResponse<TestEntity>>) {
                        apiResponse.body()?.let {
                            it.data?.let { testEntity ->
                                mView?.onGetTestList(testEntity)
                            }
                        }
                    }

                    // Among the methods here, only the list call passes a failure message on to
                    // the view.
                    override fun onFailure(message: String, errorCode: Int) {
                        mView?.onFailedMsg(message)
                    }
                })
    }

    /**
     * A null or empty id returns before any request, so the view gets no callback; after the
     * check, id is smart-cast to String for getTestDetails.
     */
    fun getTestDetails(id: String?) {
        if (id.isNullOrEmpty())
            return

        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"

        RetrofitServiceManager.getInstance()
                .getService(ExamApiService::class.java, baseUrl, version)
                .getTestDetails(id)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<TestItemEntity>>>(mContext, true, true) {
                    // This call passes true for both flags, as do assignTest, getTestPagerList,
                    // startTest, deleteTest and putTest.
                    override fun onSuccess(apiResponse: Response<ApiResponse<TestItemEntity>>) {
                        apiResponse.body()?.let {
                            it.data?.let { detailEntity ->
                                mView?.onGetTestDetails(detailEntity)
                            }
                        }
                    }

                    override fun onFailure(message: String, errorCode: Int) {
                    }
                })
    }

    /**
     * Lists the students of one test, filtered by status and paged 20 at a time; id is sent as its
     * own argument while page and status travel in the map.
     */
    fun getTestDetailStuList(id: String?, page: Int, status: String) {
        if (id.isNullOrEmpty())
            return

        val pageRowMap = MKHttpConfigs.getPageRowMap(page, 20)
        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"
        // Status is added after the map is built, so it is sent beside the page and row entries.
        pageRowMap["status"] = status

        RetrofitServiceManager.getInstance()
                .getService(ExamApiService::class.java, baseUrl, version)
                .getTestDetailStudentList(id, pageRowMap)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<TestEntity>>>(mContext, false, false) {
                    // Results reuse TestEntity but arrive through onGetStuList rather than
                    // onGetTestList.
                    override fun onSuccess(apiResponse: Response<ApiResponse<TestEntity>>) {
                        apiResponse.body()?.let {
                            it.data?.let { testEntity ->
                                mView?.onGetStuList(testEntity)
                            }
                        }
                    }

                    override fun onFailure(message: String, errorCode: Int) {}
                })
    }

    /**
     * Copies seven fields of the entity into a map whose values may be null, with no checks, so a
     * null field stays null in the map.
     */
    fun assignTest(entity: AssignTestEntity) {
        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"
        val params: MutableMap<String, Any?> = HashMap()
        params["title"] = entity.title
        params["paper_id"] = entity.paper_id
        params["start_datetime"] = entity.start_datetime
        params["end_datetime"] = entity.end_datetime
        params["intro"] = entity.intro
        params["lesson_id"] = entity.lesson_id
        params["student_ids"] = entity.student_ids

        RetrofitServiceManager.getInstance()
                .getService(ExamApiService::class.java, baseUrl, version)
                .assignTest(params)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, true) {
                    // Any data in the response is ignored; the view is told only that the
                    // assignment succeeded.
                    override fun onSuccess(apiResponse: Response<ApiResponse<Any>>) {
                        mView?.assignTestSuccess()
                    }

                    override fun onFailure(message: String, errorCode: Int) {}
                })
    }

    /**
     * Loads the test papers available for a lesson, 20 per page, with no status filter.
     */
    fun getTestPagerList(lessonId: String?, page: Int) {
        if (lessonId.isNullOrEmpty())
            return

        val pageRowMap = MKHttpConfigs.getPageRowMap(page, 20)
        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"

        RetrofitServiceManager.getInstance()
                .getService(ExamApiService::class.java, baseUrl, version)
                .getTestPagerList(lessonId, pageRowMap)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<TestPaperListEntity>>>(mContext, true, true) {
                    override fun onSuccess(apiResponse: Response<ApiResponse<TestPaperListEntity>>) {
                        apiResponse.body()?.let {
                            it.data?.let { listEntity ->
                                mView?.onGetTestPaperList(listEntity)
                            }
                        }
                    }

                    override fun onFailure(message: String, errorCode: Int) {}
                })
    }

    /**
     * Zero or negative ids are rejected before the request; the id travels under the key
     * exam_test_id.
     */
    fun startTest(examId: Int) {
        if (examId <= 0)
            return
        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"
        val query: MutableMap<String, Any> = java.util.HashMap()
        query["exam_test_id"] = examId

        RetrofitServiceManager.getInstance()
                .getService(ExamApiService::class.java, baseUrl, version)
                .startTest(query)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, true) {
                    override fun onSuccess(apiResponse: Response<ApiResponse<Any>>) {
                        mView?.startTestSuccess()
                    }

                    override fun onFailure(message: String, errorCode: Int) {}
                })
    }

    /**
     * The id is wrapped in a one-element list, so examId 7 sends a body whose id entry is the list
     * [7].
     */
    fun deleteTest(examId: Int) {
        if (examId <= 0)
            return
        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"
        val body: MutableMap<String, Any> = HashMap()
        val idList: MutableList<Int> = ArrayList()
        idList.add(examId)
        body["id"] = idList

        RetrofitServiceManager.getInstance()
                .getService(ExamApiService::class.java, baseUrl, version)
                .deleteTest(body)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<String>>>(mContext, true, true) {
                    override fun onSuccess(apiResponse: Response<ApiResponse<String>>) {
                        mView?.deleteTestSuccess()
                    }

                    override fun onFailure(message: String, errorCode: Int) {}
                })
    }

    /**
     * Fetches a lesson's students from CourseApiService rather than ExamApiService in one unpaged
     * request; the first flag is false, so no loading indicator shows.
     */
    fun getStudentList(lessonId: String?) {
        if (lessonId.isNullOrEmpty())
            return
        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService::class.java, baseUrl, version)
                .getLessonStudentList(lessonId)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<List<StudentData>>>>(mContext, false, true) {
                    override fun onSuccess(response: Response<ApiResponse<List<StudentData>>>) {
                        response.body()?.let {
                            // An empty list is still non-null and is forwarded to getStuList.
                            it.data?.let { data ->
                                mView?.getStuList(data)
                            }
                        }
                    }

                    override fun onFailure(message: String, errorCode: Int) {}
                })
    }

    /**
     * Only title, the two times and intro go in the body; id is passed separately, and paper,
     * lesson and students cannot be changed by this call.
     */
    fun putTest(id: String?, title: String, startDatetime: String, endDatetime: String, intro: String) {
        if (id.isNullOrEmpty())
            return
        val baseUrl = MKHttpConfigs.BASE_TEA_STU
        val version = "v1"
        val params: MutableMap<String, Any> = HashMap()
        params["title"] = title
        params["start_datetime"] = startDatetime
        params["end_datetime"] = endDatetime
        params["intro"] = intro
        RetrofitServiceManager.getInstance()
                .getService(ExamApiService::class.java, baseUrl, version)
                .putTest(id, params)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, true) {
                    override fun onSuccess(apiResponse: Response<ApiResponse<Any>>) {
                        mView?.putTestSuccess()
                    }

                    override fun onFailure(message: String, errorCode: Int) {}
                })
    }

}
