/*
 * Screen for creating a class session, or for editing one when a "lessonId" extra is passed, with
 * the mode fixed by that extra alone. initUiView reads the extras and binds views, then initData
 * fills defaults. In create mode initData asks the presenter for the course list; onCourseInfoList
 * may then ask for templates, which arrive in onClassTempList. A course picked in
 * CourseBelongActivity comes back through handleEvent on EventBus. Save reads the start-time
 * label, classDuration (minutes) and the selected course and template, and calls the presenter's
 * create or update; onCommit then posts events and leaves.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.tools.TKToast;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseActivity;
import com.velmeren.networkshcool.baselibrary.entity.ClassInfo;
import com.velmeren.networkshcool.baselibrary.entity.ClassTemplate;
import com.velmeren.networkshcool.baselibrary.entity.CourseBelongInfoEntity;
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent;
import com.velmeren.networkshcool.baselibrary.presenters.ClassCreatePresenter;
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectCommonDialog;
import com.velmeren.networkshcool.baselibrary.ui.dialog.TimeSelectDialog;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.utils.StringUtils;
import com.velmeren.networkshcool.baselibrary.views.ClassCreateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 创建课程
 */
public class ClassCreateActivity extends BaseActivity implements ClassCreateView, View.OnClickListener, CustomAdapt {
    /**
     * Duration picker, rebuilt from scratch on every tap of the duration row.
     */
    private TimeSelectDialog dialog;
    private LinearLayout ll_belong_course, ll_start_time, ll_class_duration,ll_class_type;
    private TextView tv_start_time, tv_class_duration, save,tv_title,tv_class_type, tv_belong_course_name;
    private ImageView delete;
    private EditText edit_txt;
    /**
     * Both are Unix timestamps in seconds, not milliseconds: initData divides currentTimeMillis by
     * 1000 and divides their difference by 60 to get minutes.
     */
    private long startTime, endTime;//课程的开始结束时间
    private List<ClassTemplate> mTypeList = new ArrayList<>();
    private List<CourseBelongInfoEntity> mcourseList = new ArrayList<>();
    /**
     * Templates backing selectTypeDialog; the dialog's item index is used directly as an index
     * into this list.
     */
    private List<ClassTemplate> mClassTempList = new ArrayList<>();
    /**
     * Defaults to the first fetched course and is replaced by handleEvent; while null, save sends
     * course id -1.
     */
    private CourseBelongInfoEntity selectedCourse;
    private ClassTemplate selectedClasstemp;
    private ClassCreatePresenter presenter;
    /**
     * Class length in minutes; save multiplies it by 60 to add it to the start timestamp in
     * seconds.
     */
    private int classDuration;
    private String lessonId, className;
    private SelectCommonDialog selectTypeDialog;
    /**
     * Indexes into the hour list ("0".."24", index equals hours) and minute list (steps of 5,
     * index = minutes / 5) that open the duration dialog; 8 selects "40", matching the default
     * 40-minute length in create mode.
     */
    private int hourPositon = 0, minitePostion = 8;
    @Override
    protected void onBeforeSetContentLayout() {
        //平板横屏，手机竖屏
        if(com.velmeren.networkshcool.baselibrary.utils.ScreenUtils.getInstance().isPad(this)){
            com.velmeren.networkshcool.baselibrary.utils.ScreenUtils.getInstance().setLandscape(this);
        } else {
            com.velmeren.networkshcool.baselibrary.utils.ScreenUtils.getInstance().setPortrait(this);
        }
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this,true,true, R.color.color_white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_create;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUiView() {
        lessonId = getIntent().getStringExtra("lessonId");//课程 ID
        startTime = getIntent().getLongExtra("startTime", 0);//开始时间
        endTime = getIntent().getLongExtra("endTime", 0);//结束时间
        className = getIntent().getStringExtra("className");//课程名
        ll_belong_course = (LinearLayout) findViewById(R.id.ll_belong_course);//所属课程
        ll_start_time = (LinearLayout) findViewById(R.id.ll_start_time);//开始上课时间
        ll_class_duration = (LinearLayout) findViewById(R.id.ll_class_duration);//上课时长
        ll_class_type = (LinearLayout) findViewById(R.id.ll_class_type);//课程类型
        tv_class_type = (TextView) findViewById(R.id.tv_class_type);//课程类型
        tv_class_duration = (TextView) findViewById(R.id.tv_class_duration);//上课时长
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);//开始上课时间
        tv_belong_course_name = (TextView) findViewById(R.id.tv_belong_course_name);//所属单课程
        delete = (ImageView) findViewById(R.id.delete);
        edit_txt = (EditText) findViewById(R.id.edit_txt);//课程名
        save = (TextView) findViewById(R.id.save);

        tv_title = (TextView) findViewById(R.id.tv_title);//标题
        //activity回退按钮
        View iv_close = findViewById(R.id.iv_close);
        // This close button finishes without the slide-out animation used by the back key.
        iv_close.setOnClickListener(v -> {
            this.finish();
        });
    }

    @Override
    protected void initData() {
        presenter = new ClassCreatePresenter(this, this);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        if (lessonId != null) {//表示是修改
            //修改默认显示
            int hour;
            String classTime = "";
            // Edit mode: the seconds difference becomes minutes, e.g. 5700 s gives 95 minutes,
            // shown as 1 hour 35 minutes, with hourPositon 1 and minitePostion 35 / 5 = 7 so the
            // picker opens on "1" and "35".
            classDuration = (int) ((endTime - startTime)/60);
            if (classDuration>=60){
                hour = classDuration / 60;
                classTime += hour + getString(R.string.course_hour);
                if (classDuration%60 !=0){
                    classTime +=  classDuration%60 + getString(R.string.mk_minute);
                }
                hourPositon = classDuration/60;
                minitePostion = classDuration%60/5;
            } else {
                classTime += classDuration + getString(R.string.mk_minute);
                // Under an hour, hourPositon keeps its initial 0; e.g. 25 minutes gives minute
                // index 5, which is "25".
                minitePostion =  classDuration/5;
            }

            tv_class_duration.setText(classTime);//时长
            if (className != null) {
                edit_txt.setText(className);
            }
            tv_start_time.setText(com.velmeren.networkshcool.baselibrary.utils.MKDateUtils.INSTANCE.stampToDate(startTime,1));//开始时间

            edit_txt.setCursorVisible(true);//设置光标可见
            edit_txt.setFocusableInTouchMode(true);//设置可以获取焦点
            edit_txt.requestFocus();//获取焦点光标出现
            tv_title.setText(getString(R.string.class_update));//标题
            // Course and type cannot be changed when editing, so both rows are hidden and
            // onCourseInfoList is never triggered in this mode.
            ll_class_type.setVisibility(View.GONE);//课程类型
            ll_belong_course.setVisibility(View.GONE);//所属单课程
        } else {//表示新增
            edit_txt.setText(AppPrefsUtil.getUserName() +getString(R.string.classhint));//课程名
            classDuration = 40;//默认时长
            tv_class_duration.setText(classDuration + getString(R.string.classminite));
            //开始时间为两分钟后（秒）
            long now = System.currentTimeMillis() / 1000;
            // Default start is 120 seconds ahead; the label below is computed from a fresh clock
            // read, so it can differ slightly from startTime.
            startTime = now + 120;//开始时间
            endTime = startTime+classDuration*60;//结束时间
            tv_start_time.setText(com.velmeren.networkshcool.baselibrary.utils.MKDateUtils.INSTANCE.stampToDate(System.currentTimeMillis() / 1000 + 120,1));//开始时间

            // The reply arrives in onCourseInfoList, which decides whether the course and type
            // rows are shown.
            presenter.getCourseList();//获取课程列表
        }
    }

    @Override
    protected void initListener() {
        ll_belong_course.setOnClickListener(this);//所属课程
        ll_start_time.setOnClickListener(this);//开始上课时间
        ll_class_duration.setOnClickListener(this);//课程时长
        ll_class_type.setOnClickListener(this);//课程类型
        save.setOnClickListener(this);//保存
        delete.setOnClickListener(this);//输入框中的 x
        edit_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only while the name holds non-whitespace text.
                if (edit_txt.getText().toString().trim().length() == 0) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Receives the course chosen in CourseBelongActivity; the Bundle carries it under
     * "selectcourse".
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void handleEvent(MessageEvent msg) {
        if ("event_course_belong".equals(msg.messageType)) {
            Bundle bundle = (Bundle) msg.message;
            if (!StringUtils.isBlank(bundle)) {
                CourseBelongInfoEntity courseBelongInfoEntity = (CourseBelongInfoEntity) bundle.getSerializable("selectcourse");
                selectedCourse = courseBelongInfoEntity;
                // selectedCourse is assigned even when the bundle entry is null, so a null entry
                // makes save send course id -1.
                if (courseBelongInfoEntity != null && tv_belong_course_name != null) {
                    tv_belong_course_name.setText(courseBelongInfoEntity.getName());//课程名
                }
            }
        }
    }

    /**
     * 根据不同的id，进行点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(this,R.anim.anim_right_out);
        } else if (id == R.id.ll_class_type) {//课程类型
            // The type dialog exists only after onClassTempList has run, so tapping this row
            // earlier does nothing.
            if (selectTypeDialog!=null) {
                selectTypeDialog.show(this);
            }
        } else if (id == R.id.ll_start_time) {//开始上课时间
            Calendar calendar = Calendar.getInstance();
            // Picks a date, then opens a time picker seeded with the hour and minute at the moment
            // the row was tapped; only the label text is changed, as "yyyy-MM-dd HH:mm", and save
            // parses that text rather than the startTime field.
            DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
                        // DatePicker months are zero-based, so 0 becomes 1 and is zero-padded to
                        // "01".
                        int month1 = month + 1;
                        String monthStr = month1 < 10 ? "0" + month1 : "" + month1;
                        String dayStr = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                        int h = calendar.get(Calendar.HOUR_OF_DAY);
                        int m = calendar.get(Calendar.MINUTE);
                        new TimePickerDialog(this, (vie, hourOfDay, minute) -> {
                            if (tv_start_time != null) {
                                tv_start_time.setText(year + "-" + monthStr + "-" + dayStr + " " + formatTime(hourOfDay,minute));//开始时间
                            }
                        }, h, m, true).show();

                    }, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            DatePicker datePicker = dialog.getDatePicker();

            // Days before today cannot be picked, though a past time on today still can.
            datePicker.setMinDate(System.currentTimeMillis());
            dialog.show();
        } else if (id == R.id.ll_belong_course) {//所属课程
            Bundle bundle = new Bundle();
            bundle.putString("selectCoursename", tv_belong_course_name.getText().toString().trim());
            // Hands the fetched course list and the current name to the chooser; the choice
            // returns through handleEvent, not an activity result.
            bundle.putSerializable("courselist", (Serializable) mcourseList);
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, CourseBelongActivity.class, -1, bundle, false,R.anim.anim_right_in,R.anim.activity_xhold);
        } else if (id == R.id.delete) {
            edit_txt.setText("");
            delete.setVisibility(View.GONE);
        } else if (id == R.id.ll_class_duration) {//课程时长
            this.dialog = null;
            this.dialog = new TimeSelectDialog();
            List<String> hours = Arrays.asList("0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24");
            List<String> mintus = Arrays.asList("0","5","10","15","20","25","30","35","40","45","50","55");
            // Opens on hourPositon/minitePostion; the select listener below changes classDuration
            // and the label but not these positions.
            this.dialog.setItemContentList(hours,mintus,hourPositon,minitePostion);
            this.dialog.setSelectListener((hour, minitue) -> {
                // E.g. hour 1 and minute 30 give 90 minutes.
                classDuration = (hour*60)+minitue;
                String classTime = "";
                if (hour>0){
                    classTime += hour + getString(R.string.course_hour)+minitue + getString(R.string.classminite);
                } else {
                    classTime += minitue + getString(R.string.classminite);
                }
                tv_class_duration.setText(classTime);//时长
                return null;
            });
            this.dialog.show(this);
        } else if (id == R.id.save) {
            //判断是修改还是新增课程
            if (lessonId != null && presenter != null) {//修改
                if (edit_txt.getText().toString().length() == 0) {
                    TKToast.showToast(this, getString(R.string.course_create_inputname_tip));
                    return;
                }
                if (tv_start_time.getText().toString().length() == 0) {
                    TKToast.showToast(this, getString(R.string.course_create_inputtime_tip));
                    return;
                }
                // The label text plus ":00" is parsed into a seconds timestamp, and the end is
                // that start plus classDuration * 60; e.g. 45 minutes adds 2700.
                presenter.updateClass(lessonId,
                        edit_txt.getText().toString().trim(),
                        com.velmeren.networkshcool.baselibrary.utils.MKDateUtils.INSTANCE.date2Stamp(tv_start_time.getText().toString()+":00"),
                        com.velmeren.networkshcool.baselibrary.utils.MKDateUtils.INSTANCE.date2Stamp(tv_start_time.getText().toString()+":00") + classDuration * 60);
            } else {//新增课程
                // Create mode sends -1 for a missing course or template, and save stays disabled
                // until onCommit re-enables it, blocking repeat submissions.
                long startLong = com.velmeren.networkshcool.baselibrary.utils.MKDateUtils.INSTANCE.date2Stamp(tv_start_time.getText().toString()+":00");
                int courseId = selectedCourse != null ? selectedCourse.getId():-1;
                int classType = selectedClasstemp != null?selectedClasstemp.getId():-1;
                presenter.createClass(startLong,
                        startLong + classDuration * 60,
                        courseId,classType,
                        edit_txt.getText().toString().trim());
                save.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 监听按键 keyCode 具体键位值 event 事件（一次长按算按下一次）
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out);
        }

        // The back key finishes with the slide-out animation and returns false, so the key is
        // reported as not consumed.
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        // For AutoSize: tablets adapt to height with a 768dp design size, phones to width with a
        // 375dp design size.
        if (com.velmeren.networkshcool.baselibrary.utils.ScreenUtils.getInstance().isPad(this)) {
            return false;
        }
        return true;
    }

    @Override
    public float getSizeInDp() {
        if (com.velmeren.networkshcool.baselibrary.utils.ScreenUtils.getInstance().isPad(this)) {
            return 768;
        }
        return 375;
    }

    @Override
    public void onCommit(ClassInfo classInfo) {
        // Re-enables save on every reply, including a null result, so the user can retry.
        save.setEnabled(true);
        if (classInfo!=null) {
            // Edit mode tells listeners to refresh and closes; create mode opens
            // LessonDetailActivity with the new id and "isFromNew" true.
            if (lessonId!=null){
                EventBus.getDefault().post(new MessageEvent("event_lesson_detail"));
                EventBus.getDefault().post(new MessageEvent("event_change_identity"));
                finish();
            } else {
                //创建成功
                EventBus.getDefault().post(new MessageEvent("event_change_identity"));
                Intent intent = new Intent(ClassCreateActivity.this, LessonDetailActivity.class);
                intent.putExtra("serial", classInfo.getId());
                intent.putExtra("isFromNew",true);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onCourseInfoList(List<CourseBelongInfoEntity> data) {
        if (data!=null){
            mcourseList = data;
            // The first course is preselected; with exactly one course there is nothing to choose,
            // so both the course and type rows are hidden.
            if (!mcourseList.isEmpty()){
                tv_belong_course_name.setText(mcourseList.get(0).getName());//所属课程
                selectedCourse = mcourseList.get(0);//选中的课程
                if (mcourseList.size() == 1){
                    ll_belong_course.setVisibility(View.GONE);
                    ll_class_type.setVisibility(View.GONE);
                }
            } else {
                // With no courses, class templates are requested and the type row is shown instead
                // of the course row.
                presenter.getTemplateList();
                ll_belong_course.setVisibility(View.GONE);
                ll_class_type.setVisibility(View.VISIBLE);
            }
        } else {
            presenter.getTemplateList();
            ll_belong_course.setVisibility(View.GONE);
            ll_class_type.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClassTempList(List<ClassTemplate> datas) {
        if (datas!=null){
            mClassTempList = datas;
            selectTypeDialog = new SelectCommonDialog();
            // x is the tapped position and picks the matching template from mClassTempList.
            selectTypeDialog.setSelectItemClickListener((s, x) -> {
                tv_class_type.setText(s);
                selectedClasstemp = mClassTempList.get(x);
                return null;
            });
            selectTypeDialog.setItemContentList2(mClassTempList);
            // The first template is preselected so save has a type id without the user opening the
            // dialog.
            if (mClassTempList!=null&&!mClassTempList.isEmpty()){
                selectedClasstemp = mClassTempList.get(0);
                tv_class_type.setText(selectedClasstemp.getName());
            }
        }
    }
    private String formatTime(int hour, int minute) {
        // Zero-pads to two digits, e.g. 9 and 5 give "09:05".
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }
    /**
     * 根据开始时间（HH:mm）和上课时长（分钟）算出结束时间
     *
     * @param startTime
     * @param classDuration
     * @return 结束时间 HH:mm
     */
    private String endTime(String startTime, int classDuration) {
        //上课时间的时分
        int hour = 0;
        // Parses "HH:mm" start text; if parsing fails the hour falls back to 0, and the minute
        // keeps whatever was parsed or 0.
        int minute = 0;
        try {
            hour = Integer.parseInt(startTime.split(":")[0]);
            minute = Integer.parseInt(startTime.split(":")[1]);
        } catch (Exception e) {
            hour = 0;
        }
        //本节课的时长
        int durHour = classDuration / 60;
        int durMinute = classDuration % 60;
        //最后算出结束时间
        int endHour = hour;
        int endMinute = minute + durMinute;
        //分钟满一个小时，进位
        if (endMinute >= 60) {
            endMinute = endMinute % 60;
            endHour = hour + durHour;
            //跨天的情况
            if (endHour >= 24) {
                endHour = endHour - 23;
            } else {
                endHour = endHour + 1;
            }
        } else {
            // Without a carry, hours past midnight wrap by 24, e.g. "23:00" plus 120 minutes gives
            // 25 → "01:00".
            endHour = endHour + durHour;
            if (endHour >= 24) {
                endHour = endHour - 24;
            }
        }
        Log.i("endTime", formatTime(endHour,endMinute));
        return formatTime(endHour,endMinute);
    }
}
