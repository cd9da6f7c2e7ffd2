/*
 * Shows a floating voice-answer panel whose content depends on the local user's role and on the
 * answer bean shared through TKVoiceTestUtil. In the open state a teacher or assistant picks a
 * language and a duration, and pressing start hands both to the VoiceActionListener. In the start
 * state teachers see a countdown, the submission list and counts, while students get a ready
 * animation, a timer, and redo and submit buttons. TKVoiceTestUtil calls back through
 * VoiceTestListener for ticks, finish, incoming starts and submissions, skipped readiness and
 * upload, and the dialog redraws from the bean each time. One shared instance lives in a static
 * field that dismissDialog clears.
 */
package com.zalnotra.toolcase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.msebera.android.httpclient.util.TextUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.zalnotra.R;
import com.zalnotra.adapter.VoiceAnswerAdapter;
import com.zalnotra.entity.VoiceLangEnum;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.BaseClassRoomActivity;
import com.zalnotra.ui.dialog.BaseFragmentDialog;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.TKVoiceTestUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.Arrays;

/**
 * Acts as its own click listener, so every view wired with setOnClickListener(this) in initView or
 * updateView is routed to onClick.
 */
public class TKToolVoiceAnswerDialog extends BaseFragmentDialog implements TKVoiceTestUtil.VoiceTestListener {

    private TextView tvTeaTitle;
    private TextView tvLang;
    private TextView tvTime;
    private TextView tvStart;
    private TextView tvTeaTimer;
    private TextView tvTotalNum;
    private TextView tvSubmitNum;
    private TextView tvUnsubmittedNum;
    private RecyclerView rvAnswer;
    private TextView tvSubmitEmpty;
    private Group groupTeaStart;
    private LottieAnimationView lavLoading;//正在上传
    private LottieAnimationView lavReady;//开始录制倒计时
    private LottieAnimationView lavRecord;//录制
    private ImageView ivClose;
    private Group groupTeaOpen;
    private ConstraintLayout clLang;
    private ConstraintLayout clTime;
    /**
     * Passed to configViewPercent as the reference view when sizing; setRootView must be called
     * before showing, otherwise null is passed.
     */
    private View mRootView;
    /**
     * Index into VoiceLangEnum.values(); initData resets it to 1, so the second enum constant is
     * the default until the teacher picks another.
     */
    private int langPos;//语言位置
    /**
     * Index shared by timeArray and timeDescArray; initData resets it to 0, which gives 10 seconds
     * and the label "10s".
     */
    private int timePos;//时间位置
    private CheckBox chTransVoice;//语音转换开关
    private String lang;//所选语言
    /**
     * Together with lang, this is the value sent to onStart; it stays 0 until updateData runs in
     * the open state, and onClick refuses to start while it is 0.
     */
    private int time;//时间
    /**
     * Durations in seconds, index-aligned with timeDescArray; both arrays must keep the same
     * length and order because a single timePos indexes both.
     */
    private Integer[] timeArray = {10, 20, 30, 60};
    private String[] timeDescArray = {"10s", "20s", "30s", "60s"};
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * dialog is fully constructed.
     */
    private static volatile TKToolVoiceAnswerDialog mInstance;
    private ConstraintLayout clPermission;//权限
    private Group groupStu;
    private TextView tvStuTimer;
    private TextView tvRedo;//重试
    private TextView tvSubmit;//提交
    /**
     * Receives user actions such as start, redo, submit, permission request and end of the ready
     * animation; every call site null-checks it, so actions are dropped while it is unset.
     */
    private TKVoiceTestUtil.VoiceActionListener listener;
    private ConstraintLayout clParent;
    /**
     * Rebuilt by each updateResult; its media player is released before replacement and again in
     * onDetach.
     */
    private VoiceAnswerAdapter answerAdapter;

    public TKToolVoiceAnswerDialog() {

    }

    /**
     * Lazily creates one shared dialog; after dismissDialog clears the field, the next call builds
     * a fresh dialog with new views and default positions.
     */
    public static TKToolVoiceAnswerDialog getInstance() {
        if (mInstance == null) {
            synchronized (TKToolVoiceAnswerDialog.class) {
                if (mInstance == null) {
                    mInstance = new TKToolVoiceAnswerDialog();
                }
            }
        }
        return mInstance;
    }

    public void setListener(TKVoiceTestUtil.VoiceActionListener listener) {
        this.listener = listener;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    @Override
    protected int getLayoutResId() {
        return Tools.isPad(mContext) ? R.layout.tk_dialog_voice_answer_pad : R.layout.tk_dialog_voice_answer;
    }

    @Override
    protected void initView(View view) {
        // Only finds views and wires listeners here; which groups are visible is decided later by
        // updateView.
        clParent = view.findViewById(R.id.tl_cl_av_parent);
        tvTeaTitle = view.findViewById(R.id.tk_tv_va_title);
        ivClose = view.findViewById(R.id.tk_iv_va_close);
        ivClose.setOnClickListener(this);
        tvLang = view.findViewById(R.id.tk_tv_select_lang);
        tvTime = view.findViewById(R.id.tk_tv_va_select_time);
        clLang = view.findViewById(R.id.tk_va_cl_lang);
        clTime = view.findViewById(R.id.tk_va_cl_time);
        tvStart = view.findViewById(R.id.tk_tv_va_start);
        groupTeaOpen = view.findViewById(R.id.tk_group_va_tea_open);
        tvStart.setOnClickListener(this);
        groupTeaStart = view.findViewById(R.id.tk_group_va_tea_start);
        tvTeaTimer = view.findViewById(R.id.tk_tv_va_tea_time);
        tvTotalNum = view.findViewById(R.id.tk_tv_va_user_num);
        tvSubmitNum = view.findViewById(R.id.tk_tv_va_submitted);
        tvUnsubmittedNum = view.findViewById(R.id.tk_tv_va_unsubmitted);
        tvSubmitEmpty = view.findViewById(R.id.tk_tv_va_submit_empty);
        rvAnswer = view.findViewById(R.id.tk_rv_va_submit);
        //语音转换开关
        chTransVoice = view.findViewById(R.id.tk_cb_trans_voice);
        // Toggling the switch changes whether every row shows converted text and redraws all rows;
        // before updateResult builds an adapter the toggle only changes the checked state, which
        // updateResult reads later.
        chTransVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (answerAdapter != null) {
                answerAdapter.setShowContent(isChecked);
                answerAdapter.notifyDataSetChanged();
            }
        });

        lavReady = view.findViewById(R.id.tk_av_lav_ready);
        clPermission = view.findViewById(R.id.tk_cl_av_permission);
        clPermission.setOnClickListener(this);
        lavRecord = view.findViewById(R.id.tv_lav_av_record);
        groupStu = view.findViewById(R.id.tk_group_av_stu);
        tvStuTimer = view.findViewById(R.id.tk_tv_va_stu_time);
        tvRedo = view.findViewById(R.id.tk_tv_va_redo);
        tvSubmit = view.findViewById(R.id.tk_tv_va_summit);
        lavLoading = view.findViewById(R.id.tk_lav_av_loading);
    }

    @Override
    protected void resolveBundle(Bundle bundle) {

    }

    /**
     * Open state takes priority over start state. Open shows the teacher setup; start shows either
     * teacher results or student recording controls. Users matching neither role branch see no
     * change.
     */
    private void updateView() {
        if (TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isOpen()) {
            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                tvTeaTitle.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
                groupTeaStart.setVisibility(View.GONE);
                groupTeaOpen.setVisibility(View.VISIBLE);
                clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
            }
        } else {
            if (TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart()) {
                if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                    groupTeaOpen.setVisibility(View.GONE);
                    tvTeaTitle.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);

                    // When the bean says the teacher is already in the list, the countdown is
                    // skipped and the results page is shown straight away.
                    if (TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isInList()) {//已经在列表中，直接显示老师开始页
                        onTeaStart();
                    } else {//需要先倒计时
                        // The background is cleared so that only the ready animation shows during
                        // the countdown; onTeaStart restores the shadow drawable.
                        clParent.setBackground(null);
                        clParent.setBackgroundColor(mContext.getColor(R.color.transparent));
                        lavReady.setVisibility(View.VISIBLE);
                        lavReady.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                onTeaStart();
                                if (listener != null) {
                                    listener.onReadyEnd();
                                }
                            }
                        });
                    }
                } else if (TKUserUtil.mySelf_isStudent()) {
                    // Submit and redo are wired only here, so they respond only for students in
                    // the start state.
                    tvSubmit.setOnClickListener(this);
                    tvRedo.setOnClickListener(this);
                    ivClose.setVisibility(View.GONE);
                    tvTeaTitle.setVisibility(View.GONE);
                    groupTeaStart.setVisibility(View.GONE);
                    clParent.setBackground(null);
                    clParent.setBackgroundColor(mContext.getColor(R.color.transparent));
                    // isTimerTick tells whether recording has already begun; if it has, the ready
                    // animation is skipped and the controls appear at once.
                    if (!TKVoiceTestUtil.getInstance().isTimerTick()) {//未开始倒计时
                        lavReady.setVisibility(View.VISIBLE);
                        lavReady.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                lavReady.setVisibility(View.GONE);
                                clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
                                tvSubmit.setEnabled(true);
                                groupStu.setVisibility(View.VISIBLE);
                                if (listener != null) {
                                    listener.onReadyEnd();
                                }
                                // Once readiness ends, a missing storage permission reveals
                                // clPermission, whose click forwards onRequestPermission to the
                                // listener.
                                if (!BaseClassRoomActivity.checkStoragePermission(TKToolVoiceAnswerDialog.this.requireActivity())) {
                                    clPermission.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {//已经开始
                        lavReady.setVisibility(View.GONE);
                        clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
                        tvSubmit.setEnabled(true);
                        groupStu.setVisibility(View.VISIBLE);
                        if (!BaseClassRoomActivity.checkStoragePermission(TKToolVoiceAnswerDialog.this.requireActivity())) {
                            clPermission.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    //老师开始答题页面
    private void onTeaStart() {
        // The bean is in the start state here, so updateData rebuilds the result list and
        // updateSize applies the results proportions.
        updateData();
        updateSize();
        clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
        tvTeaTitle.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        groupTeaStart.setVisibility(View.VISIBLE);
        // CompoundButton notifies only when the state actually changes, so the adapter is
        // refreshed here only if the switch was off.
        chTransVoice.setChecked(true);
        lavReady.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // updateView runs before the positions are reset, which is harmless because the open-state
        // branch of updateView never reads them; updateData below does.
        updateView();
        this.setCancelable(false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();//处点击空白处无法取消dialog
            WindowManager.LayoutParams params = window.getAttributes();
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it, and
            // setCancelable(false) keeps such touches from closing it; the window flags are set to
            // this single value.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window.setAttributes(params);
        }
        langPos = 1;
        timePos = 0;
        // Registers this dialog for timer, start, submit, skip and upload callbacks from
        // TKVoiceTestUtil.
        TKVoiceTestUtil.getInstance().setListener(this);
        updateData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is repeated here because the dialog window exists by onStart; updateSize does
        // nothing while there is no dialog.
        updateSize();
    }

    /**
     * In the open state this shows the current selections and wires the two selectors; in the
     * start state it rebuilds the results. For students it does nothing.
     */
    public void updateData() {
        if ((TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isOpen()) {
            lang = VoiceLangEnum.values()[langPos].getLang();
            tvLang.setText(VoiceLangEnum.values()[langPos].getDesc());
            clLang.setOnClickListener(v -> {
                // The popup callback updates the position, the label and the value together so the
                // three never drift apart.
                VoiceAnswerSelectPopWindow.getInstance().showPopupWindow(requireActivity(), clLang, Arrays.asList(VoiceLangEnum.values()), langPos, pos -> {
                    langPos = pos;
                    VoiceLangEnum result = VoiceLangEnum.values()[pos];
                    tvLang.setText(result.getDesc());
                    lang = result.getLang();
                });
            });
            // For example, timePos 2 gives time 30 and the label "30s".
            time = timeArray[timePos];
            tvTime.setText(timeDescArray[timePos]);
            clTime.setOnClickListener(v -> {
                VoiceAnswerSelectPopWindow.getInstance().showPopupWindow(requireActivity(), clTime, Arrays.asList(timeDescArray), timePos, pos -> {
                    timePos = pos;
                    tvTime.setText(timeDescArray[pos]);
                    time = timeArray[pos];
                });
            });
        } else if ((TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart()) {//显示结果
            updateResult();
        }
    }

    //更新结果列表
    private void updateResult() {
        // Releases the previous adapter's media player before a new adapter replaces it.
        if (answerAdapter != null) {
            answerAdapter.releaseMediaPlayer();
            answerAdapter = null;
        }
        answerAdapter = new VoiceAnswerAdapter(requireContext(), TKVoiceTestUtil.getInstance().getVoiceAnswerBean().getSummitUserBeanList(), R.layout.item_voice_answer);
        answerAdapter.setNeedScaleView(false);
        answerAdapter.setShowContent(chTransVoice.isChecked());
        rvAnswer.setAdapter(answerAdapter);
        rvAnswer.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Add the spacing decoration only once, so repeated updates do not widen the gaps
        if (rvAnswer.getItemDecorationCount() == 0) {
            rvAnswer.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each row gets a 2dp bottom gap, converted to pixels every time offsets are
                    // measured.
                    int verticalSpacePx = KeyBoardUtil.dp2px(requireContext(), 2);
                    outRect.bottom = verticalSpacePx;
                }
            });
        }
        // An empty submission list swaps the list for the placeholder text.
        if (TKVoiceTestUtil.getInstance().getVoiceAnswerBean().getSummitUserBeanList().isEmpty()) {
            tvSubmitEmpty.setVisibility(View.VISIBLE);
            rvAnswer.setVisibility(View.GONE);
        } else {
            tvSubmitEmpty.setVisibility(View.GONE);
            rvAnswer.setVisibility(View.VISIBLE);
            if (answerAdapter != null) {
                answerAdapter.notifyDataSetChanged();
            }
        }
        updateUserNum();
    }

    public void updateUserNum() {
        int total = getStuNum();
        // Submitted count comes from the size of the submit map, not from the list shown in the
        // adapter.
        int submit = TKVoiceTestUtil.getInstance().getVoiceAnswerBean().getSummitBeanMap().size();
        // Clamped at zero, so for example 3 students with 4 submissions shows 0 unsubmitted rather
        // than -1.
        int unSubmit = Math.max(total - submit, 0);
        tvTotalNum.setText(String.format(getString(R.string.tk_user_num), total));
        tvSubmitNum.setText(String.format(getString(R.string.tk_submitted), submit));
        tvUnsubmittedNum.setText(String.format(getString(R.string.tk_unsubmitted), unSubmit));
    }

    private int getStuNum() {
        int stuNum = 0;
        // Counts room users whose getRole returns 2; that count becomes the total shown.
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 2) {
                stuNum += 1;
            }
        }
        return stuNum;
    }

    @Override
    public void onReceiveSubmit() {
        // Callbacks can arrive after the dialog is gone; the guard avoids touching views or
        // calling requireContext, which throws when the fragment is not attached.
        if (getDialog() != null && isAdded()) {
            updateResult();
        }
    }

    @Override
    public void onReceiveStart() {
        if (getDialog() != null && isAdded()) {
            updateView();
        }
    }

    private void updateSize() {
        if (getDialog() != null && isAdded()) {
            // Only the teacher role is matched here, so assistants and other states keep their
            // current size. Each call passes two fractions, each picked by Tools.isPad: the first
            // value of each pair for pads, the second for phones.
            if (TKUserUtil.mySelf_isTeacher() && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isOpen()) {
                configViewPercent(Gravity.CENTER, Tools.isPad(mContext) ? 0.35f : 0.5f, Tools.isPad(mContext) ? 0.60f : 0.90f, mRootView);
            } else if (TKUserUtil.mySelf_isTeacher() && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart()) {
                configViewPercent(Gravity.CENTER, Tools.isPad(mContext) ? 0.6f : 0.7f, Tools.isPad(mContext) ? 0.7f : 0.9f, mRootView);
            } else if (TKUserUtil.mySelf_isStudent() && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart()) {
                configViewPercent(Gravity.CENTER, Tools.isPad(mContext) ? 0.4f : 0.6f, Tools.isPad(mContext) ? 0.55f : 0.9f, mRootView);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (answerAdapter != null) {
            answerAdapter.releaseMediaPlayer();
            answerAdapter = null;
        }
    }

    /**
     * dismissAllowingStateLoss still works after the activity has saved its state; clearing
     * mInstance makes the next getInstance create a new dialog.
     */
    public void dismissDialog() {
        if (getDialog() != null) {
            dismissAllowingStateLoss();
            mInstance = null;
        }
    }

    public void isShowPermission(boolean show) {
        // Null-checked because this can be called before initView has found the view.
        if (clPermission != null) {
            clPermission.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == tvStart) {
            // Start is forwarded only once a positive duration and a non-empty language exist,
            // which happens only after updateData has run in the open state.
            if (listener != null && time > 0 && !TextUtils.isEmpty(lang)) {
                listener.onStart(time, lang);
            }
        } else if (view == ivClose) {
            // Deletes the "VoiceAnswering" room message for "__allExceptAuditor" before closing.
            TKRoomManager.getInstance().delMsg("VoiceAnswering", "VoiceAnswering", "__allExceptAuditor", "");
            dismiss();
        } else if (view == clPermission) {
            if (listener != null) {
                listener.onRequestPermission();
            }
        } else if (view == tvRedo) {
            if (listener != null) {
                listener.onRedo();
            }
        } else if (view == tvSubmit) {
            if (listener != null) {
                listener.onSubmit();
            }
            // Submit is disabled after one press; it is enabled again when the ready animation
            // ends or readiness is skipped.
            tvSubmit.setEnabled(false);
        }
    }

    @Override
    public void onTick(long time) {
        if (getDialog() != null && isAdded()) {
            if (tvTeaTimer != null && tvTeaTimer.getVisibility() == View.VISIBLE) {
                tvTeaTimer.setText(formatDurationRest(time));
            }
            if (tvStuTimer != null && tvStuTimer.getVisibility() == View.VISIBLE) {
                tvStuTimer.setText(time + "S");
            }
        }
    }

    @Override
    public void onFinish() {
        if (getDialog() != null && isAdded()) {
            // Students close through the shared instance, which also clears mInstance. Teachers
            // keep the results open with the timer blanked and the empty placeholder switched to
            // the no-submission message.
            if (TKUserUtil.mySelf_isStudent()) {
                TKToolVoiceAnswerDialog.getInstance().dismissDialog();
            } else if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                if (tvTeaTimer != null && tvTeaTimer.getVisibility() == View.VISIBLE) {
                    tvTeaTimer.setText("");
                }
                if (tvSubmitEmpty != null && tvSubmitEmpty.getVisibility() == View.VISIBLE) {
                    tvSubmitEmpty.setText(R.string.tk_voice_answer_no_submit);
                }
            }
        }
    }

    /**
     * 格式化时间为 00:00 格式字符串
     */
    public String formatDuration(long milliseconds) {
        // Milliseconds are truncated to whole seconds, so for example 125000 gives 125 seconds, 2
        // minutes and 5 seconds, shown as "02:05".
        int seconds = (int) (milliseconds / 1000);
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Takes seconds directly, so for example 75 gives "01:15"; minutes are not capped, so 6000
     * gives "100:00".
     */
    public String formatDurationRest(long secondsLeft) {
        int seconds = (int) secondsLeft;
        int minutes = seconds / 60;
        int second = seconds % 60;
        return String.format("%02d:%02d", minutes, second);
    }

    @Override
    public void onSkipReady() {
        // Skipping stops and hides the ready animation if it is still showing, enables submit, and
        // shows the permission panel when storage permission is missing.
        if (getDialog() != null && isAdded()) {
            if (lavReady != null && lavReady.getVisibility() == View.VISIBLE) {
                lavReady.cancelAnimation();
                lavReady.setVisibility(View.GONE);
            }
            tvSubmit.setEnabled(true);
            if (!BaseClassRoomActivity.checkStoragePermission(TKToolVoiceAnswerDialog.this.requireActivity())) {
                isShowPermission(true);
            }
        }
    }

    @Override
    public void onUpload() {
        // Has no attachment guard, so it relies on initView having already found lavLoading.
        lavLoading.setVisibility(View.VISIBLE);
    }
}
