/*
 * Declares the Retrofit endpoints for account access: verification codes, country codes, login
 * parameters, login, registration, account binding, password and phone or email changes, identity
 * switching and logout. Each method only describes an HTTP request, and a Retrofit instance builds
 * the implementation and resolves every relative path against its base URL. Every call returns a
 * cold RxJava Observable that sends nothing until subscribed. It then emits one Response around
 * the ApiResponse, so callers must check the HTTP status and the envelope themselves, while
 * network failures arrive as onError.
 */
package com.velmeren.networkshcool.baselibrary.http.api

import com.velmeren.networkshcool.baselibrary.entity.CountryAreaEntity
import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.ServerInfo
import com.velmeren.networkshcool.baselibrary.entity.UpdatePwdEntity
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

@JvmSuppressWildcards
interface AuthApiService {
    /**
     *   获取验证码
     *   phone： 手机号
     *   email：  邮箱
     */
    @POST("account/code2")
    fun smsUnlogin(@Body bodys: Map<String?, Any?>?, @Query("keyword")keyword: String ): Observable<Response<ApiResponse<Any>>>

    /**
     * 已登录状态获取验证码
     */
    @GET("account/code")
    fun smsLogined(@Query("type") type: Int, @Query("keyword") keyword: String?,
        @Query("company_id") companyid: String?): Observable<Response<ApiResponse<Any>>>

    /**
     * 获取国家编号
     */
    @GET("countrycode")
    fun countrycode() : Observable<Response<ApiResponse<List<CountryAreaEntity>>>>

    /**
     * 登录需要的参数
     */
    @GET("server/info")
    fun serverInfo(@Query("p") platform: String?): Observable<Response<ApiResponse<ServerInfo>>>

    /**
     * 初次登录
     *      * client_id :
     *      * code :
     */
    @POST("login")
    fun login(@Body body:Map<String, Any?>?): Observable<Response<ApiResponse<LoginEntity>>>


    /**
     * 单点登录
     */
    @POST("login")
    fun login(      @Query("company_id") company_id: String?,
        @Body bodys:Map<String?, Any?>?): Observable<Response<ApiResponse<LoginEntity>>>

    /**
     *   注册账号
     */
    @POST("verify")
    fun verify(@Body bodys: Map<String, Any?>?): Observable<Response<ApiResponse<Any>>>

    /**
     * 获取临时的token，用于im登录
     */
    @GET("server/getTmpToken")
    fun getInterimToken(): Observable<Response<ApiResponse<InterIMToken>>>


    /**
     * 修改手机号码
     */
    /**    phone	string 手机号码
    code	string 手机验证码
    company_id	int 企业id
    user_id	string 用户id */
    @PUT("account")
    fun updateMobileOrEmail(@Body bodys:Map<String?, Any?>): Observable<Response<ApiResponse<Any?>?>>

    /**
    bind ( in header, company_id need , in body, user_id ,access_token , required，三者确定唯一主键关系。)
     */
    @POST("account/bind")
    fun bind(@Body bodys:Map<String?, Any?>): Observable<Response<ApiResponse<Any?>?>>

    /**
    unbind ( in header, company_id need , in body, user_id ,access_token , required，三者确定唯一主键关系。)
     */
    @POST("account/unbind")
    fun unbind(@Body bodys:Map<String, Any?>): Observable<Response<ApiResponse<Any>>>

    /**
     * Posts the given map as the whole request body, encoded by the converter the Retrofit
     * instance was built with. The expected keys are not fixed here, and the ApiResponse<Any>
     * result gives callers no typed payload.
     */
    @POST("sms")
    fun sms(@Body bodys:Map<String?, Any?>): Observable<Response<ApiResponse<Any>>>


    /**
     * 判断企业成员是否存在
     */
    @POST("checkMobile")
    fun checkMobile(@Body bodys: Map<String?, Any?>?): Observable<Response<ApiResponse<Any>>>

    /**
     *  忘记密码，需要验证码验证
     */
    @PUT("pwd/forgot")
    fun forgotpwd(@Body bodys: Map<String?, Any?>): Observable<Response<ApiResponse<LoginEntity>>>
    /**
    PUT	/user/changeLoginIdentity	切换登录身份：学生或家长
     */
    @PUT("user/changeLoginIdentity")
    fun changeLoginIdentity(@Body bodys: Map<String, Any?>?): Observable<Response<ApiResponse<UserIdentityEntity>>>

    /**
    PUT	/pwd/update	    修改密码
     */
    @PUT("pwd/update")
    fun pwdupdate(@Body bodys: Map<String?, Any?>): Observable<Response<ApiResponse<UpdatePwdEntity>>>


    /**
     * 注消登录
     */
    @GET("logout")
    fun logout(): Observable<Response<ApiResponse<Any>>>

    /**
     * 修改手机号，邮箱
     */
    @PUT("mobile")
    fun mobile(@Body bodys: Map<String?, Any?>): Observable<Response<ApiResponse<Any>>>
}
