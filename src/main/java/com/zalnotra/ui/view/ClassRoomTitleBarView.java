/*
 * Inflates the classroom title bar layout into this RelativeLayout once XML inflation finishes,
 * binds its child views to public fields and sizes the icon buttons for pad or phone. Host code
 * then calls initOnClick to route every click and checked change to its own listeners, and drives
 * the bar through the public methods: a countdown to class start, elapsed and online time
 * readouts, role-based visibility of the upload and file buttons, and the record icon. The fields
 * are null until onFinishInflate has run, so no other method may be called before it. cb_control,
 * cb_tool_case and the group-discussing views are static, so static setToolsBg can reach them
 * without an instance.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.skin.SkinUtil;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

import java.text.DecimalFormat;

public class ClassRoomTitleBarView extends RelativeLayout {

    //大班上课
    public TextView txt_class_begin;
    public CheckBox cb_choose_photo;
    public TextView txt_list;
    /**
     * Static, so all instances share one reference; each inflation overwrites it with the newest
     * bar's checkbox, and that is the one setToolsBg restyles.
     */
    public static CheckBox cb_control;
    public TextView txt_go_big_class;
    public static CheckBox cb_tool_case;
    public CheckBox cb_layout;
    public CheckBox cb_setting;
    public ImageView flipCamera;
    public CheckBox eye_protection;
    public CheckBox cb_file_person_media_list;
    public CheckBox share;
    public ImageView playBackList;
    public TextView txt_disband;
    public RelativeLayout rl_member_list;
    public RelativeLayout title_bar_parent;
    public CheckBox cb_member_list;
    public CheckBox cb_speed_mode;
    public LinearLayout ll_action_bar_container;
    public ImageView ivShareScreen;
    public ImageView ivReportProblem;
    public TextView txt_hand_up;
    public RelativeLayout rl_hand_up;
    //倒计时
    public TextView txt_mao_01, txt_mao_02, txt_min, txt_hour, txt_ss, tv_statue;
    public TextView txt_hour_online, txt_min_online, txt_ss_online;
    //时间左边提示动态
    public View view_statue;
    public ImageView img_status;
    public LinearLayout re_top_right;
    public LinearLayout ll_time_text;
    public LinearLayout ll_online_time;
    public LinearLayout llyt_time;
    public LinearLayout llyt_time_content;
    public TextView txt_mao_01_online, txt_mao_02_online;
    public LinearLayout llyt_net_line;

    //顶部
    public LinearLayout ll_top;
    public ImageView iv_hand_up;
    public ImageView img_back;
    public LinearLayout llyt_back;
    public ImageView iv_time_arrow;

    //action item
    public LinearLayout ll_action_bar_item_notice;
    public TextView tv_actionbar_notice;
    public ImageView iv_actionbar_notice;
    public View view_actionbar_item_notice_line;
    //分组提示
    public static TextView tv_group_discussing;
    public static LinearLayout ll_group_discussing;
    public View member_red_tip;
    public ImageView ivRefreshRoom;
    public TextView tk_line_name;
    public ImageView iv_arrow_net;
    public ImageView ivChangeNetLine;
    public ImageView ivFocusMode;
    public ImageView iconGif;
    public TextView tvGiftNum;
    public View vLineGifReward;
    public ImageView ivRewardTitle;
    public MarqueeTextView tvRewardTitle;
    public LinearLayout llRewardTitle;
    public String rewardId;

    public LinearLayout ll_online_number;

    public TextView tv_online_number;//在线总人数
    public ImageView iv_online_number;//在线人数箭头

    /**
     * At most one countdown is kept; onStartNoInClassTime replaces it and onStopTime clears it, so
     * ticks from an old timer cannot keep writing into the time fields.
     */
    private CountDownTimer countdownToClass;

    /**
     * Set in the three-argument constructor, which the other two delegate to, so it is ready
     * before onFinishInflate uses it for inflation and the pad checks.
     */
    private Context mContext;

    /**
     * Side lengths that setViewSize writes straight into LayoutParams, so they are pixels rather
     * than dp. On a pad each listed button becomes 34 x 34 px, on a phone 27 x 27 px. They are
     * read only during inflation, so changing them later does not resize anything.
     */
    public int padWidth = 34;
    public int phoneWidth = 27;

    public ClassRoomTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Passes null attributes and, through the next constructor, a default style of 0.
     */
    public ClassRoomTitleBarView(Context context) {
        this(context, null);
    }

    public ClassRoomTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With attachToRoot set to true, the layout's views become children of this view, so the
        // findViewById calls in initView can find them; this must come before initView.
        LayoutInflater.from(mContext).inflate(R.layout.tk_class_room_title_bar, this, true);

        initView();
        initData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Fills every public view field from the inflated layout, then sizes the icons; ends with
     * setViewSize because that method reads these fields.
     */
    private void initView() {
        txt_hand_up = findViewById(R.id.txt_hand_up);
        rl_hand_up = findViewById(R.id.rl_hand_up);
        iv_hand_up = findViewById(R.id.iv_hand_up);
        txt_class_begin = findViewById(R.id.txt_class_begin);
        txt_go_big_class = findViewById(R.id.txt_go_big_class);
        txt_list = findViewById(R.id.txt_list);
        txt_disband = findViewById(R.id.txt_disband);

        cb_setting = findViewById(R.id.cb_setting);
        flipCamera = findViewById(R.id.flip_camera);
        eye_protection = findViewById(R.id.eye_protection);
        cb_file_person_media_list = findViewById(R.id.cb_file_person_media_list);
        cb_tool_case = findViewById(R.id.cb_tool_case);
        cb_layout = findViewById(R.id.cb_layout);
        cb_control = findViewById(R.id.cb_control);
        cb_choose_photo = findViewById(R.id.cb_choose_photo);
        share = findViewById(R.id.share);
        playBackList = findViewById(R.id.playback_list);
        rl_member_list = findViewById(R.id.rl_member_list);
        cb_member_list = findViewById(R.id.cb_member_list);
        cb_speed_mode = findViewById(R.id.cb_speed_mode);
        ll_action_bar_container = findViewById(R.id.ll_action_bar_container);
        ll_action_bar_item_notice = findViewById(R.id.ll_action_bar_item_notice);
        view_actionbar_item_notice_line = findViewById(R.id.view_actionbar_item_notice_line);
        ivShareScreen = findViewById(R.id.tk_iv_share_screen);
        ivReportProblem = findViewById(R.id.iv_report_problem);
        iv_actionbar_notice = findViewById(R.id.iv_actionbar_notice);
        tv_actionbar_notice = findViewById(R.id.tv_actionbar_notice);

        re_top_right = findViewById(R.id.re_top_right);
        txt_mao_01 = findViewById(R.id.txt_mao_01);
        txt_mao_02 = findViewById(R.id.txt_mao_02);
        txt_mao_02_online = findViewById(R.id.txt_mao_02_online);
        txt_mao_01_online = findViewById(R.id.txt_mao_01_online);

        txt_hour = findViewById(R.id.txt_hour);
        txt_min = findViewById(R.id.txt_min);
        txt_ss = findViewById(R.id.txt_ss);

        tv_statue = findViewById(R.id.tv_statue);
        view_statue = findViewById(R.id.view_statue);
        ll_online_number = findViewById(R.id.ll_online_number);
        tv_online_number = findViewById(R.id.tv_online_number);
        iv_online_number = findViewById(R.id.iv_online_number);
        llyt_time = findViewById(R.id.llyt_time);
        llyt_time_content = findViewById(R.id.llyt_time_content);

        ll_top = findViewById(R.id.ll_top);
        img_back = findViewById(R.id.img_back);
        llyt_back = findViewById(R.id.llyt_back);


        //分组
        ll_group_discussing = findViewById(R.id.ll_group_discussing);
        tv_group_discussing = findViewById(R.id.tv_group_discussing);
        member_red_tip = findViewById(R.id.member_red_tip);
        title_bar_parent = findViewById(R.id.title_bar_parent);

        ivRefreshRoom = (ImageView) findViewById(R.id.tk_img_refresh_room);
        ivFocusMode = findViewById(R.id.tk_img_focus);
        ivChangeNetLine = (ImageView) findViewById(R.id.tk_img_change_net_line);
        llyt_net_line = findViewById(R.id.llyt_net_line);
        tk_line_name = findViewById(R.id.tk_line_name);
        iv_arrow_net = findViewById(R.id.iv_arrow_net);


        llRewardTitle = findViewById(R.id.ll_reward_title);
        iconGif = findViewById(R.id.icon_gif);
        tvGiftNum = findViewById(R.id.txt_gift_num);
        vLineGifReward = findViewById(R.id.vLineGifReward);
        ivRewardTitle = findViewById(R.id.iv_reward_title);
        tvRewardTitle = findViewById(R.id.tv_reward_title);

        //倒计时布局
        ll_time_text = findViewById(R.id.ll_time_text);
        ll_online_time = findViewById(R.id.ll_online_time);

        // 正计时布局
        txt_hour_online = findViewById(R.id.txt_hour_online);
        txt_min_online = findViewById(R.id.txt_min_online);
        txt_ss_online = findViewById(R.id.txt_ss_online);
        iv_time_arrow = findViewById(R.id.iv_time_arrow);
        img_status = findViewById(R.id.img_status);

        // The net line name and its arrow appear only on pads; phones show just the line icon.
        tk_line_name.setVisibility(Tools.isPad(mContext) ? View.VISIBLE : View.GONE);
        iv_arrow_net.setVisibility(Tools.isPad(mContext) ? View.VISIBLE : View.GONE);

        setViewSize();
    }

    /**
     * The arrow is shown only when the current user is a teacher and the static RoomSession flag
     * says class has begun; before inflation the null check turns the call into a no-op.
     */
    public void isShowTimeArrow(){
        if(iv_time_arrow != null){
            if(TKUserUtil.mySelf_isTeacher() && RoomSession.isClassBegin){
                iv_time_arrow.setVisibility(View.VISIBLE);
            }else{
                iv_time_arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示 录制图标
     */
    public void setRecordStatus(boolean isStartRecording) {
        // Shows the record icon while recording and hides it otherwise; the null checks make a
        // call made before inflation do nothing.
        if(img_status != null){
            img_status.setVisibility(isStartRecording ? View.VISIBLE : View.GONE);
        }
        if(img_status != null){
            if(isStartRecording){
                img_status.setVisibility(View.VISIBLE);
            }else{
                img_status.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each cast names the parent layout type of that view, so moving a button into a different
     * kind of container in the XML makes the cast throw ClassCastException during inflation.
     */
    private void setViewSize() {
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        img_back.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams) ivShareScreen.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        ivShareScreen.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams) ivReportProblem.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        ivReportProblem.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)cb_speed_mode.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_speed_mode.setLayoutParams(mParams);

        // This checkbox's params are cast to RelativeLayout.LayoutParams rather than
        // LinearLayout.LayoutParams, so its parent must be a RelativeLayout.
        RelativeLayout.LayoutParams memberparams = (RelativeLayout.LayoutParams)cb_member_list.getLayoutParams();
        memberparams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        memberparams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_member_list.setLayoutParams(memberparams);

        mParams = (LinearLayout.LayoutParams)playBackList.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        playBackList.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)share.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        share.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)cb_file_person_media_list.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_file_person_media_list.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)cb_tool_case.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_tool_case.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)cb_layout.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_layout.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)cb_control.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_control.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)cb_choose_photo.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_choose_photo.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)eye_protection.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        eye_protection.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)flipCamera.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        flipCamera.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)cb_setting.getLayoutParams();
        mParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        mParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_setting.setLayoutParams(mParams);

        // The refresh, net-line and record icons use a smaller fixed side: 20 px on pads, 16 px on
        // phones.
        mParams = (LinearLayout.LayoutParams)ivRefreshRoom.getLayoutParams();
        mParams.width =  Tools.isPad(mContext) ? 20 : 16;
        mParams.height = Tools.isPad(mContext) ? 20 : 16;
        ivRefreshRoom.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)ivChangeNetLine.getLayoutParams();
        mParams.width =  Tools.isPad(mContext) ? 20 : 16;
        mParams.height = Tools.isPad(mContext) ? 20 : 16;
        ivChangeNetLine.setLayoutParams(mParams);

        mParams = (LinearLayout.LayoutParams)img_status.getLayoutParams();
        mParams.width =  Tools.isPad(mContext) ? 20 : 16;
        mParams.height = Tools.isPad(mContext) ? 20 : 16;
        img_status.setLayoutParams(mParams);
    }

    private void initData() {
    }

    /**
     * Call only after inflation, or the null fields throw. Plain views get the click listener and
     * the CheckBoxes, including share and eye_protection, get the checked-change listener. Because
     * one listener of each kind serves every control, the host must tell the sources apart by the
     * view it receives.
     */
    public void initOnClick(View.OnClickListener listener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {

        txt_class_begin.setOnClickListener(listener);
        llyt_back.setOnClickListener(listener);

        flipCamera.setOnClickListener(listener);
        llyt_time.setOnClickListener(listener);

        cb_choose_photo.setOnCheckedChangeListener(checkedChangeListener);
        cb_control.setOnCheckedChangeListener(checkedChangeListener);
        cb_setting.setOnCheckedChangeListener(checkedChangeListener);
        cb_file_person_media_list.setOnCheckedChangeListener(checkedChangeListener);
        cb_tool_case.setOnCheckedChangeListener(checkedChangeListener);

        cb_layout.setOnCheckedChangeListener(checkedChangeListener);
        cb_member_list.setOnCheckedChangeListener(checkedChangeListener);
        cb_speed_mode.setOnCheckedChangeListener(checkedChangeListener);
        txt_go_big_class.setOnClickListener(listener);
        txt_list.setOnClickListener(listener);
        txt_disband.setOnClickListener(listener);
        ivShareScreen.setOnClickListener(listener);
        ivReportProblem.setOnClickListener(listener);
        rl_hand_up.setOnClickListener(listener);

        eye_protection.setOnCheckedChangeListener(checkedChangeListener);
        share.setOnCheckedChangeListener(checkedChangeListener);
        playBackList.setOnClickListener(listener);
        ll_action_bar_item_notice.setOnClickListener(listener);

        llyt_net_line.setOnClickListener(listener);
        ivRefreshRoom.setOnClickListener(listener);

        ll_time_text.setOnClickListener(listener);
        ll_online_time.setOnClickListener(listener);

        iv_time_arrow.setOnClickListener(listener);
    }

    /**
     * Joins the three time fields with colons, for example "01:05:09", using whatever the
     * countdown or updateTime last wrote into them.
     */
    public String getTimeString() {
        return txt_hour.getText().toString() + ":" + txt_min.getText().toString() + ":" + txt_ss.getText().toString();
    }

    /**
     * time_now must use the same unit and clock as RoomInfo starttime, in seconds, because the
     * difference is multiplied by 1000 to get milliseconds.
     */
    public void onStartNoInClassTime(long time_now) {
        // The remaining time in seconds (starttime minus time_now), scaled to milliseconds below.
        // If the start time has already passed, secondsToStart is zero or negative, and
        // CountDownTimer then finishes without calling onTick.
        final long secondsToStart = RoomInfo.getInstance().starttime - time_now;

        /*停止之前的倒计时*/
        if (countdownToClass != null) {
            countdownToClass.cancel();
            // The old timer is cancelled first so it cannot tick again, then dropped so a new one
            // can take its place. The direct onFinish call runs that timer's empty body.
            countdownToClass.onFinish();
            countdownToClass = null;
        }

        /*上课开始的逻辑*/
        txt_hour.setVisibility(View.VISIBLE);
        txt_min.setVisibility(View.VISIBLE);
        txt_mao_01.setVisibility(View.VISIBLE);
        txt_mao_02.setVisibility(View.VISIBLE);
        txt_ss.setVisibility(View.VISIBLE);

        // Ticks once per second across the whole span until the start time. Each tick rewrites the
        // hour, minute and second fields and the status line.
        countdownToClass = new CountDownTimer(secondsToStart * 1000, 1000) {
            public void onTick(long time) {

                // With 90061000 ms remaining: time becomes 90061 s, minute 1501, hour 25 and day
                // 1. That gives second 1, minuteOfHour 1 and hourOfDay 1, shown as 01:01:01 plus a
                // one-day suffix.
                time = time / 1000;
                final long minute = time / 60;
                final long hour = minute / 60;
                long day = hour / 24;

                final long second, minuteOfHour, hourOfDay;

                // Both branches compute the seconds and minutes the same way. Only the hour
                // differs: it wraps modulo 24 when whole days remain and is shown unchanged when
                // less than a day is left.
                if (day > 0) {
                    second = time - minute * 60;
                    minuteOfHour = minute - 60 * hour;
                    hourOfDay = hour - 24 * day;
                } else {
                    second = time - minute * 60;
                    minuteOfHour = minute - 60 * hour;
                    hourOfDay = hour;
                }

                String hour_time = decimalFormat.format(hourOfDay);
                String minute_time = decimalFormat.format(minuteOfHour);
                String second_time = decimalFormat.format(second);

                txt_hour.setText(hour_time);
                txt_min.setText(minute_time);
                txt_ss.setText(second_time);
                // The day count is added to the status text only when at least one full day
                // remains; otherwise only the base countdown label is shown.
                if (day > 0) {
                    tv_statue.setText(mContext.getString(R.string.tk_countdown_to_class) + "  " +
                            mContext.getString(R.string.tk_countdown_to_class_in_day, String.valueOf(day))
                    );
                } else {
                    tv_statue.setText(mContext.getString(R.string.tk_countdown_to_class) + "  ");
                }

            }

            public void onFinish() {
            }
        };
        countdownToClass.start();

    }

    /**
     * Pads to at least two digits, so 5 becomes "05" while 123 stays "123". As a field initializer
     * it runs during construction, before any tick or update can use it.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("00");

    /**
     * 停止倒计时
     */
    public void onStopTime() {
        //倒计时停止
        if (countdownToClass != null) {
            /*停止之前的倒计时*/
            countdownToClass.cancel();
            countdownToClass.onFinish();
            countdownToClass = null;
        }
    }


    /**
     * Teachers and patrol users hide the file and media list while sharing. Everyone else goes
     * through onImageUpload with the flag inverted, so their upload button is hidden during a
     * share. The tools popup singleton is notified whatever the role.
     */
    public void onShareScreenTabbarUi(boolean isShare) {
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isPatrol()) {
            cb_file_person_media_list.setVisibility(!isShare ? View.VISIBLE : View.GONE);
        } else {
            onImageUpload(!isShare);
        }
        ToolsPopupWindow.getInstance().screenShare();
    }

    /**
     * Non-students always have the upload button hidden. For students, isShow sets the starting
     * state, then a per-user "canupload" property takes priority over the room-level setting when
     * present. Both checks can only hide the button, so isShow false always leaves it hidden.
     */
    public void onImageUpload(boolean isShow) {
        if(!TKUserUtil.mySelf_isStudent()){
            cb_choose_photo.setVisibility(View.GONE);
            return;
        }
        cb_choose_photo.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (TKUserUtil.mySelf().getProperties().containsKey("canupload")) {
            boolean canupload = Tools.isTure(TKUserUtil.mySelf().getProperties().get("canupload"));
            if (!canupload) {
                cb_choose_photo.setVisibility(View.GONE);
            }
        } else {
            if (!RoomControler.isShowUploadImageCourse()) {
                cb_choose_photo.setVisibility(View.GONE);
            }
        }
    }

    public void updateTime(boolean isSingle) {
        if (isSingle) {
            txt_hour.setText("00");
            txt_min.setText("00");
            txt_ss.setText("00");
        } else {
            // RoomOperation.localTime is taken as seconds. For 3725 s, minute is 62 and hour is 1,
            // shown as 01:02:05. Hours do not wrap, so 90000 s shows as 25:00:00.
            long time = RoomOperation.localTime;
            long minute = time / 60;
            long hour = minute / 60;

            String hour_time = decimalFormat.format(hour);
            String minute_time = decimalFormat.format((minute - 60 * hour));
            String second_time = decimalFormat.format(time - minute * 60);
            txt_hour.setText(hour_time);
            txt_min.setText(minute_time);
            txt_ss.setText(second_time);

        }

    }

    public void updateOnlineTime(boolean isSingle,long time) {
        if (isSingle) {
            txt_hour_online.setText("00");
            txt_min_online.setText("00");
            txt_ss_online.setText("00");
        } else {
            // The shown value is the smaller of time and localTime. For time 4000 and localTime
            // 3725 the display is 01:02:05; when the two are equal it makes no difference which is
            // used.
            if(RoomOperation.localTime <= time){
                time = RoomOperation.localTime;
            }
            long minute = time / 60;
            long hour = minute / 60;

            String hour_time = decimalFormat.format(hour);
            String minute_time = decimalFormat.format((minute - 60 * hour));
            String second_time = decimalFormat.format(time - minute * 60);
            txt_hour_online.setText(hour_time);
            txt_min_online.setText(minute_time);
            txt_ss_online.setText(second_time);

        }

    }

    /**
     * A showType of 0 shows the countdown layout and any other value shows the online time layout.
     * Once RoomOperation reports the class has already begun, calls have no effect and the current
     * layout stays.
     */
    public void showTimeType(int showType){
        if(!RoomOperation.getInstance().isAlreadyBegin){
            ll_time_text.setVisibility( showType == 0 ? View.VISIBLE : View.GONE);
            ll_online_time.setVisibility(showType == 0 ? View.GONE : View.VISIBLE);
        }

    }




    public RelativeLayout.LayoutParams getTitleBarLayoutParams(){
        // Throws ClassCastException if the parent is not a RelativeLayout, and returns null if no
        // layout params have been set yet.
        return (RelativeLayout.LayoutParams)getLayoutParams();
    }

    /**
     * The tag records that this method hid the tool box, so un-hiding restores only a button it
     * hid itself. A button that was already hidden for another reason stays hidden. A repeated
     * hide call sees GONE and leaves the tag set.
     */
    public void hideToolView(boolean isHide){
        if(isHide){
            if(cb_tool_case.getVisibility() == View.VISIBLE){
                cb_tool_case.setTag(true);
                cb_tool_case.setVisibility(View.GONE);
            }
        }else{
            if(cb_tool_case.getTag() != null){
                cb_tool_case.setTag(null);
                cb_tool_case.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works on the static cb_control, which belongs to the most recently inflated bar. A true
     * groupState enables the control and applies its selector drawable; false disables it and
     * applies an unselected drawable. Each case uses the variant chosen by whether isDeepColorMode
     * returns 1. The tools popup receives the inverted state.
     */
    public static void setToolsBg(boolean groupState){

        if(groupState){
            if (SkinUtil.getInstance().isDeepColorMode() == 1) {
                cb_control.setBackgroundResource(R.drawable.tk_selector_control_black);
            } else {
                cb_control.setBackgroundResource(R.drawable.tk_selector_control);
            }
        }else{
            if (SkinUtil.getInstance().isDeepColorMode() == 1) {
                cb_control.setBackgroundResource(R.drawable.tk_control_unselect_deep);
            } else {
                cb_control.setBackgroundResource(R.drawable.tk_control_unselect_undeep);
            }
        }

        cb_control.setEnabled(groupState);
        ToolsPopupWindow.getInstance().updateForGrouping(!groupState);
    }
}
