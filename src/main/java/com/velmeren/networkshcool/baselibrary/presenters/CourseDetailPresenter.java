/*
 * Fetches a course's detail, its lessons and materials page by page, and its lesson files, and
 * binds a course. Each goes through the shared course API service at the version that endpoint
 * uses (v1, v2 or v3). Results go to the CourseDetailView: three methods pass null on failure,
 * getLessonFiles reports problems through onFailedMsg, and onBindCourse reports nothing. The view
 * and activity are given to BasePresenter and also kept here for the subscriber callbacks.
 */
package com.velmeren.networkshcool.baselibrary.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;
import com.velmeren.networkshcool.baselibrary.entity.CourseDetailInfoEntity;
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoByPageEntity;
import com.velmeren.networkshcool.baselibrary.entity.ResourceByPageEntity;
import com.velmeren.networkshcool.baselibrary.http.ApiResponse;
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber;
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager;
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService;
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils;
import com.velmeren.networkshcool.baselibrary.views.CourseDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 课程详情Presenter，用于获取课程详情、课节、课件等数据
 */

public class CourseDetailPresenter extends BasePresenter {
    private CourseDetailView courseDetailView;
    private Activity mActivity;

    public CourseDetailPresenter(CourseDetailView courseDetailView, Activity activity) {
        super(activity, courseDetailView);
        this.courseDetailView = courseDetailView;
        this.mActivity = activity;
    }

    /**
     * An empty or null serial returns at once without any callback, so the view gets nothing in
     * that case.
     */
    public void getCourseDetail(String serial) {
        if (TextUtils.isEmpty(serial)) {
            return;
        }
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v2")
                .getCourseDetail(serial)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<CourseDetailInfoEntity>>>(mActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<CourseDetailInfoEntity>> response) {
                        if (response.body() == null) return;
                        courseDetailView.courseDetailCallback(response.body().getData());
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        courseDetailView.courseDetailCallback(null);
                    }
                });

    }

    /**
     * Requests one page of 20 lessons for a course, with the type string sent as the state filter;
     * an empty serial again returns without a callback.
     */
    public void getCourseDetailByPage(String serial, int page, String type) {
        if (TextUtils.isEmpty(serial)) {
            return;
        }
        // The 20-row paging map is extended with state, so one map carries both paging and the
        // type filter.
        HashMap<String, Object> pageMap = MKHttpConfigs.getPageRowMap(page, 20);
        pageMap.put("state", type);
        // Unlike the other calls here, this subscriber is built with false as its first flag.
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1")
                .getCourseDetailByPage(serial, pageMap)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<LessonInfoByPageEntity>>>(mActivity, false, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<LessonInfoByPageEntity>> response) {
                        // Both callbacks here check the view for null before calling it, which the
                        // other methods do not.
                        if (courseDetailView != null && response.body() != null) {
                            courseDetailView.courseDetailByPageCallback(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        if (courseDetailView != null){
                            courseDetailView.courseDetailByPageCallback(null);
                        }
                    }
                });

    }

    /**
     * Integer.parseInt runs before any request is made, so a null or non-numeric serial throws
     * NumberFormatException to the caller; both result callbacks are empty, so the view hears
     * nothing either way.
     */
    public void onBindCourse(String serial, Map<String, Object> params) {
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1")
                .onBindCourse(Integer.parseInt(serial), params)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<Object>>>(mActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<Object>> response) {
                    }

                    @Override
                    public void onFailure(String msg, int code) {

                    }
                });
    }

    /**
     * Loads the files of a lesson from the v2 API and passes the serial back with them, so the
     * view knows which lesson they belong to.
     */
    public void getLessonFiles(String serial) {
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v2")
                .lessonfiles(serial)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<List<LessonFilesEntity>>>>(mActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<LessonFilesEntity>>> response) {
                        // A missing body or any result code other than 0 counts as failure and
                        // shows the localized data_wrong message instead of calling
                        // lessonFilesCallback.
                        if (response.body() == null || response.body().getResult() != 0) {
                            courseDetailView.onFailedMsg(mActivity.getResources().getString(R.string.data_wrong));
                            return;
                        }
                        courseDetailView.lessonFilesCallback(response.body().getData(),serial);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        courseDetailView.onFailedMsg(msg);
                    }
                });

    }

    /**
     * Requests one page of 20 course materials from the v3 API, with no state filter; an empty
     * serial returns without a callback.
     */
    public void getCourseMaterialByPage(String serial, int page) {
        if (TextUtils.isEmpty(serial)) {
            return;
        }
        HashMap<String, Object> pageMap = MKHttpConfigs.getPageRowMap(page, 20);
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v3")
                .getCourseMaterialByPage(serial, pageMap)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<ResourceByPageEntity>>>(mActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<ResourceByPageEntity>> response) {
                        if (response.body() == null) return;
                        courseDetailView.courseMaterialByPageCallback(response.body().getData());
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        courseDetailView.courseMaterialByPageCallback(null);
                    }
                });

    }
}
