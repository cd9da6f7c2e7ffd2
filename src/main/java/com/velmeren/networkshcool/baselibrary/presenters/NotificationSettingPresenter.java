/*
 * Reads and changes the user's notification switches through UserApiService on the BASE_TEA_STU
 * host with version "v1". getNoticeSwitch fetches the current settings and passes the response
 * data to the view. setNoticeSwitch sends one key/value pair, and both of its callbacks are empty,
 * so nothing reaches the view. Each call builds its own request and subscription. The two methods
 * share only the activity and view stored at construction, and the code needs no call order.
 */
package com.velmeren.networkshcool.baselibrary.presenters;

import android.app.Activity;

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;
import com.velmeren.networkshcool.baselibrary.entity.NotificationEntity;
import com.velmeren.networkshcool.baselibrary.http.ApiResponse;
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber;
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager;
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService;
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils;
import com.velmeren.networkshcool.baselibrary.views.NotificationSettingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 消息设置
 */
public class NotificationSettingPresenter extends BasePresenter {
    /**
     * Activity kept for the BaseSubscriber instances created in each request.
     */
    private Activity mActivity;
    /**
     * Receiver of loaded settings; it is checked for null before use in getNoticeSwitch.
     */
    private NotificationSettingView mView;

    public NotificationSettingPresenter(Activity at, NotificationSettingView v) {
        super(at, v);
        mActivity = at;
        mView = v;
    }

    /**
     * The failure callback is empty, so the view gets no call when the request fails.
     */
    public void getNoticeSwitch() {
        RetrofitServiceManager.getInstance()
                .getService(UserApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1").getNoticeSwitch()
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<NotificationEntity>>>(mActivity, true, true) {

                    @Override
                    public void onFailure(String msg, int code) {

                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<NotificationEntity>> response) {
                        // Retrofit returns a null body for non-successful HTTP responses, so this
                        // guard also skips those. getData() itself may still be null and is
                        // forwarded unchanged.
                        if (mView == null || response.body() == null)
                            return;
                        mView.getNotificationSettingDefault(response.body().getData());
                    }
                });
    }

    /**
     * Wraps the pair into a request map {"key": key, "value": value}. For example, key "a" and
     * value "1" send exactly those two entries.
     */
    public void setNoticeSwitch(String key, String value) {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("key", key);
        mMap.put("value", value);
        // This chain sets the subscribe, unsubscribe and observe schedulers itself rather than
        // using RxUtils.ioToMain(), so results are delivered on the Android main thread.
        RetrofitServiceManager.getInstance()
                .getService(UserApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1").setNoticeSwitch(mMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Response<ApiResponse<Object>>>(mActivity, true, false) {

                    @Override
                    public void onFailure(String msg, int code) {

                    }

                    @Override
                    public void onSuccess(Response<ApiResponse<Object>> response) {

                    }
                });
    }
}
