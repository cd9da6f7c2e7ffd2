/*
 * Declares the Retrofit endpoints for lessons and courses: month, day and latest schedules,
 * joining live and playback rooms, creating, updating and deleting lessons, and inviting and
 * removing students. It also covers lesson files and previews, course lists and paged course
 * details, teacher remarks and lesson reports. Every method returns a cold RxJava Observable that
 * emits one Response around an ApiResponse, so HTTP errors come back as values and only transport
 * failures reach onError. Many calls share the lesson/{…} prefix, and the server tells them apart
 * by the segment value and the HTTP method. The client only fills the template and URL-encodes
 * each @Path value.
 */
package com.velmeren.networkshcool.baselibrary.http.api

import com.velmeren.networkshcool.baselibrary.entity.ClassInfo
import com.velmeren.networkshcool.baselibrary.entity.ClassTemplate
import com.velmeren.networkshcool.baselibrary.entity.CourseBelongInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.CourseDetailInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.CourseListEntity
import com.velmeren.networkshcool.baselibrary.entity.InviteInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.JoinPlaybackRoomEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoByPageEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonMonthEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonReportEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskFileEntity
import com.velmeren.networkshcool.baselibrary.entity.ResourceByPageEntity
import com.velmeren.networkshcool.baselibrary.entity.StudentData
import com.velmeren.networkshcool.baselibrary.entity.TeacherRemarkEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface CourseApiService {

    /**
     * 获取课程安排详情
     */
    @GET("lesson/{id}/room")
    fun getLessonDetail(@Path("id") id: String): Observable<Response<ApiResponse<LessonInfoEntity>>>

    /**
     * 老师/学生获取本月份的直播课程安排列表（老师端多出一个字段）
     */
    @GET("lesson/{month}")
    fun lessonMonth(@Path("month") month: String): Observable<Response<ApiResponse<List<LessonMonthEntity>>>>

    /**
     * 加入房间
     */
    @GET("room/{serial}")
    fun joinRoom(@Path("serial") serial: String): Observable<Response<ApiResponse<LessonDetailEntity>>>

    /**
     * 课程某一天的直播课程安排列表
     */
    @GET("lesson/{day}")
    fun getLessonList(@Path("day") day: String,@Query("locatime") locatime: Long): Observable<Response<ApiResponse<List<LessonInfoEntity>>>>

    /**
     * 显示当前正在上课和即将开始上课的课程
     */
    @GET("lesson/latest")
    fun getLessonLastList(): Observable<Response<ApiResponse<List<LessonEntity>?>?>>

    /**
     * 查询课程上课日期列表
     */
    @GET("lesson/beforeAndAfterToday")
    fun getCourseDateList(): Observable<Response<ApiResponse<List<String>>>>

    /**
     * 创建课程
     */
    @POST("lesson")
    fun createClass(@Body bodys: Map<String?, Any?>):Observable<Response<ApiResponse<ClassInfo>>>

    /**
     * 更新课程
     */
    @PUT("lesson/{id}")
    fun updateClass(@Path("id") lessonId: String,@Body bodys: Map<String?, Any?>):Observable<Response<ApiResponse<Any>>>

    /**
     * 获取课程模板
     */
    @GET("lesson/template")
    fun getClassTemplate(): Observable<Response<ApiResponse<List<ClassTemplate>>>>

    /**
     * 邀请学生
     */
    @POST("lesson/join")
    fun inviteStudent(@Body options: Map<String, Any?>): Observable<Response<ApiResponse<InviteInfoEntity>>>

    /**
     * 删除学生
     */
    @HTTP(method = "DELETE", path = "lesson/{id}/student", hasBody = true)
    fun deleteStudent(@Path("id") lessonId: String,@Body options: Map<String, Any?>): Observable<Response<ApiResponse<Any>>>

    /**
     * 获取课程录播列表
     */
    @GET("lesson/{id}/record")
    fun joinPlaybackRoom(@Path("id") id: String): Observable<Response<ApiResponse<List<JoinPlaybackRoomEntity>>>>

    /**
     *  课程的课后资料
     */
    @GET("lesson/{id}/files")
    fun lessonfiles(@Path("id") lessonId: String): Observable<Response<ApiResponse<List<LessonFilesEntity>>>>

    /**
     *  查询教师/机构的所有课程
     */
    @GET("course/all")
    fun getCourseBelongList(@Query("type") type: Int): Observable<Response<ApiResponse<List<CourseBelongInfoEntity>>>>

    /**
     * 课程列表
     */
    @GET("course")
    fun getCourseList(@QueryMap options: Map<String, Any?>): Observable<Response<ApiResponse<CourseListEntity>>>

    /**
     *  获取课程详情
     */
    @GET("course/{id}")
    fun getCourseDetail(@Path("id") id: String): Observable<Response<ApiResponse<CourseDetailInfoEntity>>>

    /**
     * ​查询课程下所有课程安排(分页)
     */
    @GET("course/{course_id}/lesson")
    fun getCourseDetailByPage(@Path("course_id") id: String,@QueryMap options: Map<String, Any?>): Observable<Response<ApiResponse<LessonInfoByPageEntity>>>


    /**
     * 获取课程资料
     * */
    @GET("course/{id}/file")
    fun getCourseMaterialByPage(@Path("id") id: String,@QueryMap options: Map<String, Any?>): Observable<Response<ApiResponse<ResourceByPageEntity>>>
    /**
     *  绑定课程
     * @param id 课程安排idPathID
     * @param options id 课程资料idBody
     * @param options force 为1时不判断是否已经存在，新增资源到最底层。
     */
    @POST("lesson/{id}/resources")
    fun onBindCourse(@Path("id") id:Int,@Body options: Map<String, Any?>):Observable<Response<ApiResponse<Any>>>



    /**
     * 激活课程录制
     */
    @POST("lesson/{id}/record/activate")
    fun activeRecord(@Path("id") id: String,@Body options: Map<String, Any?>): Observable<Response<ApiResponse<Any?>?>>

    /**
     * ​获取课程学生列表
     */
    @GET("lesson/{serial}/student")
    fun getLessonStudentList(@Path("serial") serial: String): Observable<Response<ApiResponse<List<StudentData>>>>

    /**
     * 获取点评模版
     */
    @GET("lesson/{id}/remarkConfig")
    fun getRemarkConfig(@Path("id") serial: String): Observable<Response<ApiResponse<List<LessonInfoEntity.RemarkConfig>>>>

    /**
     * 课程点评
     */
    @POST("lesson/{serial}/remark")
    fun commitRemark(@Path("serial") serial: String,@Body options: Map<String, Any?>): Observable<Response<ApiResponse<Any>>>

    /**
     * 获取课程点评(老师)
     */
    @GET("lesson/{serial}/remark/{student_id}")
    fun getRemarkDetails( @Path("serial") serial: String,@Path("student_id") student_id: String): Observable<Response<ApiResponse<List<TeacherRemarkEntity>>>>

    /**
     * 删除老师点评
     */
    @DELETE("lesson/{serial}/remark/{student_id}")
    fun deleteRemark( @Path("serial") serial: String,@Path("student_id") student_id: String): Observable<Response<ApiResponse<Any>>>

    /*** 预览文件 */
    @GET("lesson/{id}/previewFile/{fileid}")
    fun previewFile( @Path("id") id: String,@Path("fileid") fileid: String): Observable<Response<ApiResponse<NetworkDiskFileEntity>>>

    @DELETE("lesson/{id}")
    fun deleteLesson(@Path("id") lessonId: String):Observable<Response<ApiResponse<Any>>>

    /**
     * 获取老师端学生课程报告列表
     */
    @GET("lesson/{lesson_id}/student")
    fun getLessonStuList(@Path("lesson_id") lessonId: String, @QueryMap params: Map<String, Any?>):  Observable<Response<ApiResponse<LessonStuEntity>>>

    /**
     * 获取课程报告
     */
    @GET("lesson/{serial}/report")
    fun getLessonReport(@Path("serial") serial: String): Observable<Response<ApiResponse<LessonReportEntity>>>
}
