/*
 * Loads the lists a class-creation screen needs and submits new or edited classes. Each method
 * fires one request through the shared Retrofit service for the v1 teacher/student API and hands
 * the result to the ClassCreateView on success. The calls are independent and may run in any
 * order. A response with a null body is dropped with no view callback, and only getCourseList
 * reports failure to the view, by passing null.
 */
package com.velmeren.networkshcool.baselibrary.presenters;

import android.app.Activity;

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;
import com.velmeren.networkshcool.baselibrary.entity.ClassInfo;
import com.velmeren.networkshcool.baselibrary.entity.ClassTemplate;
import com.velmeren.networkshcool.baselibrary.entity.CourseBelongInfoEntity;
import com.velmeren.networkshcool.baselibrary.http.ApiResponse;
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber;
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager;
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService;
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils;
import com.velmeren.networkshcool.baselibrary.views.ClassCreateView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ClassCreatePresenter {
    private ClassCreateView classCreateView;
    private Activity mActivity;

    /**
     * Both references are stored as given and used by every request method; the activity goes to
     * each BaseSubscriber.
     */
    public ClassCreatePresenter(ClassCreateView classCreateView, Activity activity) {
        this.classCreateView = classCreateView;
        this.mActivity = activity;
    }

    /**
     * Requests the course-belong list for the fixed argument 1; the view gets the list on success
     * and null on failure, so onCourseInfoList must accept null.
     */
    public void getCourseList() {
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1")
                .getCourseBelongList(1)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<List<CourseBelongInfoEntity>>>>(mActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<CourseBelongInfoEntity>>> response) {
                        if (response.body() == null) return;
                        classCreateView.onCourseInfoList(response.body().getData());
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        classCreateView.onCourseInfoList(null);

                    }
                });
    }

    /**
     * Uses explicit schedulers instead of the shared transformer: the request subscribes and
     * unsubscribes on the io scheduler, and its result is observed on the Android main thread,
     * where onClassTempList is called.
     */
    public void getTemplateList() {
        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1")
                .getClassTemplate()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Response<ApiResponse<List<ClassTemplate>>>>(mActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<ClassTemplate>>> response) {
                        if (response.body() == null) return;
                        classCreateView.onClassTempList(response.body().getData());
                    }

                    // A failed request leaves the view without any template callback.
                    @Override
                    public void onFailure(String msg, int code) {

                    }
                });
    }


    /**
     * Builds the create-class body: starttime, endtime and name always go in, while course_id and
     * template_id are sent only when not -1. For example createClass(s, e, -1, 7, "Math") sends
     * starttime, endtime, template_id=7 and name, with no course_id.
     */
    public void createClass(long startTime, long endTime, int classBelongId, int templateId, String className) {
        Map<String, Object> params = new HashMap<>();
        params.put("starttime", startTime);
        params.put("endtime", endTime);
        if (classBelongId != -1) {
            params.put("course_id", classBelongId);
        }
        if (templateId != -1) {
            params.put("template_id", templateId);
        }
        params.put("name", className);
        RetrofitServiceManager.getInstance().getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1")
                .createClass(params)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<ClassInfo>>>(mActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<ClassInfo>> response) {
                        if (response.body() == null) return;
                        classCreateView.onCommit(response.body().getData());
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                    }
                });
    }

    /**
     * Sends only the name and the two times for an existing class; course and template are not
     * part of this request body.
     */
    public void updateClass(String classId, String className, long startTime, long endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("starttime", startTime);
        params.put("endtime", endTime);
        params.put("name", className);
        RetrofitServiceManager.getInstance().getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU, "v1")
                .updateClass(classId, params)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<Object>>>(mActivity, true, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<Object>> response) {
                        if (response.body() == null) return;
                        // The server data is ignored, so the view gets a ClassInfo carrying just
                        // the id that was passed in, through the same callback used after
                        // creation.
                        classCreateView.onCommit(new ClassInfo().setId(classId));
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                    }
                });
    }
}
