package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.ServerInfo
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.views.LoginPlusView

import retrofit2.Response

/**
 * Login of the login screen: the captcha's server settings, the code sent to a phone or an
 * e-mail address, the login by code or by password, then the choice of the login identity.
 */
class LoginPlusPresenter(mContext: Context, mView: LoginPlusView) : BasePresenter<LoginPlusView>(mContext, mView) {

    fun getServerInfo() {
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .serverInfo("android")
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<ServerInfo>>>(mContext, false, false) {
                override fun onSuccess(value: Response<ApiResponse<ServerInfo>>) {
                    value.body()?.data?.let { mView?.onServerInfo(it) }
                }

                override fun onFailure(msg: String?, code: Int) {
                }
            })
    }

    //发送验证码 type 1 手机 2 邮箱
    fun sms(mobile: String?, localecode: String?, type: Int) {
        if (mobile.isNullOrEmpty()) return
        if (type == 1 && localecode == VariableConfig.default_localecode && !mobile.matches(Regex("^\\d{11}$"))) {
            mView?.onFailedMsg(mContext?.getString(R.string.phone_regex_error))
            return
        }
        val paramsMap = mutableMapOf<String?, Any?>()
        paramsMap["account"] = account(mobile, localecode, type)
        paramsMap["type"] = type
        paramsMap["company_id"] = TKExtManage.getInstance().companyId
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v2")
            .smsUnlogin(paramsMap, StringUtils.getEmailDes(mContext, VariableConfig.CODE_TYPE))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, false) {
                override fun onSuccess(value: Response<ApiResponse<Any>>) {
                    mView?.onSmsSuccess()
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    /**
     * Logs in with the account of [type] (1 phone, 2 e-mail) and a code ([mode] 1) or a password
     * ([mode] 2).
     */
    fun login(mobile: String?, localecode: String?, type: Int, mode: Int, pwdOrCode: String?) {
        if (mobile.isNullOrEmpty() || pwdOrCode.isNullOrEmpty()) return
        val paramsMap = mutableMapOf<String, Any?>()
        paramsMap["account"] = account(mobile, localecode, type)
        paramsMap["mode"] = mode
        paramsMap["type"] = type
        paramsMap["pwd_or_code"] = pwdOrCode
        paramsMap["company_id"] = TKExtManage.getInstance().companyId
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v2")
            .login(paramsMap)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<LoginEntity>>>(mContext, false, false) {
                override fun onSuccess(value: Response<ApiResponse<LoginEntity>>) {
                    val data = value.body()?.data ?: return
                    val msg = value.body()?.msg ?: ""
                    if (mode == 1) mView?.onVerifyCodeLogin(data, msg) else mView?.onPwdLogin(data, msg)
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    /**
     * 登录身份切换
     */
    fun changeIdentity(identity: String) {
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .changeLoginIdentity(mutableMapOf<String, Any?>(Pair("identity", identity)))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UserIdentityEntity>>>(mContext, false, false) {
                override fun onSuccess(value: Response<ApiResponse<UserIdentityEntity>>) {
                    value.body()?.data?.let { mView?.onChangeIdentity(it, value.body()?.msg ?: "") }
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    // A phone number goes with its country code in front, e.g. "86-13800000000".
    private fun account(mobile: String, localecode: String?, type: Int) =
        if (type == 1) "$localecode-$mobile" else mobile
}
