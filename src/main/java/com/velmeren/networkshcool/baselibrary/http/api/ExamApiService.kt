/*
 * Declares the Retrofit endpoints for exams: listing a lesson's papers, assigning, reading,
 * updating, starting, submitting and deleting tests, and the teacher, student and per-test student
 * lists. Each call returns a cold Observable that emits one Response around an ApiResponse. Most
 * calls take their options as plain maps that the converter or query builder turns into the
 * request, so field names are not fixed by this interface.
 */
package com.velmeren.networkshcool.baselibrary.http.api

import com.velmeren.networkshcool.baselibrary.entity.TestEntity
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.entity.TestPaperListEntity
import com.velmeren.networkshcool.baselibrary.entity.TestResultEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface ExamApiService {
    /**
     * 老师查看课程下的所有考卷
     */
    @GET("exam/paper")
    fun getTestPagerList(
        @Query("lesson_id") lessonId: String,
        @QueryMap options: Map<String, Any?>
    ): Observable<Response<ApiResponse<TestPaperListEntity>>>

    /**
     * 创建考试
     */
    @POST("exam/test")
    fun assignTest(@Body options: Map<String, Any?>): Observable<Response<ApiResponse<Any>>>

    /**
     * 获取老师考试列表
     */
    @GET("exam/test/teacher")
    fun getTeacherTestList(@QueryMap options: Map<String, Any?>): Observable<Response<ApiResponse<TestEntity>>>

    /**
     * 获取试卷详情
     */
    @GET("exam/test/{id}")
    fun getTestDetails(@Path("id") id: String): Observable<Response<ApiResponse<TestItemEntity>>>

    /**
     * 更新考试
     */
    @PUT("exam/test/{id}")
    fun putTest(@Path("id") id: String, @Body options: Map<String, Any?>): Observable<Response<ApiResponse<Any>>>

    /**
     *  获取考试的学生列表
     */
    @GET("exam/test/{id}/student")
    fun getTestDetailStudentList(
        @Path("id") id: String,
        @QueryMap options: Map<String, Any?>
    ): Observable<Response<ApiResponse<TestEntity>>>

    /**
     * 获取学生考试列表
     */
    @GET("exam/test/student")
    fun getStudentTestList(@QueryMap options: Map<String, Any?>): Observable<Response<ApiResponse<TestEntity>>>

    /**
     * 启动考试		POST		exam/test/start
     */
    @POST("exam/test/start")
    fun startTest(
        @Body options: Map<String, Any?>

    ): Observable<Response<ApiResponse<Any>>>

    /**
     * 提交考试        exam/test/submit
     */
    @POST("exam/test/submit")
    fun submitTest(@Body options: Map<String, Any?>): Observable<Response<ApiResponse<TestResultEntity>>>

    /**
     * 删除考试	exam/test	body id
     */
    @HTTP(method = "DELETE", path = "exam/test", hasBody = true)
    fun deleteTest(@Body options: Map<String, Any?>): Observable<Response<ApiResponse<String>>>

}
