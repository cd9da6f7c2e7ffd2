/*
 * Shows a lesson reminder as a dialog-style activity, and on confirmation asks the join-room
 * presenter to enter that lesson's room. initData reads the LessonEntity from the intent and
 * builds the message; onNewIntent repeats this so a new reminder can reuse the same instance. Only
 * touches on the two buttons are passed on. The presenter answers through joinRoom on success or
 * onFailedMsg on failure, and both close the dialog.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velmeren.corelibrary.TKJoinRoomModel;
import com.velmeren.corelibrary.TKSdkApi;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseJoinRoomActivity;
import com.velmeren.networkshcool.baselibrary.databinding.DialogActivityBinding;
import com.velmeren.networkshcool.baselibrary.entity.LessonEntity;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.LocalNotifyUtils;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils;

public class LessonNotifyDialogActivity extends BaseJoinRoomActivity<DialogActivityBinding> implements View.OnClickListener {
    private LessonEntity lessonEntity;
    private TextView tvCancel, tvOk;
    private TextView tvToastMsg;
    /**
     * A new model is created on each OK tap, so only the latest request's model is held here.
     */
    TKJoinRoomModel model;

    @Override
    protected void onBeforeSetContentLayout() {

    }


    @Override
    protected void initData() {
        lessonEntity = (LessonEntity) getIntent().getSerializableExtra("lessonEntity");
        tvToastMsg = (TextView) findViewById(R.id.tvToastMsg);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        //课程tvToastMsg 提醒
        if (lessonEntity != null) {
            // Start time is compared in seconds. With a start 600 s away, notifyRemain is 600 and
            // the message shows "10" minutes; 119 s shows "1" because of integer division. Five
            // seconds or less, including a start already past, uses the starting-now text.
            long cur = System.currentTimeMillis() / 1000;
            long notifyRemain = (lessonEntity.getStarttime() - cur);
            String mToastMsg;
            if (notifyRemain > 5) {
                mToastMsg = String.format(getResources().getString(R.string.tk_lesson_dialog_txt), lessonEntity.getRoomname(), notifyRemain / 60 + "");
            } else {
                mToastMsg = String.format(getResources().getString(R.string.tk_lesson_dialog_txt2), lessonEntity.getRoomname());
            }
            tvToastMsg.setText(mToastMsg);
        }

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initUiView() {

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches outside both buttons return true without dispatching, so they are consumed and
        // tapping outside does nothing.
        if (ScreenUtils.getInstance().isInView(event, tvCancel) || ScreenUtils.getInstance().isInView(event, tvOk)) {
            return super.dispatchTouchEvent(event);
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tvOk.getId()) {
            model = null;
            model = new TKJoinRoomModel();
            model.setUserId(AppPrefsUtil.getUserId());
            model.setNickName(AppPrefsUtil.getUserName());
            // Teachers join with role 0 and everyone else with role 2. No request is sent when the
            // lesson is missing or its id is 0.
            int role = AppPrefsUtil.isTeacher() ? 0 : 2;
            model.setUserRole(role);
            if (lessonEntity != null && lessonEntity.getId() != 0) {
                joinRoomPresenter.requestJoinRoom(lessonEntity.getId() + "", model);
            }
        } else if (v.getId() == tvCancel.getId()) {
            finish();
        }
    }

    @Override
    public void joinRoom(TKJoinRoomModel model) {
        // The room is entered from the activity LocalNotifyUtils reports as current, not from this
        // dialog. This dialog then closes even if there is no current activity.
        if (LocalNotifyUtils.getCurrentActivity() != null) {
            LocalNotifyUtils.isEnterClass(LocalNotifyUtils.getCurrentActivity(), model);
            TKSdkApi.joinRoom(LocalNotifyUtils.getCurrentActivity(), model);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new lesson. If the new intent has no lessonEntity, the
        // field becomes null and the previous message stays on screen.
        setIntent(intent);
        initData();
    }


    @Override
    public void onFailedMsg(String msg) {
        ToastUtils.showShortToast(msg);
        finish();
    }
}
