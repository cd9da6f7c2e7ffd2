package com.velmeren.networkshcool.baselibrary.http.api

import com.velmeren.networkshcool.baselibrary.entity.HomeworkDetailInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.HomeworkListEntity
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.HomeworkTeacherDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.ShareEntity
import com.velmeren.networkshcool.baselibrary.entity.ShortcutEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@JvmSuppressWildcards
interface HomeworkApiService {
    /**
     * 老师查看作业详情
     */
    @GET("homework/{id}")
    fun getHomeworkTeacherDetails(@Path("id") homeworkId: String?): Observable<Response<ApiResponse<HomeworkTeacherDetailEntity>>>

    /**
     * 删除作业
     */
    @DELETE("homework/{id}")
    fun deleteHomework(@Path("id") id: String): Observable<Response<ApiResponse<String>>>

    /**
     * 老师查看某个学生的作业提交与点评
     */
    @GET("homework/{id}/student/{studentId}")
    fun getHomeworkTeacherDetailsV3(
        @Path("id") homeworkId: String,
        @Path("studentId") studentId: String
    ): Observable<Response<ApiResponse<HomeworkStudentDetailEntity>>>

    /**
     * 删除点评
     */
    @DELETE("homework/remark/{recordId}")
    fun deleteRemarkV3(@Path("recordId") recordId: String): Observable<Response<ApiResponse<Any>>>

    /**
     * 点评作业：students, is_pass, resources, durations …
     */
    @POST("homework/{id}/remark")
    fun homeworkRemarkV3(@Path("id") homeworkId: String, @Body body: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     * 常用语
     */
    @GET("homework/{id}/expressions")
    fun usefulExpressions(@Path("id") homeworkId: String): Observable<Response<ApiResponse<List<ShortcutEntity>>>>

    /**
     * 作业分享链接
     */
    @GET("homework/{id}/share")
    fun homeworkShare(@Path("id") id: String?): Observable<Response<ApiResponse<ShareEntity>>>

    /**
     * 作业列表：state "0" 全部，"1" 待完成（老师为草稿），"2" 已完成（老师为已发布）
     */
    @GET("homework")
    fun getHomeworkList(@Query("state") state: String, @Query("page") page: Int): Observable<Response<ApiResponse<HomeworkListEntity>>>

    /**
     * 作业的学生：submitted 1 已提交，0 未提交
     */
    @GET("homework/{id}/students")
    fun getHomeworkStudents(@Path("id") homeworkId: String, @Query("submitted") submitted: Int): Observable<Response<ApiResponse<List<HomeworkDetailInfoEntity>>>>

    /**
     * 提醒学生交作业
     */
    @POST("homework/{id}/remind")
    fun remindHomework(@Path("id") homeworkId: String, @Body body: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     * 学生提交作业或存草稿：content, resources, is_draft
     */
    @POST("homework/{id}/submit")
    fun submitHomework(@Path("id") homeworkId: String, @Body body: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     * 学生撤回未点评的提交
     */
    @DELETE("homework/{id}/submit")
    fun rollbackHomework(@Path("id") homeworkId: String): Observable<Response<ApiResponse<Any>>>

    /**
     * 发布作业或存草稿：id, serial, title, content, resources, students, is_draft, end_time
     */
    @POST("homework")
    fun publishHomework(@Body body: Map<String, Any>): Observable<Response<ApiResponse<HomeworkTeacherDetailEntity>>>
}
