/*
 * Loads and saves teacher remarks for a lesson and reports each result to a HomeworkRemarkView.
 * Every method except uploadResourceFile first rejects a missing lessonId. It then calls
 * CourseApiService on the BASE_TEA_STU host with version "v1" and forwards the outcome to a
 * matching view callback. The three loaders (students, remark config, existing remarks) pass null
 * to the view on failure. commitRemark reports success and failure alike. File uploads go to an
 * UploadPresenter built in the constructor with the same activity and view. Calls are independent
 * and may run in any order.
 */
package com.velmeren.networkshcool.baselibrary.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity;
import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity;
import com.velmeren.networkshcool.baselibrary.entity.TeacherRemarkEntity;
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity;
import com.velmeren.networkshcool.baselibrary.http.ApiResponse;
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber;
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager;
import com.velmeren.networkshcool.baselibrary.http.api.CourseApiService;
import com.velmeren.networkshcool.baselibrary.http.utils.RxUtils;
import com.velmeren.networkshcool.baselibrary.utils.StringUtils;
import com.velmeren.networkshcool.baselibrary.views.HomeworkRemarkView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Response;

/**
 * 课程点评的presenter
 */

public class RemarkPresenter extends BasePresenter<HomeworkRemarkView> {

    /**
     * Same view object as the one passed to super; callbacks are invoked on it directly.
     */
    private HomeworkRemarkView homeworkRemarkView;
    private Activity mActivity;
    /**
     * Single upload helper reused by every uploadResourceFile call.
     */
    private UploadPresenter uploadPresenter;

    public RemarkPresenter(Activity at, HomeworkRemarkView v) {
        super(at, v);
        mActivity = at;
        homeworkRemarkView = v;
        uploadPresenter = new UploadPresenter(mActivity,v);
    }

    /**
     * A null or empty lessonId returns at once, and the view gets no callback at all.
     */
    public void getStudentList(String lessonId) {

        if (TextUtils.isEmpty(lessonId)) {
            return;
        }

        // Query map built by getPageRowMap for arguments 1 and 100. The three flags below are
        // added to it, each set to 1.
        HashMap<String, Object> pageMap = MKHttpConfigs.getPageRowMap(1, 100);

        pageMap.put("show_remark", 1);
        pageMap.put("attendance_status", 1);
        pageMap.put("show_attendance", 1);

        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU,
                        "v1")
                .getLessonStuList(lessonId, pageMap)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<LessonStuEntity>>>(mActivity, false, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<LessonStuEntity>> response) {
                        // With a null body the success path calls nothing, while a failure calls
                        // onStuInfoList(null). The view must therefore cope with both no callback
                        // and a null list.
                        if (response.body()!=null) {
                            homeworkRemarkView.onStuInfoList(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        homeworkRemarkView.onStuInfoList(null);
                    }
                });
    }

    public void getRemarkConfig(String lessonId) {

        if (StringUtils.isBlank(lessonId)) {
            return;
        }

        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU,
                        "v1")
                .getRemarkConfig(lessonId)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<List<LessonInfoEntity.RemarkConfig>>>>(mActivity, false, false) {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<LessonInfoEntity.RemarkConfig>>> response) {
                        if (response.body()!=null) {
                            homeworkRemarkView.onRemarkConfigList(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // A null list signals a failed load; the view must accept null here.
                        homeworkRemarkView.onRemarkConfigList(null);
                    }
                });
    }

    /**
     * Only lessonId is validated; studentId is passed to the service as given, null or empty
     * included.
     */
    public void getRemarkDetail(String lessonId, String studentId){
        if (StringUtils.isBlank(lessonId)) {
            return;
        }

        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU,
                        "v1")
                .getRemarkDetails(lessonId,studentId)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<List<TeacherRemarkEntity>>>>(mActivity, true, false) {
                    @Override
                    public void onSuccess(Response<ApiResponse<List<TeacherRemarkEntity>>> response) {
                        if (response.body()!=null) {
                            homeworkRemarkView.onTeaRemarkList(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        homeworkRemarkView.onTeaRemarkList(null);
                    }
                });
    }

    /**
     * Sends one request whose body holds the whole student id list and one shared remark list. For
     * example, students [3, 7] with two remarks applies both remarks to both students.
     */
    public void commitRemark(String lessonId, List<Integer> students, List<TeacherRemarkEntity> remarks) {
        if (StringUtils.isBlank(lessonId)) {
            return;
        }

        Map<String,Object> remarkParams = new HashMap<>();
        remarkParams.put("students", students);
        remarkParams.put("remark", remarks);

        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU,
                        "v1")
                .commitRemark(lessonId,remarkParams)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<Object>>>(mActivity, false, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<Object>> response) {
                        // onRemarkSubmit is called here and in onFailure alike, so the view cannot
                        // tell success from failure through this callback.
                        homeworkRemarkView.onRemarkSubmit();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        homeworkRemarkView.onRemarkSubmit();
                    }
                });
    }

    /**
     * Delegates the upload to the shared UploadPresenter and receives the resulting UploadEntity
     * list through a callback.
     */
    public void uploadResourceFile(List<String> filePaths) {
        // Uploads under the "other" category, then passes the uploaded files to the view.
        uploadPresenter.uploadFile("other", filePaths, new Function1<List<UploadEntity>, Unit>() {
            @Override
            public Unit invoke(List<UploadEntity> urls) {
                // Unlike the request callbacks above, this one checks the view for null before
                // using it.
                if (homeworkRemarkView != null) {
                    homeworkRemarkView.onRemarkUpload(urls);
                    // Upload results are passed to the view before its success loading indicator
                    // is hidden.
                    homeworkRemarkView.hideSuccessLoading();
                }
                // A Java implementation of the Kotlin Function1 must return a Unit-typed value;
                // null is returned as that value.
                return null;
            }
        });
    }

    /**
     * Only lessonId is checked. On failure the view gets no callback, so onRemarkDelete means the
     * request succeeded.
     */
    public void deleteRemark(String lessonId, String studentId) {

        if (StringUtils.isBlank(lessonId)) {
            return;
        }

        RetrofitServiceManager.getInstance()
                .getService(CourseApiService.class, MKHttpConfigs.BASE_TEA_STU,
                        "v1")
                .deleteRemark(lessonId,studentId)
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseSubscriber<Response<ApiResponse<Object>>>(mActivity, false, true) {
                    @Override
                    public void onSuccess(Response<ApiResponse<Object>> response) {
                        homeworkRemarkView.onRemarkDelete();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                    }
                });
    }

}
