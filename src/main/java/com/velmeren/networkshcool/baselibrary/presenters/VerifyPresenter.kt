/*
 * Drives the verification screens of the login flow. Each request method checks its input, builds
 * a parameter map and gets an AuthApiService from RetrofitServiceManager for a given base and
 * version. It then moves the call with RxUtils.ioToMain and reports the outcome to the VerifyView
 * held by BasePresenter. No request waits on another and none returns a value, so results reach
 * the caller only through view callbacks such as onSmsSuccess, onVerifySuccess or onFailedMsg. The
 * presenter also keeps one rotation animator for a confirm button's loading state and moves title
 * and close views by rewriting ConstraintLayout constraints.
 */
package com.velmeren.networkshcool.baselibrary.presenters

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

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
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.views.VerifyView

import java.util.HashMap

import retrofit2.Response

class VerifyPresenter(mContext: Context, mView: VerifyView) : BasePresenter<VerifyView>(mContext, mView) {

    /**
     * Created on the first start call of loginAnimation and reused after that, so it keeps
     * rotating the ImageView passed on that first call; while it is null, a stop call changes
     * nothing.
     */
    private var animator: ObjectAnimator? = null

    //发送验证码
    fun sms(mobile: String?, locale: String, type: Int) {
        // A null or empty number ends the call silently, with no request and no message to the
        // view.
        if (mobile == null || mobile.isEmpty()) return
        // The 11-digit check applies only to type 1 in the default locale; for example a 10-digit
        // number such as 1380013800 yields the phone_regex_error message and no request, while
        // other locales or types are sent unchecked.
        if (type == 1 && locale == VariableConfig.default_localecode && !mobile.matches(Regex("^\\d{11}$"))) {
            mView?.onFailedMsg(mContext?.getString(R.string.phone_regex_error))
            return
        }
        val paramsMap = mutableMapOf<String?, Any?>()
        // For type 1 the account carries the locale as a prefix, e.g. locale 44 and mobile
        // 7700900000 give 44-7700900000; any other type sends the number unchanged.
        paramsMap["account"] = if (type == 1) "$locale-$mobile" else mobile
        paramsMap["type"] = type
        paramsMap["company_id"] = TKExtManage.getInstance().companyId
        val observable = RetrofitServiceManager.getInstance()
            .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v2").smsUnlogin(paramsMap, StringUtils.getEmailDes(mContext, VariableConfig.CODE_TYPE))
        observable.compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, false) {
                override fun onSuccess(value: Response<ApiResponse<Any>>) {
                    // Only the transport outcome is reported; the response body is not read.
                    mView?.onSmsSuccess()
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    fun smsLogin(type: Int) {
        // Unlike sms, no account is sent; the call uses version v1 and passes type, the
        // getEmailDes result and the company id as separate arguments.
        RetrofitServiceManager.getInstance()
            .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .smsLogined( type, StringUtils.getEmailDes(mContext, VariableConfig.CODE_TYPE), TKExtManage.getInstance().companyId)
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

    fun getServerInfo() {
        val observable = RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1").serverInfo("android")
        observable.compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<ServerInfo>>>(mContext, true, false) {
                override fun onSuccess(value: Response<ApiResponse<ServerInfo>>) {
                    // A success with a null body or null data calls nothing on the view, whereas a
                    // failure calls serverInfo with null, so the view must treat null as a failed
                    // lookup.
                    value.body()?.data?.let { mView?.serverInfo(it) }
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.serverInfo(null)
                }
            })
    }

    fun verificationCodeCheck(mode: Int, type: Int, pwdOrCode: String?) {
        // Null or empty input returns without a request; mode and type are passed through
        // unchecked.
        if (pwdOrCode == null || pwdOrCode.isEmpty()) return
        val params = HashMap<String, Any>()
        params["mode"] = mode
        params["type"] = type
        params["pwd_or_code"] = pwdOrCode
        val observable = RetrofitServiceManager.getInstance()
            .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1").verify(params)
        observable.compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, false) {
                override fun onSuccess(value: Response<ApiResponse<Any>>) {
                    mView?.onVerifySuccess()
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    fun verificationCodeCheckReset(local: String?, mobile: String, type: Int, pwdOrCode: String?) {
        if (pwdOrCode == null || pwdOrCode.isEmpty()) return
        val paramsMap = HashMap<String, Any>()
        // The account is built the same way as in sms.
        paramsMap["account"] = if (type == 1) "$local-$mobile" else mobile
        // Mode is always 1 here, unlike verificationCodeCheck, where the caller chooses it.
        paramsMap["mode"] = 1
        paramsMap["type"] = type
        paramsMap["pwd_or_code"] = pwdOrCode
        RetrofitServiceManager.getInstance()
                .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v2")
                .login(paramsMap)
                .compose(RxUtils.ioToMain())
                .subscribe(object : BaseSubscriber<Response<ApiResponse<LoginEntity>>>(mContext, true, false) {

                    // Success needs both data and a token; when data is null nothing reaches the
                    // view, and when the token is null the server msg is shown only if present, so
                    // the view may get no callback at all.
                    override fun onSuccess(value: Response<ApiResponse<LoginEntity>>) {
                        val data = value.body()?.data
                        if (data != null) {
                            if (data.token != null) {
                                mView?.onVerifySuccess()
                            } else {
                                val message = value.body()?.msg
                                if (message != null) {
                                    mView?.onFailedMsg(message)
                                }
                            }
                        }

                    }

                    override fun onFailure(msg: String?, code: Int) {
                        mView?.onFailedMsg(msg)
                    }

                })

    }

    /**
     * 登录身份切换
     */
    fun changeIdentity(identity: String?) {
        RetrofitServiceManager.getInstance()
            .getService(AuthApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .changeLoginIdentity(mutableMapOf<String, Any>(Pair("identity", identity!!)))
            .compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<UserIdentityEntity>>>(mContext, false, false) {
                override fun onSuccess(value: Response<ApiResponse<UserIdentityEntity>>) {
                    // Uses the BASE_TEA_STU base rather than BASE_USER like the other calls; null
                    // data again leaves the view uncalled.
                    value.body()?.data?.let { mView?.onChangeIdentity(it) }
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }
            })
    }

    //启动/停止loading动画
    fun loginAnimation(imageView: ImageView, textView: TextView, isStartUp: Boolean) {
        if (isStartUp) {
            if (animator == null) {
                // One turn from 0 to 360 degrees every 1000 ms at constant speed, repeating until
                // cancelled.
                animator = ObjectAnimator.ofFloat(imageView, "rotation", 0F, 360F)
                animator?.duration = 1000L
                animator?.repeatCount = ValueAnimator.INFINITE
                animator?.interpolator = LinearInterpolator()
            }
            animator?.start()
            // The image is shown and the label switched to the confirming text on every start,
            // even when the animator already existed.
            imageView.visibility = View.VISIBLE
            textView.text = mContext?.getString(R.string.pwdlogin_confirming)
        } else {
            if (animator != null) {
                // cancel stops the rotation where it is, leaving the image at that angle, and the
                // code then hides it and restores the confirm label.
                animator?.cancel()
                imageView.visibility = View.GONE
                textView.text = mContext?.getString(R.string.pwdlogin_confirm)
            }
        }

    }

    //解绑
    fun unbindMobileOrEmail(pwdOrCode: String?, mode: Int, type: Int) {
        if (pwdOrCode == null || pwdOrCode.isEmpty()) return
        val params = HashMap<String, Any>()
        params["pwd_or_code"] = pwdOrCode
        params["mode"] = mode
        params["type"] = type
        val observable = RetrofitServiceManager.getInstance()
            .getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1").unbind(params)
        observable.compose(RxUtils.ioToMain())
            .subscribe(object : BaseSubscriber<Response<ApiResponse<Any>>>(mContext, true, false) {

                override fun onSuccess(value: Response<ApiResponse<Any>>) {
                    mView?.onUnbindSuccess()
                }

                override fun onFailure(msg: String?, code: Int) {
                    mView?.onFailedMsg(msg)
                }

            })
    }

    /**
     * The mContext parameter shadows the presenter's field, so the dimensions are computed with
     * the caller's context.
     */
    fun setTitlePosition(mContext: Context, layout: ConstraintLayout?, fatherId: Int, id: Int) {
        val left = ScreenUtils.getInstance().dp2px(mContext, 30f)
        val right = ScreenUtils.getInstance().dp2px(mContext, 30f)
        // The top margin is 91 dp on a pad and 84 dp otherwise, and dp2px converts it to pixels.
        val top = if (ScreenUtils.getInstance().isPad(mContext)) 91f else 84f
        val padTop = ScreenUtils.getInstance().dp2px(mContext, top)
        val set = ConstraintSet()
        // clone copies the layout's current constraints so other children keep theirs; clear then
        // drops every old constraint of this view before new ones are added, and nothing changes
        // on screen until applyTo.
        set.clone(layout)
        set.clear(id)
        // Width 0 means match constraints, so the view stretches between the parent's start and
        // end, with a 30 dp margin on each side.
        set.constrainWidth(id, 0)
        set.constrainHeight(id, ViewGroup.LayoutParams.WRAP_CONTENT) //高度
        set.connect(id, ConstraintSet.TOP, fatherId, ConstraintSet.TOP, padTop)
        set.connect(id, ConstraintSet.START, fatherId, ConstraintSet.START, left)
        set.connect(id, ConstraintSet.END, fatherId, ConstraintSet.END, right)
        set.applyTo(layout)
    }

    fun setClosePosition(mContext: Context?, layout: ConstraintLayout?, fatherId: Int, id: Int) {
        // The close view is pinned 14 dp from the parent's top and 10 dp from its start, wrapping
        // its content; with no end constraint it stays on the start side.
        val top = ScreenUtils.getInstance().dp2px(mContext, 14f)
        val left = ScreenUtils.getInstance().dp2px(mContext, 10f)
        val set = ConstraintSet()
        set.clone(layout)
        set.clear(id)
        set.constrainWidth(id, ViewGroup.LayoutParams.WRAP_CONTENT)
        set.constrainHeight(id, ViewGroup.LayoutParams.WRAP_CONTENT) //高度
        set.connect(id, ConstraintSet.TOP, fatherId, ConstraintSet.TOP, top)
        set.connect(id, ConstraintSet.START, fatherId, ConstraintSet.START, left)
        set.applyTo(layout)
    }
}
