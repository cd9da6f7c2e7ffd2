/*
 * Observes a network call and turns its outcome into onSuccess when the result code is 0, or
 * onFailure with a message and code otherwise, while showing an optional progress dialog.
 * onSubscribe keeps the Disposable and shows the dialog. onNext inspects either a Retrofit
 * Response wrapping an ApiResponse or a bare ApiResponse. onError maps the throwable to a user
 * message. onError and onComplete both hide the dialog and dispose the subscription. Along the way
 * it refreshes the stored token from response headers, redirects to login on HTTP 302, and logs
 * each outcome with the method name found through the Request-ID header.
 */
package com.velmeren.networkshcool.baselibrary.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.TKBaseApplication;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.http.utils.ExceptionHandle;
import com.velmeren.networkshcool.baselibrary.http.utils.MethodNameTracker;
import com.velmeren.networkshcool.baselibrary.ui.activities.ChargeForWebActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LoginPlusActivity;
import com.velmeren.networkshcool.baselibrary.ui.dialog.CustomProgressDialog;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.LogUtils;
import com.velmeren.networkshcool.baselibrary.utils.NSLog;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.StringUtils;
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils;
import com.velmeren.networkshcool.baselibrary.utils.manager.AliLogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public abstract class BaseSubscriber<T> implements Observer<T> {
    /**
     * Kept from onSubscribe so that onError and onComplete can dispose it. It is public, so other
     * code can dispose it early.
     */
    public Disposable disposable;
    private CustomProgressDialog cProgressDialog;
    private Context mContext;
    public static final int TOKEN_ERROR = 302;//token错误
    /**
     * Together with cancelableflag, these constructor flags are passed to every progressdialog
     * call: whether to show a dialog at all, and whether the user can cancel it.
     */
    private boolean showdialogflag;
    private boolean cancelableflag;


    public BaseSubscriber(Context mContext, boolean showdialog, boolean cancelable) {
        this.mContext = mContext;
        this.showdialogflag = showdialog;
        this.cancelableflag = cancelable;
    }


    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg, int code);

    @Override
    public void onSubscribe(Disposable d) {
        // Stored before the dialog is shown, so a failure in the dialog code still leaves the
        // subscription disposable.
        this.disposable = d;

        try {
            progressdialog(mContext, "", showdialogflag, cancelableflag, true);
        } catch (Exception ex) {
            LogUtils.e(ex.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        // A null item is reported as a failure with code 500 and the generic request-failed text.
        if (t == null) {
            AliLogUtils.uploadLogWithAccount("[Response] code:500");
            onFailure(TKBaseApplication.myApplication.getApplicationContext().getString(R.string.prompt_requestfailed), 500);
            return;
        }
        NSLog.d(t.toString());
        if (t instanceof Response) {
            Response<ApiResponse> response = (Response<ApiResponse>) t;
            // HTTP 302 ends the session. The login process marker is set, the stored token is
            // cleared, and an Activity context is sent to the login screen with a cleared task.
            // Neither onSuccess nor onFailure is called.
            if (response.code() == TOKEN_ERROR) {
                VariableConfig.login_process = 9999;//清空VariableConfig.login_process
                AppPrefsUtil.setUserToken("");
                if (mContext instanceof Activity)
                    PublicPracticalMethodFromJAVA.getInstance().intentToJump((Activity) mContext, LoginPlusActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, null, true, R.anim.activity_xhold, R.anim.activity_xhold);
                ToastUtils.showShortToast(R.string.token_is_error);
                return;
            }
            // Any non-blank Authorization header replaces the stored token, so a response can
            // refresh the token that RetrofitServiceManager sends on later requests.
            String authorization = response.headers().get("Authorization");
            if(!StringUtils.isBlank(authorization)){
                AppPrefsUtil.setUserToken(authorization);
            }
            if (response.body() instanceof ApiResponse) {
                ApiResponse apiResponse = response.body();
                // RetrofitServiceManager.MethodNameInterceptor adds the Request-ID header. It keys
                // the method name recorded when the request went out, so the log line can name the
                // calling service method.
                String requestId = response.headers().get("Request-ID");
                String url = getRequestUrl(response);
                String methodName = null;
                if (!TextUtils.isEmpty(requestId)) {
                    methodName = MethodNameTracker.getMethodName(requestId);
                }
                AliLogUtils.uploadLogWithAccount((!TextUtils.isEmpty(methodName) ? methodName : "") + "[Response] code:" + apiResponse.getResult() + " url:" + url);
                if (apiResponse.getResult() == 0) {
                    onSuccess(t);
                } else if (apiResponse.getResult() == 404) {
                    onFailure(apiResponse.getMsg(), apiResponse.getResult());
                    AliLogUtils.uploadLogWithAccount("[Response] code:404");
                } else if (apiResponse.getResult() == 10000) {//充值提醒
                    // Result 10000 only opens the charge page, and only when the context is an
                    // Activity; no callback is invoked for this code.
                    if (mContext instanceof Activity) {
                        PublicPracticalMethodFromJAVA.getInstance().intentToJump((Activity) mContext, ChargeForWebActivity.class, -1, null,false, R.anim.anim_right_in, R.anim.activity_xhold);
                    }
                } else {
                    // Any other nonzero result shows the server message as a toast before passing
                    // it to onFailure; the 404 branch skips the toast.
                    ToastUtils.showShortToast(apiResponse.getMsg());
                    onFailure(apiResponse.getMsg(), apiResponse.getResult());
                    AliLogUtils.uploadLogWithAccount("[Response] code:" + apiResponse.getResult());
                }
                // The tracker entry for this request is dropped once the response has been
                // dispatched.
                if (!TextUtils.isEmpty(requestId)) {
                    MethodNameTracker.remove(requestId);
                }
            } else {
                // A Response whose body is not an ApiResponse, including a null body, is reported
                // as failure 500.
                onFailure(TKBaseApplication.myApplication.getApplicationContext().getString(R.string.prompt_requestfailed), 500);
                AliLogUtils.uploadLogWithAccount("[Response] code:500");
            }
        } else if (t instanceof ApiResponse) {
            // A bare ApiResponse follows the same result rules but gets no token handling and no
            // method-name lookup. Result 10000 has no special case here and falls to the generic
            // failure branch.
            ApiResponse apiResponse = (ApiResponse) t;
            AliLogUtils.uploadLogWithAccount("[Response] code:" + apiResponse.getResult());
            if (apiResponse.getResult() == 0) {
                onSuccess(t);
            } else if (apiResponse.getResult() == 404) {
                onFailure(apiResponse.getMsg(), apiResponse.getResult());
                AliLogUtils.uploadLogWithAccount("[Response] code:404");
            } else {
                ToastUtils.showShortToast(apiResponse.getMsg());
                onFailure(apiResponse.getMsg(), apiResponse.getResult());
                AliLogUtils.uploadLogWithAccount("[Response] code:" + apiResponse.getResult());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // ExceptionHandle turns the throwable into a numeric code and raw detail; getUserTip
            // picks the text passed to onFailure.
            ExceptionHandle.ResponseThrowable rt = ExceptionHandle.handleException(e);
            LogUtils.e("[onError] code:" + rt.code + " raw:" + rt.rawDetail);
            onFailure(getUserTip(rt), rt.code);
            AliLogUtils.uploadLogWithAccount("[Response] code:" + rt.code + " raw:" + rt.rawDetail);
            progressdialog(mContext, "", showdialogflag, cancelableflag, false);
        } catch (Exception Ex) {
            LogUtils.e(Ex.getMessage());
        } finally {
            // Disposing in finally runs even when the callback or the dialog code throws.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onComplete() {
        try {
            // onComplete comes after onNext, so the dialog stays up while onSuccess or onFailure
            // runs and is hidden here.
            progressdialog(mContext, "", showdialogflag, cancelableflag, false);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 统一封装面向用户提示
     * 说明：网络问题提示“无网络”，接口请求相关异常（含 4xx/5xx 响应）提示“请求失败”；
     *      其它异常保持原消息。
     */
    private String getUserTip(ExceptionHandle.ResponseThrowable rt) {
        Context context = TKBaseApplication.myApplication.getApplicationContext();
        // Example: 503 is not a network code but lies between 400 and 599, so it yields the
        // request-failed text. A code outside every listed case returns the parsed message
        // unchanged.
        int code = rt.code;
        // 网络相关
        if (code == ExceptionHandle.ERROR.NETWORK_ERROR || code == ExceptionHandle.ERROR.SSL_ERROR
                || code == ExceptionHandle.ERROR.TIMEOUT_ERROR) {
            return context.getString(R.string.error_nonetwork);
        }
        // HTTP 错误及其它接口请求异常
        if (code == ExceptionHandle.ERROR.UNKNOWN || code == ExceptionHandle.ERROR.PARSE_ERROR
                || code == ExceptionHandle.ERROR.HTTP_ERROR || code == ExceptionHandle.ERROR.PARAMETER_ERROR
                || (code >= 400 && code < 600)) {
            return context.getString(R.string.prompt_requestfailed);
        }
        // 其它类型直接使用解析后的消息
        return rt.getMessage();
    }


    /**
     * 显示进度框
     */
    private void progressdialog(Context context, String msg, boolean showdialog, boolean cancelable, boolean flag) {
        // Does nothing unless a dialog was requested and the context is an Activity. A finishing
        // Activity only has its dialog dismissed, whatever flag says.
        if (showdialog) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    if (cProgressDialog != null && cProgressDialog.isShowing()) {
                        cProgressDialog.dismiss();
                        cProgressDialog = null;
                    }
                } else {
                    if (flag) {
                        // Created lazily and reused for later shows. Dismissal resets it to null,
                        // so the next show builds a fresh dialog.
                        if (cProgressDialog == null) {
                            cProgressDialog = CustomProgressDialog.createDialog(context, cancelable);
                            cProgressDialog.setMessage(msg);
                        }
                        cProgressDialog.show();
                    } else {
                        if (cProgressDialog != null && cProgressDialog.isShowing()) {
                            cProgressDialog.dismiss();
                            cProgressDialog = null;
                        }
                    }
                }
            }
        }
    }


    private String getRequestUrl(Response<?> response) {
        try {
            // networkResponse is null when OkHttp served the response from its cache alone, so
            // such responses log an empty url. Any exception also yields an empty string.
            if (response.raw() != null && response.raw().networkResponse() != null && response.raw().networkResponse().request() != null && response.raw().networkResponse().request().url() != null) {
                return response.raw().networkResponse().request().url().toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
