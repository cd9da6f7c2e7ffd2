package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.UpdatePwdEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.SetNewPasswordView

import retrofit2.Response

/**
 * Sets a new password: a forgotten one with the code sent to the account, or the logged-in
 * user's with the password or code that VerifyActivity checked.
 */
class SetNewPasswordPresenter(mContext: Context, mView: SetNewPasswordView) : BasePresenter<SetNewPasswordView>(mContext, mView) {

    /** The account is "localecode-mobile" for a phone (type 1) and the e-mail for type 2. */
    fun forgetPwd(account: String, type: Int, code: String?, pwd: String) {
        val params = HashMap<String?, Any?>()
        params["account"] = account
        params["type"] = type
        params["code"] = code
        params["pwd"] = pwd
        RetrofitServiceManager.getInstance()
            .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .forgotpwd(params)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<LoginEntity>>>(mContext, true, false) {
                override fun onSuccess(value: Response<ApiResponse<LoginEntity>>) {
                    mView?.onForgetPwd()
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    /** mode 1: pwdOrCode is a code sent to the phone (type 1) or e-mail (type 2); mode 2: the old password. */
    fun updatePwd(type: Int, mode: Int, pwdOrCode: String?, pwd: String) {
        val params = HashMap<String?, Any?>()
        params["type"] = type
        params["mode"] = mode
        params["pwd_or_code"] = pwdOrCode
        params["pwd"] = pwd
        RetrofitServiceManager.getInstance()
            .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .pwdupdate(params)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UpdatePwdEntity>>>(mContext, true, false) {
                override fun onSuccess(value: Response<ApiResponse<UpdatePwdEntity>>) {
                    mView?.onUpdatePwd(value.body()?.data ?: UpdatePwdEntity())
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    fun logout() {
        RetrofitServiceManager.getInstance()
            .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .logout()
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, false, false) {
                override fun onSuccess(value: Response<ApiResponse<Any>>) {
                    mView?.onLogoutSuccess()
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onLogoutSuccess()
                }
            })
    }
}
