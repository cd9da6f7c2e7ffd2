package com.velmeren.networkshcool.baselibrary.presenters;

import android.app.Activity;

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;
import com.velmeren.networkshcool.baselibrary.http.ApiResponse;
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber;
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager;
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService;
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils;
import com.velmeren.networkshcool.baselibrary.views.CourseMainView;

import java.util.List;

import retrofit2.Response;

/**
 * The dates around today that have lessons, one tab each on the course screen.
 */
public class CourseMainPresenter {
    private CourseMainView courseMainView;
    private Activity mActivity;

    public CourseMainPresenter(CourseMainView courseMainView, Activity activity) {
        this.courseMainView = courseMainView;
        this.mActivity = activity;
    }

    /**
     * A missing body or a failure gives no callback, so the tabs already shown stay.
     */
    public void getCourseDate() {
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1")
                .getCourseDateList()
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<List<String>>>>(mActivity, false, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<String>>> response) {
                        if (response.body() == null || response.body().getData() == null) return;
                        courseMainView.onCourseDateList(response.body().getData());
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                    }
                });
    }
}
