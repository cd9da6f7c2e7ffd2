/*
 * Runs the network calls and layout tweaks for a screen that changes or binds a phone number or
 * email, and reports every outcome back to a ChangeMobileView. Each request gets an AuthApiService
 * from RetrofitServiceManager at BASE_USER with a version string, switches threads through
 * RxUtils.ioToMain, and answers through a BaseSubscriber that calls the view. The three account
 * methods share their input rules: null or empty input returns without any callback, and a type 1
 * account in the default locale must be exactly 11 digits. Type 1 accounts are sent as the locale,
 * a dash, then the number.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.ServerInfo
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.views.ChangeMobileView

import retrofit2.Response

/**
 * mContext and mView are the base presenter's, and every view call uses a safe call, so a null
 * view silently drops the result.
 */
class ChangeMobilePresenter(mContext: Context, mView: ChangeMobileView) : BasePresenter<ChangeMobileView>(mContext, mView) {

    /**
     * Fetches server info for "android" from the v1 service and hands it to the view, or hands
     * null when the request fails.
     */
    fun getServerInfo() {
        val observable = RetrofitServiceManager.getInstance()
                .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
                .serverInfo("android")
                .compose(RxUtils.ioToMain())
        observable.subscribe(object : BaseSubscriber<Response<ApiResponse<ServerInfo>>>(mContext, true, false) {
            override fun onSuccess(response: Response<ApiResponse<ServerInfo>>) {
                // When the body or its data is null, the view gets no call at all, unlike
                // onFailure, which reports null.
                response.body()?.data?.let { serverInfo->
                    mView?.onServerInfo(serverInfo)
                }
            }

            override fun onFailure(message: String?, errorCode: Int) {
                mView?.onServerInfo(null)
            }
        })
    }

    /**
     * Rebuilds the constraints of view id inside layout, so that it spans fatherId horizontally
     * with 30dp on each side and sits 91dp from the top on a pad or 84dp otherwise.
     */
    fun setTitlePosition(mContext: Context, layout: ConstraintLayout?, fatherId: Int, id: Int) {
        val startMargin = ScreenUtils.getInstance().dp2px(mContext, 30f)
        val endMargin = ScreenUtils.getInstance().dp2px(mContext, 30f)
        val topMargin = ScreenUtils.getInstance().dp2px(mContext, if (ScreenUtils.getInstance().isPad(mContext)) 91f else 84f)
        val set = ConstraintSet()
        // Cloning first keeps every other view's constraints, because applyTo rewrites the whole
        // layout from this set.
        set.clone(layout)
        // Clearing drops the view's old constraints, so only the connections below remain.
        set.clear(id)
        // Width 0 is match-constraint: the view takes the parent's width minus the 60dp of
        // margins.
        set.constrainWidth(id, 0)
        set.constrainHeight(id,ConstraintSet.WRAP_CONTENT)
        set.connect(id, ConstraintSet.TOP, fatherId, ConstraintSet.TOP, topMargin)
        set.connect(id, ConstraintSet.START, fatherId, ConstraintSet.START, startMargin)
        set.connect(id, ConstraintSet.END, fatherId, ConstraintSet.END, endMargin)
        set.applyTo(layout)
    }

    /**
     * Pins view id at wrap-content size to the top-start corner of fatherId, 14dp down and 10dp
     * in, with no end constraint.
     */
    fun setClosePosition(mContext: Context?, layout: ConstraintLayout?, fatherId: Int, id: Int) {
        val topMargin = ScreenUtils.getInstance().dp2px(mContext, 14f)
        val startMargin = ScreenUtils.getInstance().dp2px(mContext, 10f)
        val set = ConstraintSet()
        set.clone(layout)
        set.clear(id)
        set.constrainWidth(id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(id,ConstraintSet.WRAP_CONTENT)
        set.connect(id, ConstraintSet.TOP, fatherId, ConstraintSet.TOP, topMargin)
        set.connect(id, ConstraintSet.START, fatherId, ConstraintSet.START, startMargin)
        set.applyTo(layout)
    }

    /**
     * Requests a verification code for an account without a login, using the v2 service, and calls
     * onSendSms once the request succeeds.
     */
    fun sms(mobile: String?, locale: String, type: Int) {
        if (mobile.isNullOrEmpty()) {
            return
        }
        // Other locales, and types other than 1, skip the length check; for example, a 10-digit
        // number in the default locale shows phone_regex_error and sends nothing.
        if (type == 1 && locale == VariableConfig.default_localecode) {
            if (!mobile.matches("^\\d{11}\$".toRegex())) {
                mView?.onFailedMsg(mContext?.getString(R.string.phone_regex_error))
                return
            }
        }
        val companyId: String = TKExtManage.getInstance().companyId
        val params = HashMap<String?, Any?>()
        // With locale L and mobile 123, the account is "L-123"; any other type sends the mobile
        // value unchanged.
        params["account"] = if (type==1) locale+"-"+mobile else mobile
        params["type"] = type
        params["company_id"] = companyId
        val observable = RetrofitServiceManager.getInstance()
                .getService(AuthApiService::class.java,
                        MKHttpConfigs.BASE_USER,
                        "v2")
                .smsUnlogin(params, StringUtils.getEmailDes(mContext, VariableConfig.CODE_TYPE))
                .compose(RxUtils.ioToMain())
        observable.subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, false) {
            override fun onSuccess(apiResponse: Response<ApiResponse<Any>>) {
                mView?.onSendSms()
            }

            // The server or subscriber message is passed through unchanged for the view to show.
            override fun onFailure(message: String?, errorCode: Int) {
                mView?.onFailedMsg(message)
            }
        })
    }

    /**
     * Changes the account to a new one: oldpwd is sent as pwd_or_code, newCode as code, and mode
     * is passed through unchanged.
     */
    fun updateMobileOrEmail(account: String?, oldpwd: String?, locale: String, newCode: String?, type: Int, mode: Int) {
        // All three values are required; if any is missing, nothing reaches the view.
        if (account.isNullOrEmpty() || oldpwd.isNullOrEmpty()||newCode.isNullOrEmpty()) {
            return
        }
        if (type == 1 && locale == VariableConfig.default_localecode) {
            if (!account.matches("^\\d{11}\$".toRegex())) {
                mView?.onFailedMsg(mContext?.getString(R.string.phone_regex_error))
                return
            }
        }
        val params = HashMap<String?, Any?>()
        params["account"] = if (type==1) locale+"-"+account else account
        params["pwd_or_code"] = oldpwd
        params["code"] = newCode
        params["type"] = type //1 手机号
        params["mode"] = mode
        val observable = RetrofitServiceManager.getInstance()
                .getService(AuthApiService::class.java,
                        MKHttpConfigs.BASE_USER,
                        "v1")
                .updateMobileOrEmail(params)
                .compose(RxUtils.ioToMain())
        // onCheckAccount is the only success signal, and the response body is not inspected.
        observable.subscribe(object : BaseSubscriber<Response<ApiResponse<Any?>?>>(mContext, true, false) {
            override fun onSuccess(apiResponse: Response<ApiResponse<Any?>?>) {
                mView?.onCheckAccount()
            }

            override fun onFailure(message: String?, errorCode: Int) {
                mView?.onFailedMsg(message)
            }
        })
    }

    /**
     * Binds an account with just a verification code and no old credential, through the v1 bind
     * call.
     */
    fun bindMobileOrEmail(account: String?, locale: String, newCode: String?, type: Int) {
        if (account.isNullOrEmpty() || newCode.isNullOrEmpty()) {
            return
        }
        if (type == 1 && locale == VariableConfig.default_localecode) {
            if (!account.matches("^\\d{11}\$".toRegex())) {
                mView?.onFailedMsg(mContext?.getString(R.string.phone_regex_error))
                return
            }
        }
        val params = HashMap<String?, Any?>()
        params["account"] = if (type==1) locale+"-"+account else account
        params["code"] = newCode
        params["type"] = type
        val observable = RetrofitServiceManager.getInstance()
                .getService(AuthApiService::class.java,
                        MKHttpConfigs.BASE_USER,
                        "v1")
                .bind(params)
                .compose(RxUtils.ioToMain())
        // Success uses the same onCheckAccount callback as updateMobileOrEmail, so the view cannot
        // tell the two results apart by callback alone.
        observable.subscribe(object : BaseSubscriber<Response<ApiResponse<Any?>?>>(mContext, true, false) {
            override fun onSuccess(apiResponse: Response<ApiResponse<Any?>?>) {
                mView?.onCheckAccount()
            }

            override fun onFailure(message: String?, errorCode: Int) {
                mView?.onFailedMsg(message)
            }
        })
    }
}
