package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.views.AccountLoginView

import retrofit2.Response

/**
 * Login with an account name and its password, then the choice of the login identity.
 */
class AccountLoginPresenter(mContext: Context, mView: AccountLoginView) : BasePresenter<AccountLoginView>(mContext, mView) {

    fun accountLogin(account: String?, pwd: String?) {
        if (account.isNullOrEmpty() || pwd.isNullOrEmpty()) return
        val paramsMap = mutableMapOf<String, Any?>()
        paramsMap["account"] = account
        paramsMap["mode"] = 2
        paramsMap["type"] = ACCOUNT_TYPE
        paramsMap["pwd_or_code"] = pwd
        paramsMap["company_id"] = TKExtManage.getInstance().companyId
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v2")
            .login(paramsMap)
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<LoginEntity>>>(mContext, false, false) {
                override fun onSuccess(value: Response<ApiResponse<LoginEntity>>) {
                    value.body()?.data?.let { mView?.onAccountLogin(it) }
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    fun changeIdentity(identity: String) {
        RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .changeLoginIdentity(mutableMapOf<String, Any?>(Pair("identity", identity)))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UserIdentityEntity>>>(mContext, false, false) {
                override fun onSuccess(value: Response<ApiResponse<UserIdentityEntity>>) {
                    value.body()?.data?.let { mView?.onChangeIdentity(it) }
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    companion object {
        /** Account type of a login name, beside 1 phone and 2 e-mail. */
        const val ACCOUNT_TYPE = 3
    }
}
