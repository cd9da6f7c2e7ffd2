/*
 * Switches the app language: the chosen locale is applied locally, the server is told the new
 * language, and the app restarts from StartUpActivity on a fresh task. Only a failure of the
 * server call reaches the view, as a message.
 */
package com.velmeren.networkshcool.baselibrary.presenters;

import android.app.Activity;
import android.content.Intent;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;
import com.velmeren.networkshcool.baselibrary.entity.LanguageEnum;
import com.velmeren.networkshcool.baselibrary.http.ApiResponse;
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber;
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager;
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService;
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils;
import com.velmeren.networkshcool.baselibrary.ui.activities.StartUpActivity;
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.views.IBaseView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

public class LanguageSwitchPresenter {
    private IBaseView mView;
    private Activity mActivity;


    public LanguageSwitchPresenter(Activity activity, IBaseView baseView) {
        this.mActivity = activity;
        this.mView = baseView;
    }

    /**
     * 切换语言
     *
     * @param type LanguageEnum
     */
    public void changeLanguage(LanguageEnum type) {
        // The local change happens before the server call, so getHttpLanguage is read only after
        // changeAppLanguage has run.
        Locale targetLocale = type.getLocale();
        MultiLanguageUtil.getInstance().changeAppLanguage(mActivity, targetLocale);
        changeLanguage(); //调用服务器接口，选择语言后设置服务器的语言
        // NEW_TASK with CLEAR_TASK discards the current back stack, so no screen created under the
        // old locale stays on it; the request started just above is already in flight when this
        // jump happens.
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(mActivity, StartUpActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, null, true, R.anim.activity_xhold, R.anim.activity_xhold);
    }

    /**
     * 调用接口，修改所选的语言
     */
    private void changeLanguage() {
        // Sends the language in the lang field to the v1 user API. Success needs no action, and
        // this subscriber is built with true then false as its flags, unlike the other presenters.
        Map<String, Object> params = new HashMap<>();
        params.put("lang", MultiLanguageUtil.getInstance().getHttpLanguage(mActivity));
        RetrofitServiceManager.getInstance()
                .getService(UserApiService.class, MKHttpConfigs.BASE_USER, "v1")
                .changeLanguage(params)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<Object>>>(mActivity, true, false) {
                    @Override
                    public void onSuccess(Response<ApiResponse<Object>> response) {
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        mView.onFailedMsg(msg);
                    }
                });
    }
}
