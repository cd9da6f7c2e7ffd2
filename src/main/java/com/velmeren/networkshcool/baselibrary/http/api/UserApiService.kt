/*
 * Declares the Retrofit endpoint contract used by the app's student side, covering profile and
 * language, orders and payment, leave requests, to-do items, notices, recorded courses, cloud-disk
 * resources, uploads, an AI assistant and appointment booking. Paths are relative, so each
 * resolves against the base URL of the Retrofit instance that creates this interface. Nearly every
 * call returns an RxJava Observable of a Retrofit Response wrapping the ApiResponse envelope, so
 * subscribers can check the HTTP status before reading the payload. Where a type argument is
 * nullable, the decoded envelope or its payload may be null. Two calls differ: getQRCodeUrl hands
 * back the raw ResponseBody, and getAiAssistant returns a streaming Call that the caller must
 * execute or enqueue and read incrementally. Some paths are shared and are told apart only by the
 * HTTP method or by the body, as with the two user/pay calls.
 */
package com.velmeren.networkshcool.baselibrary.http.api

import com.velmeren.networkshcool.baselibrary.entity.AiImListItemEntity
import com.velmeren.networkshcool.baselibrary.entity.AppointEntity
import com.velmeren.networkshcool.baselibrary.entity.AppointItemEntity
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaDetail
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaEntity
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaFreetTime
import com.velmeren.networkshcool.baselibrary.entity.CourseEntity
import com.velmeren.networkshcool.baselibrary.entity.CourseInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.DealBeanEntity
import com.velmeren.networkshcool.baselibrary.entity.DealNumEntity
import com.velmeren.networkshcool.baselibrary.entity.FileInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.entity.MoneyInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.MyLessonDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MyLessonItemEntity
import com.velmeren.networkshcool.baselibrary.entity.MyOrderEntity
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskEntity
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskFileEntity
import com.velmeren.networkshcool.baselibrary.entity.NoticeEntity
import com.velmeren.networkshcool.baselibrary.entity.NotificationEntity
import com.velmeren.networkshcool.baselibrary.entity.StudentAllEntity
import com.velmeren.networkshcool.baselibrary.entity.UnreadNoticeEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadFileMaxSizeEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadToken
import com.velmeren.networkshcool.baselibrary.entity.UserCompany
import com.velmeren.networkshcool.baselibrary.entity.UserExtInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.VODCourseDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.VODCourseListEntity
import com.velmeren.networkshcool.baselibrary.entity.VODLessonDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateCourseEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateLessonInfo
import com.velmeren.networkshcool.baselibrary.http.ApiResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * Without this annotation Kotlin would compile parameters such as Map<String, Any> to Java
 * wildcard types like Map<String, ? extends Object>. Retrofit rejects wildcard parameter types
 * when it builds a service method, so every map-taking call would fail on first use.
 */
@JvmSuppressWildcards
interface UserApiService {

    /**
     * 获取专属账号信息
     */
    @GET("user")
    fun getUserInfo(): Observable<Response<ApiResponse<UserInfoEntity?>?>>

    /**
     * 获取用户辅助信息
     */
    @GET("user/homepage")
    fun getUserExtInfo(): Observable<Response<ApiResponse<UserExtInfoEntity?>?>>

    /**
     * Retrofit turns each QueryMap entry into a key=value query parameter using the value's
     * toString(), after URL-encoding it. A null value makes Retrofit throw when the request is
     * built, and so does a null map. This holds for every QueryMap here, including getDealList,
     * whose map type allows null values.
     */
    @GET("student/leave")
    fun vacateList(@QueryMap options: Map<String, Any>): Observable<Response<ApiResponse<VacateEntity?>>>

    @GET("student")
    fun getStudentList(@QueryMap body: Map<String, Any>): Observable<Response<ApiResponse<StudentAllEntity>>>

    /**
     * Retrofit URL-encodes courseId before inserting it into the path, so a slash inside it
     * becomes %2F rather than a new segment. For example, courseId "12" with options {page=1}
     * produces student/leave/course/12/lesson?page=1.
     */
    @GET("student/leave/course/{course_id}/lesson")
    fun vacateLesson(@Path("course_id") courseId: String, @QueryMap options: Map<String, Any>): Observable<Response<ApiResponse<MutableList<VacateLessonInfo>?>>>

    /**
     * 学员订单列表
     */
    @GET("user/order")
    fun getUserOrder(): Observable<Response<ApiResponse<List<MyOrderEntity>?>?>>

    /**
     * 学员消课列表
     */
    @GET("user/order/consume")
    fun getUserConsume(): Observable<Response<ApiResponse<List<MyLessonItemEntity>?>?>>

    /**
     * 获取支付宝支付参数
     */
    @POST("user/pay")
    fun getOderPayInfo(@Body bodys: Map<String, Any>): Observable<Response<ApiResponse<MyOrderEntity>>>

    /**
     * 获取购买课程列表
     */
    @GET("user/unit")
    fun getMoneyList(): Observable<Response<ApiResponse<List<MoneyInfoEntity>>>>

    /**
     *获取微信支付参数
     */
    @POST("user/pay")
    fun getOderWxPayInfo(@Body bodys: Map<String, Any>): Observable<Response<ApiResponse<MyOrderEntity>>>

    /**
     *修改语言
     */
    @PUT("user/lang")
    fun changeLanguage(@Body bodys: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     *提交请假
     */
    @POST("student/leave")
    fun vacate(@Body options: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     *直播转录播接口
     */
    @GET("course/record/homepage")
    fun getHomePageVODList(): Observable<Response<ApiResponse<List<CourseInfoEntity>?>>>


    /**
     *在个人信息界面获取七牛token接口
     */
    @POST("resource/token")
    fun getUploadToken(@Body map: Map<String, String>): Observable<Response<ApiResponse<UploadToken>>>

    /**
     * 保存表格数据
     */
    @PUT("user")
    fun saveUserInfo(@Body body: Map<String, String>): Observable<Response<ApiResponse<String>>>

    /**
     * 提交提交意见反馈的数据
     */
    @POST("suggestion")
    fun requestSuggestion(@Body body: Map<String, Any>): Observable<Response<ApiResponse<String>>>

    /**
     * 课程
     */
    @GET("user/todo/course")
    fun getCourse(): Observable<Response<ApiResponse<List<CourseEntity?>?>?>>


    /**
     * 待办数量
     */
    @GET("user/todo/aggByTab")
    fun getDealNum(): Observable<Response<ApiResponse<DealNumEntity?>>>


    /**
     * 获取待办列表
     */
    @GET("user/todo")
    fun getDealList(@QueryMap options: Map<String, Any?>): Observable<Response<ApiResponse<DealBeanEntity?>?>>

    /**
     * 修改待办事项的数据
     */
    @POST("user/todo")
    fun toDeal(@Body options: Map<String, Any?>): Observable<Response<ApiResponse<Any?>?>>

    /**
     * 获取通知
     */
    @GET("user/notice")
    fun notice(@QueryMap options: Map<String, Any>): Observable<Response<ApiResponse<NoticeEntity>>>

    /**
     * 读取通知
     */
    @POST("user/notice")
    fun readnotice(@Body body: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     * Both the envelope and its UnreadNoticeEntity payload are nullable here, so callers need a
     * null check at each level before reading the result.
     */
    @GET("user/notice/new")
    fun noticeNew(): Observable<Response<ApiResponse<UnreadNoticeEntity?>?>>

    /**
     * Two path parameters share one segment, joined by a literal hyphen. With id "5", section_id
     * "3" and source 1, the request is course/record/5-3?source=1.
     */
    @GET("course/record/{id}-{section_id}")
    fun getVODCourseDetail(@Path("id") id: String, @Path("section_id") section_id: String, @Query("source") source: Int): Observable<Response<ApiResponse<VODCourseDetailEntity?>>>

    /**
     * This is the same path as getVODCourseDetail, and the POST method is what distinguishes the
     * two. The duration and schedule values travel as query parameters, not as a body, and are
     * passed as strings exactly as the caller formats them.
     */
    @POST("course/record/{id}-{section_id}")
    fun uploadPlayProgress(@Path("id") id: String,
                           @Path("section_id") sectionId: String,
                           @Query("play_duration") playDuration: String,
                           @Query("play_schedule") playSchedule: String): Observable<Response<ApiResponse<Any>>>

    /**
     * The /list suffix keeps this apart from getVODLessonDetail, which uses the bare
     * course/record/{id}. The list payload may be null, so callers should treat null as an empty
     * result only after checking it.
     */
    @GET("course/record/{id}/list")
    fun getVODCourseList(@Path("id") id: String): Observable<Response<ApiResponse<List<VODCourseListEntity>?>>>

    /**
     * The single-segment form course/record/{id} never contains the hyphen of the id-section form,
     * so, for example, course/record/5 is a different route from course/record/5-3.
     */
    @GET("course/record/{id}")
    fun getVODLessonDetail(@Path("id") id: String):  Observable<Response<ApiResponse<VODLessonDetailEntity?>>>

    /**
     * 获取课程通知的开关
     */
    @GET("user/notice/config")
    fun getNoticeSwitch():  Observable<Response<ApiResponse<NotificationEntity>>>


    /**
     * 设置课程通知的开关
     */
    @POST("user/notice/config")
    fun setNoticeSwitch(@Body options:  Map<String, Any>):  Observable<Response<ApiResponse<Any>>>


    /**
     * 获取我的网盘
     */
    @GET("resource/mine")
    fun getMyCloudDisk(@QueryMap options:  Map<String, Any>):  Observable<Response<ApiResponse<NetworkDiskEntity>>>

    /**
     * Takes no parameters and returns every company visible to the current user as a non-null list
     * type.
     */
    @GET("user/company/all")
    fun allCompany():  Observable<Response<ApiResponse<List<UserCompany>>>>

    /**
     * The map is serialized as the JSON request body by whichever converter the Retrofit instance
     * uses, and the server's reply payload is left untyped as Any.
     */
    @POST("user/company")
    fun createCompany(@Body options:  Map<String, Any>):  Observable<Response<ApiResponse<Any>>>



    /**
     * company_id is an Int sent as a query parameter. For example, company 7 requests
     * resource/filesize?company_id=7, and the returned entity carries the upload size limit.
     */
    @GET("resource/filesize")
    fun getUploadFileMaxSize(@Query("company_id") company_id: Int):  Observable<Response<ApiResponse<UploadFileMaxSizeEntity>>>

    /**
     * The company id goes in the query string while the file metadata map is sent as the request
     * body, so both are needed for a single upload record.
     */
    @POST("resource/file")
    fun uploadCloudFiles(@Query("company_id") company_id: Int,@Body map: Map<String, Any>):  Observable<Response<ApiResponse<Any>>>

    /**
     * 获取NetworkDisk更多file
     */
    @GET("resource")
    fun resource(@QueryMap options: Map<String, Any>):  Observable<Response<ApiResponse<NetworkDiskEntity>>>

    /**
     * 获取fileInfo
     */
    @GET("resource/file/{id}")
    fun resourceFile(@Path("id") id: String,@Query("company_id") company_id: Int):  Observable<Response<ApiResponse<NetworkDiskFileEntity>>>

    /**
     * 上传图片文件
     */
    @Multipart
    @POST("upload")
    @JvmSuppressWildcards
    fun uploadFiles(@Part parts: MutableList<MultipartBody.Part>): Observable<Response<ApiResponse<MutableList<UploadEntity>>>>

    /**
     * 获取微信二维码
     */
    @GET("wechat/qrcode")
    fun getQRCodeUrl(@Query("token") token: String,
                     @Query("_t") timestamp: String): Observable<Response<ResponseBody>>

    /**
     * 创建媒体文件夹
     */
    @POST("resource/dir")
    fun onCreateFiles(@Query("company_id") company_id: Int,@QueryMap options: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     * 删除媒体文件
     */
    @HTTP(method = "DELETE", path = "resource", hasBody = true)
    fun onDelFiles(@Query("company_id") company_id: Int,@Body options: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     * 获取文件直传信息
     */
    @POST("resource/getFileInfo")
    fun getFileInfo(@Body map: Map<String, Any>): Observable<Response<ApiResponse<FileInfoEntity>>>

    @get:GET("im/token")
    val iMToken: Observable<Response<ApiResponse<InterIMToken?>?>>

    /**
     * AI助理
     */
    @POST("ai/aiassistant")
    @Streaming
    fun getAiAssistant(@Body options: Map<String, Any>): Call<ResponseBody>

    @GET("ai/tag")
    fun getAiImList(): Observable<Response<ApiResponse<List<AiImListItemEntity>>>>
    /**
     * AI助理 消息记录
     */
    @GET("ai/tag/{tageId}")
    fun getAiImHistoryMsgList(@Path("tageId") tageId: String): Observable<Response<ApiResponse<Any>>>
    /**
     * AI助理 删除历史记录
     */
    @HTTP(method = "DELETE", path = "ai/tag", hasBody = true)
    fun getDelAiCatch(@Body options: Map<String, Any>): Observable<Response<ApiResponse<Any>>>
    /**
     * 获取 约课列表
     */
    @GET("appoint")
    fun getAppoint(@QueryMap options: Map<String, Any>): Observable<Response<ApiResponse<AppointEntity>>>
    /**
     * 获取 我的约课详情
     */
    @GET("appoint/{id}")
    fun getAppointDetail(@Path("id") id: Int): Observable<Response<ApiResponse<AppointItemEntity>>>
    /**
     * 获取 可约老师列表
     */
    @GET("appoint/{appoint_id}/teacher")
    fun appointTeacher(@Path("appoint_id") id: Int,@QueryMap options: Map<String, Any>): Observable<Response<ApiResponse<AppointTeaEntity>>>
    /**
     * 获取 可约老师详情
     */
    @GET("appoint/{appoint_id}/teacher/{userid}")
    fun appointTeacherDetail(@Path("appoint_id") id: Int,@Path("userid") uId: Int): Observable<Response<ApiResponse<AppointTeaDetail>>>

    /**
     * 获取 可约老师空闲时间
     */
    @GET("appoint/{appoint_id}/teacher/{userid}/freetime")
    fun appointTeacherTime(@Path("appoint_id") id: Int,@Path("userid") uId: Int,@Query("date") date_str: String,@Query("lesson_id") lesson_id_str: String): Observable<Response<ApiResponse<List<AppointTeaFreetTime>>>>



    /**
     * 请假 课程信息
     */
    @GET("student/leave/course")
    fun vacateCourse(): Observable<Response<ApiResponse<MutableList<VacateCourseEntity>?>>>
    /**
     * 请假 详情
     */
    @GET("student/leave/{id}")
    fun vacateDetail(@Path("id") id: String): Observable<Response<ApiResponse<VacateInfoEntity?>>>
    /**
     * 获取 请假课时信息
     */
    @GET("student/leave/lesson/{lesson_id}")
    fun getLeaveLessonInfo(@Path("lesson_id") id: String): Observable<Response<ApiResponse<VacateDetailEntity?>>>
    /**
     * 获取 课时详情
     */
    @GET("user/order/consume/{class_package_id}")
    fun getUserConsumeDetail(@Path("class_package_id") id: String,@QueryMap options: Map<String, Any>): Observable<Response<ApiResponse<MyLessonDetailEntity?>?>>

    /**
     * 创建约课
     */
    @POST("appoint/{id}")
    fun apoint(@Path("id") id: Int,@Body options: Map<String, Any>): Observable<Response<ApiResponse<Any>>>

    /**
     * 课时约课 请假
     */
    @POST("student/leave/lesson/{lesson_id}")
    fun leaveByLesson(@Path("lesson_id") id: String,@Body options: Map<String, Any>): Observable<Response<ApiResponse<Any>>>
    /**
     * 取消课程
     */
    @DELETE("appoint/{appoint_id}/class/{id}")
    fun cancelAppoint(@Path("appoint_id") oId: Int,@Path("id") id: Int): Observable<Response<ApiResponse<Any>>>
}
