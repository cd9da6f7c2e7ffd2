/*
 * A RelativeLayout overlay that holds the on-screen controls for both a live class and a recorded
 * playback, and switches each control on or off based on playback mode, user role, room layout,
 * orientation and chat settings. The constructor inflates the layout, wires click, keyboard and
 * seek bar listeners, then fills the title. A tap outside the listed controls shows or hides the
 * control layer, and a delayed runnable hides it again after four seconds. In playback, a
 * horizontal drag or a seek bar drag computes a target position from startPlayBackTime and
 * endPlayBackTime, seeks and resumes TKPlayBackManager, and moves the replayed chat to the
 * matching time bucket. Host code pushes clock and progress values in through updateTime and
 * updateProcess, which feed the same shared time fields the drag code reads.
 */
package com.rennelix.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.TKLiveUISDK.R;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.common.Packager;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.talmeno.utils.SoftKeyBoardListener;
import com.rennelix.entity.CheckRoomBean;
import com.zalnotra.plusfunction.TkShareApi;
import com.zalnotra.plusfunction.TKPluginsManager;
import com.rennelix.room.TkLiveControler;
import com.rennelix.room.TkLiveInfo;
import com.rennelix.room.TkLiveOperation;
import com.rennelix.room.TkLiveSession;
import com.rennelix.toolcase.ProLoadingDoc;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.TKToast;
import com.rennelix.tools.Tools;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.ui.activity.RenneLixActivity;
import com.rennelix.utils.DataUtil;
import com.rennelix.utils.TKUserUtil;
import com.velmeren.room.TKPlayBackManager;
import com.velmeren.room.TKRoomManager;

/**
 * 直播主页面
 */

public class RenneLixMainControllView extends RelativeLayout implements View.OnClickListener {
    /**
     * Passes null attributes to the two-argument constructor, which passes on to the
     * three-argument one, so both shown paths run the same inflate, listener and data setup.
     */
    public RenneLixMainControllView(Context context) {
        this(context, null);
    }

    public RenneLixMainControllView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Root of the control layer. Taps outside the controls flip it between shown and hidden, and
     * mainControllRunable hides it after a delay.
     */
    private RelativeLayout rlMainControll;
    private RelativeLayout rlLiveEmpty;
    private TextView tvLiveClassEmpty;
    private TextView tvLiveTitle;
    private RelativeLayout tkLivePreLoadCourse;
    private ProgressBar tkPreProLoad;
    private TextView tvPreLoad;
    private LinearLayout llLiveTime;
    private TextView tvLiveTime;
    private TextView tvLiveNumber;//在线人数
    private RelativeLayout rigthControl;//右边按钮布局
    private LinearLayout seekbarLl;//seekBar
    private TextView tvFloatGuideTxt;
    private TextView edLiveImInput;
    private CheckBox ivLiveImSwtich;//点击切换im列表
    private CheckBox ivLiveImSwtichFilter;//切换过滤列
    private ImageView ivLiveFloating;
    private ImageView ivLiveFloating2;
    private ImageView ivLiveTimeIc;//直播时间前面显示圈圈图标
    private ImageView ivLiveRotate;//旋转图标
    private ImageView ivLiveRotate2;//旋转图标
    private ImageView ivClose;//退出按钮
    private ImageView screenShot;//截图
    public ImageView tkLiveAudio;//音频模式
    public ImageView tk_live_share;//分享
    private ImageView tkLiveMainNotice;//通知
    private ImageView handUp; //举手
    private TextView handUpText;//举手提示
    public SeekBar seekBar;
    public TextView curTime;
    private TextView tvTemp;
    private TextView tvUnreadMsg;
    private ImageView ivFloatViewBottom;
    private View vLiveBtnbg, vLiveBtnbg1, vLiveBtnbg2;
    private RelativeLayout bottom_rl;
    private LinearLayout rightLl;
    private LinearLayout rightLl2;
    /**
     * Set to true once updateTime has loaded the animated time icon, and never reset here.
     * setPreLoadCourse also reads it: when true it hides the empty panel, and when false it shows
     * the empty-class text.
     */
    private boolean isGif;
    /**
     * Starts true. Flipped by the floating buttons and overwritten by setFloatView. Picks the icon
     * for both floating buttons.
     */
    private boolean isFloating = true;
    /**
     * Flipped on each filter tap, and the new value goes to onSelectImFilter, so taps alternate
     * between the two filter states.
     */
    private boolean imSelectAll = true;
    private boolean isEndLive = false;
    /**
     * Set by onPlayBackEnd. The next play tap restarts playback from startPlayBackTime and then
     * clears this flag.
     */
    public boolean isPlayBackEnd = false;
    /**
     * Tracks whether this view last told playback to run. onClick and setPlayingStatus read it to
     * choose between pause and resume and to pick the button icon.
     */
    private boolean isPlayBackPlay = true;
    private boolean isEnd = false;
    /**
     * True from seek bar touch start to touch stop. While true, updateProcess ignores incoming
     * progress and mainControllRunable leaves the layer visible.
     */
    public boolean isTracking = false;
    /**
     * True means the vertical layout, as set through setRotateUI. Most chat control rules show the
     * switch, filter and input only when this is false.
     */
    private boolean isVertical = true;
    private boolean isTabEmpty;//isTabEmpty 课件是否为空
    /**
     * True while the soft keyboard is up. updateTime reads it so it does not bring back the
     * floating button over the input.
     */
    private boolean isShowKeyBoard;
    private ImInputView tkLiveImInput;
    /**
     * Whether the chat list is meant to be shown. The chat switch button flips it, and it gates
     * the input and filter visibility.
     */
    private boolean imVisible = true;
    /**
     * Flipped by the audio button, and passed to switchAudioMode to swap video for placeholders.
     */
    public boolean isAudioModeOpen = false;//是否是音频模式
    /**
     * Last values accepted by updateProcess. The span endPlayBackTime minus startPlayBackTime is
     * the base for every seek and progress calculation, and currenttime is the base offset for
     * drag seeks.
     */
    private long startPlayBackTime, endPlayBackTime, currenttime;
    /**
     * Number of messages counted while the chat switch is checked. It resets to zero on any call
     * that does not add.
     */
    private int unreadMsgCount;
    private Context mContext;
    /**
     * Built on first use by showProgressDialog and reused. onRotate sets it to null so the next
     * drag builds a new one using the current view height.
     */
    public Dialog mProgressDialog;
    protected TextView mDialogSeekTime;
    protected TextView mDialogTotalTime;
    protected ImageView mDialogIcon;
    protected ProgressBar mDialogProgressBar;
    protected float mDownX;
    protected float mDownY;
    /**
     * Minimum finger travel, in pixels, before a drag in playback counts as a horizontal seek.
     */
    public static final int THRESHOLD = 80;
    /**
     * Divides the screen width in the drag formula. At 1, a full-width swipe covers the whole
     * span; at 2, the same swipe would cover half of it.
     */
    public static float PROGRESS_DRAG_RATE = 1;
    /**
     * Set once a drag passes THRESHOLD horizontally. It stays true until the next down or up
     * event, and blocks updateProcess while set.
     */
    public boolean mChangePosition;
    /**
     * Absolute playback position chosen by the last drag or seek bar release, which is start time
     * plus offset. It is passed to seekPlayback and to the chat replay lookups.
     */
    long pos;

    /**
     * The order matters. initView must assign every widget before initListener registers listeners
     * on them, and initData reads tvLiveTitle and may call hideIm, which both need the inflated
     * views.
     */
    public RenneLixMainControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
        initListener();
        initData();
    }

    private void initView(Context mContext) {

        // Inflating with this view as the root attaches the layout's children directly to this
        // RelativeLayout, so every findViewById below searches this view's own subtree.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.tklive_main_controll, this);
        rlMainControll = (RelativeLayout) convertView.findViewById(R.id.rlMainControll);
        rlLiveEmpty = (RelativeLayout) convertView.findViewById(R.id.tk_live_empty);
        tvLiveClassEmpty = (TextView) convertView.findViewById(R.id.tk_live_class_empty);
        tkLivePreLoadCourse = (RelativeLayout) convertView.findViewById(R.id.tkLivePreLoadCourse);
        tkPreProLoad = (ProgressBar) convertView.findViewById(R.id.tkPreProLoad);
        tvPreLoad = (TextView) convertView.findViewById(R.id.tvPreLoad);
        vLiveBtnbg = convertView.findViewById(R.id.tk_live_main_btn_bg);
        tvLiveTitle = (TextView) convertView.findViewById(R.id.tk_live_title);
        tvLiveTitle = (TextView) convertView.findViewById(R.id.tk_live_title);
        tkLiveMainNotice = (ImageView) convertView.findViewById(R.id.tk_live_main_notice);
        tkLiveAudio = (ImageView) convertView.findViewById(R.id.tk_live_audio);
        tk_live_share = (ImageView) convertView.findViewById(R.id.tk_live_share);
        tvUnreadMsg = (TextView) convertView.findViewById(R.id.tvUnreadMsg);
        llLiveTime = (LinearLayout) convertView.findViewById(R.id.ll_time);
        tvLiveTime = (TextView) convertView.findViewById(R.id.tk_live_open_live_time);
        ivLiveTimeIc = (ImageView) convertView.findViewById(R.id.tk_live_open_live_time_iv);
        vLiveBtnbg1 = convertView.findViewById(R.id.tk_live_main_btn_bg1);
        tvLiveNumber = (TextView) convertView.findViewById(R.id.tk_live_number);
        tvFloatGuideTxt = (TextView) convertView.findViewById(R.id.tk_live_floating_txt);
        ivFloatViewBottom = (ImageView) convertView.findViewById(R.id.tk_live_raisehand_txt_bottom);
        tvTemp = (TextView) convertView.findViewById(R.id.tv_temp);
        ivLiveRotate = (ImageView) convertView.findViewById(R.id.tk_live_rotate);
        ivLiveRotate2 = (ImageView) convertView.findViewById(R.id.tk_live_rotate2);
        ivLiveImSwtich = (CheckBox) convertView.findViewById(R.id.tk_live_im_swtich);
        ivClose = (ImageView) convertView.findViewById(R.id.tk_live_close);
        bottom_rl = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
        rightLl = (LinearLayout) convertView.findViewById(R.id.right_img);
        rightLl2 = (LinearLayout) convertView.findViewById(R.id.right_img2);
        seekbarLl = (LinearLayout) convertView.findViewById(R.id.seekbar_ll);
        ivPlay2 = (ImageView) convertView.findViewById(R.id.tk_live_play2);
        ivPlay = (ImageView) convertView.findViewById(R.id.tk_live_play);
        screenShot = (ImageView) convertView.findViewById(R.id.screen_shot);
        handUp = (ImageView) convertView.findViewById(R.id.handup);
        handUpText = (TextView) convertView.findViewById(R.id.handup_txt);
        rigthControl = (RelativeLayout) convertView.findViewById(R.id.right_control);
        seekBar = (SeekBar) convertView.findViewById(R.id.sek_play_back);
        curTime = (TextView) convertView.findViewById(R.id.txt_play_back_time);
        ivLiveImSwtichFilter = (CheckBox) convertView.findViewById(R.id.tk_live_im_swtich_filter);
        ivLiveFloating = (ImageView) convertView.findViewById(R.id.tk_live_floating);
        ivLiveFloating2 = (ImageView) convertView.findViewById(R.id.tk_live_floating2);
        edLiveImInput = (TextView) convertView.findViewById(R.id.tk_live_im_input);
        tkLiveImInput = (ImInputView) convertView.findViewById(R.id.tkLiveImInput);
        vLiveBtnbg2 = convertView.findViewById(R.id.tk_live_main_btn_bg2);
        // Room layout 4 hides the main floating button, and in playback also hides the second one.
        // Later calls such as setStartLive or setFloatViewVisibilty can make them visible again.
        if (TkLiveInfo.getInstance().getRoomlayout() == 4) {
            ivLiveFloating.setVisibility(GONE);
            if (TKUserUtil.mySelf_isPlayback()) {
                ivLiveFloating2.setVisibility(GONE);
            }
        }

        if (TkLiveInfo.getInstance().getRoomlayout() == 4) {
            tkLiveMainNotice.setVisibility(GONE);
        }
        // The share plugin decides whether the share button appears. The onClick branch for
        // sharing also needs shareBean on the activity.
        if (TKPluginsManager.getInstance().getShareApi().isShowShareButton(mContext)) {
            tk_live_share.setVisibility(VISIBLE);
        } else {
            tk_live_share.setVisibility(GONE);
        }
    }

    private void initListener() {
        ivPlay.setOnClickListener(this);
        ivPlay2.setOnClickListener(this);
        tkLiveAudio.setOnClickListener(this);
        tk_live_share.setOnClickListener(this);
        ivLiveRotate.setOnClickListener(this);
        ivLiveRotate2.setOnClickListener(this);
        screenShot.setOnClickListener(this);
        ivLiveImSwtich.setOnClickListener(this);
        ivLiveImSwtichFilter.setOnClickListener(this);
        ivLiveFloating.setOnClickListener(this);
        ivLiveFloating2.setOnClickListener(this);
        tkLiveMainNotice.setOnClickListener(this);
        handUp.setOnClickListener(this);
        edLiveImInput.setOnClickListener(this);
        // Casts the context to Activity, so this view must be created with an Activity context, or
        // construction fails with a ClassCastException.
        SoftKeyBoardListener.setListener(((Activity) mContext), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int h) {
                isShowKeyBoard = true;
                // Cancels the pending auto-hide so the control layer stays up while the user
                // types. The floating button, chat switch, filter and tvTemp are hidden so the
                // input view, given the keyboard height, can sit above the keyboard.
                removeCallbacks(mainControllRunable);
                ivLiveFloating.setVisibility(GONE);
                if (TKUserUtil.mySelf_isPlayback()) {
                    ivLiveFloating2.setVisibility(GONE);
                }
                ivLiveImSwtich.setVisibility(GONE);
                ivLiveImSwtichFilter.setVisibility(GONE);
                tvTemp.setVisibility(GONE);
                tkLiveImInput.keyBoardShow(h);
            }

            @Override
            public void keyBoardHide(int h) {
                // Hides the input and restarts the four second auto-hide. The floating buttons
                // come back only when the room layout is not 4 and the class has begun.
                tkLiveImInput.setVisibility(GONE);
                tkLiveImInput.keyBoardHide(h);
                isShowKeyBoard = false;
                postDelayed(mainControllRunable, 4 * 1000);
                if (TkLiveInfo.getInstance().getRoomlayout() != 4 && TkLiveSession.isClassBegin) {
                    ivLiveFloating.setVisibility(VISIBLE);
                    if (TKUserUtil.mySelf_isPlayback()) {
                        ivLiveFloating2.setVisibility(VISIBLE);
                    }
                }

                // The chat controls are rebuilt with the same rules as onRotate. In playback they
                // need isShowIm, and the filter and tvTemp also need isShowFilter, landscape and
                // imVisible. In live mode, role 4 users never get them back, and the rest need the
                // chat list enabled, landscape and imVisible.
                if (TKUserUtil.mySelf_isPlayback()) {
                    if (RenneLixModelManager.getInstance().isShowIm) {

                        ivLiveImSwtich.setVisibility(isVertical ? GONE : VISIBLE);
                        ivLiveImSwtichFilter.setVisibility(RenneLixModelManager.getInstance().isShowFilter && !isVertical && imVisible ? VISIBLE : GONE);
                        tvTemp.setVisibility(RenneLixModelManager.getInstance().isShowFilter && !isVertical && imVisible ? VISIBLE : GONE);
                    }
                } else {
                    if (TKRoomManager.getInstance().getMySelf().getRole() != 4 && TkLiveControler.isShowChatList() && !isVertical && imVisible) {
                        ivLiveImSwtich.setVisibility(VISIBLE);
                        ivLiveImSwtichFilter.setVisibility(TkLiveControler.isShowLiveImFilter() ? VISIBLE : GONE);
                        tvTemp.setVisibility(TkLiveControler.isShowLiveImFilter() ? VISIBLE : GONE);
                    }
                }

            }
        });
        // The listener keeps its own progress field, which is separate from the callback
        // parameter. It holds the last user-set percentage, and onStopTrackingTouch reads it to
        // compute pos.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isfromUser = false;
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label and dialog. Calls to setProgress from
                // updateProcess or touchActionMove arrive with fromUser false and are ignored.
                if (fromUser) {
                    isfromUser = fromUser;
                    long msectotal = endPlayBackTime - startPlayBackTime;
                    // The span is divided into 100 steps first. Example: a span of 600000 at
                    // progress 25 gives 25 * 6000 = 150000, shown as the current time over the
                    // total.
                    long l = progress * (msectotal / 100);
                    String total = Tools.secToTime(msectotal);
                    curTime.setText(Tools.secToTime(Long.valueOf(l)) + "/" + total);
                    // The first argument is the change from the previous progress, so the dialog
                    // arrow points right when moving forward and left otherwise. The duration
                    // passed is zero, so the dialog's own bar stays at 0 here.
                    showProgressDialog(progress - this.progress, Tools.secToTime(Long.valueOf(l)), 0, total, 0);
                    this.progress = progress;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the percentage back to an absolute position. Example: start 1000, end
                // 601000, progress 25 gives 0.25 * 600000 + 1000 = 151000.
                pos = (long) (progress / 100.0 * (endPlayBackTime - startPlayBackTime) + startPlayBackTime);
                TKPlayBackManager.getInstance().seekPlayback(pos);
                TKPlayBackManager.getInstance().resumePlayBack();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Clearing isTracking here lets updateProcess and the auto-hide runnable act again
                // once the seek has been sent.
                isTracking = false;

                // If playback had been paused through the play button, this switches the icons and
                // state back to playing to match the resume above.
                setPlayingStatus();
                // The data bucket is the offset plus 30000, divided by timeBtween with integer
                // division. Example: with a bucket width of 60000, an offset of 150000 gives
                // 180000 / 60000 = 3. Messages are fetched again only when the bucket number
                // changes.
                if (RenneLixModelManager.getInstance().imDataIndex != (int) (pos - startPlayBackTime + 30000) / RenneLixModelManager.timeBtween) {
                    RenneLixModelManager.getInstance().imDataIndex = (int) (pos - startPlayBackTime + 30000) / RenneLixModelManager.timeBtween;
                    RenneLixModelManager.getInstance().getReplayMsgData(startPlayBackTime, true);

                }
                // The time bucket uses the plain offset; with the same numbers, 150000 / 60000 =
                // 2. Jumping to a later bucket clears the shown chat list and refreshes it before
                // fetching from pos. Jumping to an earlier bucket fetches without clearing.
                if (RenneLixModelManager.getInstance().imTimeIndex != (int) (pos - startPlayBackTime) / RenneLixModelManager.timeBtween) {
                    if (RenneLixModelManager.getInstance().imTimeIndex < (int) (pos - startPlayBackTime) / RenneLixModelManager.timeBtween) {
                        TkLiveSession.chatList.clear();
                        RenneLixModelManager.getInstance().getLiveViewInterface().onIMRefresh(true);
                    }
                    RenneLixModelManager.getInstance().imTimeIndex = (int) (pos - startPlayBackTime) / RenneLixModelManager.timeBtween;
                    RenneLixModelManager.getInstance().getReplayMsgData(startPlayBackTime, true, pos);
                } else {
                    // Inside the same time bucket, no fetch is needed. The already loaded bucket
                    // list is filtered around pos with a 1000 window instead.
                    RenneLixModelManager.getInstance().getChatDataListByTrack(TkLiveSession.curTimeBtwchatList, pos, 1000);
                }

            }
        });
    }

    /**
     * The title is set only when both the room bean and its name are non-null. During construction
     * isVertical is still true, so playback without isShowIm starts with all chat controls hidden.
     */
    private void initData() {
        if (RenneLixModelManager.getInstance().getLiveRoomBean() != null && RenneLixModelManager.getInstance().getLiveRoomBean().getRoomName() != null) {
            tvLiveTitle.setText(RenneLixModelManager.getInstance().getLiveRoomBean().getRoomName());
        }
        if (TKUserUtil.mySelf_isPlayback() && !RenneLixModelManager.getInstance().isShowIm && isVertical) {
            hideIm();
        }
    }


    /**
     * Watches touches only to toggle the control layer and to drive drag seeking in playback. It
     * returns the superclass result, so child controls still receive the events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A touch outside every listed control toggles the control layer and restarts the 4
                // second auto-hide timer. Touches on a control go to it. In playback any touch may
                // start a horizontal drag seek.
                if (isOutsideControls(ev)) {
                    rlMainControll.setVisibility(rlMainControll.getVisibility() != GONE ? GONE : VISIBLE);
                    removeCallbacks(mainControllRunable);
                    postDelayed(mainControllRunable, 4 * 1000);
                }
                if (TKUserUtil.mySelf_isPlayback()) {
                    touchActionDown(x, y);
                }

                break;
            // Moves are forwarded in playback while the bottom bar is hidden, or whenever the
            // finger is outside the bottom bar. touchActionMove itself does nothing outside
            // playback.
            case MotionEvent.ACTION_MOVE:
                if (TKUserUtil.mySelf_isPlayback() && bottom_rl.getVisibility() != VISIBLE
                        || !Tools.isInView(ev, bottom_rl)) {
                    touchActionMove(x, y);
                }
                break;

            // touchActionUp needs mChangePosition to decide whether to seek, so the flag is
            // cleared only after it runs.
            case MotionEvent.ACTION_UP:
                if (TKUserUtil.mySelf_isPlayback()) {
                    touchActionUp();
                }
                mChangePosition = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 全屏方向改变
     *
     * @param b
     */

    public void setRotateUI(boolean b) {
        // The argument is stored as isVertical before onRotate runs, because the visibility rules
        // use both the argument and the stored field.
        this.isVertical = b;
        onRotate(b);
    }


    private void onRotate(boolean b) {
        // Dropping the dialog makes showProgressDialog build a new one, whose vertical offset is
        // computed from the view height after rotation.
        mProgressDialog = null;
        vLiveBtnbg1.setVisibility(b ? VISIBLE : GONE);
        vLiveBtnbg2.setVisibility(b ? GONE : VISIBLE);
        // Role 4 never gets chat controls. Otherwise the chat switch needs the chat list enabled
        // and landscape, and the input also needs imVisible.
        ivLiveImSwtich.setVisibility(
                TKRoomManager.getInstance().getMySelf().getRole() == 4 ? GONE :
                        TkLiveControler.isShowChatList() && !b ? VISIBLE : GONE);
        edLiveImInput.setVisibility(
                TKRoomManager.getInstance().getMySelf().getRole() == 4 ? GONE :
                        TkLiveControler.isShowChatList() && imVisible && !b ? VISIBLE : GONE);
        // Role -1 takes its filter rule from the playback flags isShowIm and isShowFilter. This
        // branch leaves tvTemp as it was, while the other branch keeps tvTemp matched to the
        // filter.
        if (TKRoomManager.getInstance().getMySelf().getRole() == -1) {
            ivLiveImSwtichFilter.setVisibility(RenneLixModelManager.getInstance().isShowIm && RenneLixModelManager.getInstance().isShowFilter && !b ? VISIBLE : GONE);
        } else {
            ivLiveImSwtichFilter.setVisibility(
                    TKRoomManager.getInstance().getMySelf().getRole() == 4 ? GONE :
                            TkLiveControler.isShowChatList() && TkLiveControler.isShowLiveImFilter() && imVisible && !b ? VISIBLE : GONE);
            tvTemp.setVisibility(
                    TKRoomManager.getInstance().getMySelf().getRole() == 4 ? GONE :
                            TkLiveControler.isShowChatList() && TkLiveControler.isShowLiveImFilter() && imVisible && !b ? VISIBLE : GONE);
        }

        ivLiveRotate.setVisibility(b ? VISIBLE : GONE);
        if (TKUserUtil.mySelf_isPlayback()) {
            tvLiveNumber.setVisibility(GONE);
        }
        ((RelativeLayout.LayoutParams) ivClose.getLayoutParams()).leftMargin = ScreenScale.getdptopx(b ? 0 : 60);
        ((LinearLayout.LayoutParams) tkLiveAudio.getLayoutParams()).rightMargin = ScreenScale.getdptopx(b ? 0 : 60);
        ((RelativeLayout.LayoutParams) rigthControl.getLayoutParams()).rightMargin = ScreenScale.getdptopx(b ? 0 : 60);
        screenShot.setImageResource(b ? R.drawable.tklive_sreenshot_vertical : R.drawable.tklive_sreenshot);
        // Landscape adds 60dp of side padding to the bottom bar and makes it 140dp tall instead of
        // 90dp. The close button, audio button and right controls get the same 60dp margins above.
        bottom_rl.setPadding(ScreenScale.getdptopx(b ? 0 : 60), 0, ScreenScale.getdptopx(b ? 0 : 60), 0);
        ((RelativeLayout.LayoutParams) bottom_rl.getLayoutParams()).height = ScreenScale.getdptopx(b ? 90 : 140);
        // Playback swaps between two copies of the right button column, the play button and the
        // rotate button. The vertical layout uses rightLl2, ivPlay2 and ivLiveRotate2, and
        // landscape uses rightLl and ivPlay. The clock is always hidden in playback.
        if (TKUserUtil.mySelf_isPlayback()) {
            tvLiveTime.setVisibility(GONE);
            rightLl2.setVisibility(b ? VISIBLE : GONE);
            rightLl.setVisibility(b ? GONE : VISIBLE);
            ivPlay.setVisibility(b ? GONE : VISIBLE);
            ivPlay2.setVisibility(b ? VISIBLE : GONE);
            ivLiveRotate2.setVisibility(b ? VISIBLE : GONE);
        } else {
            // In live mode the hand-up button appears only in landscape, and the seek bar row and
            // play button are always hidden.
            handUp.setVisibility(b ? GONE : VISIBLE);
            seekbarLl.setVisibility(GONE);
            ivPlay.setVisibility(GONE);
            tvLiveTime.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams) rightLl.getLayoutParams()).bottomMargin = ScreenScale.getdptopx(b ? 2 : 20);
        }


        if (TKUserUtil.mySelf_isPlayback()) {
            tkLiveMainNotice.setVisibility(GONE);//回放隐藏直播通知
            if (RenneLixModelManager.getInstance().isShowAudioSwitch) {
                tkLiveAudio.setVisibility(VISIBLE);
            } else {
                tkLiveAudio.setVisibility(GONE);
            }
            edLiveImInput.setVisibility(GONE);
        } else {
            if (TkLiveInfo.getInstance().getRoomlayout() == 4) {
                tkLiveMainNotice.setVisibility(GONE);
            }
            tkLiveAudio.setVisibility(GONE);
            // This sets the input visibility again, after the rule near the top of the method. In
            // playback it is forced to GONE, and in live mode it repeats the role, chat list,
            // imVisible and landscape rule.
            edLiveImInput.setVisibility(
                    TKRoomManager.getInstance().getMySelf().getRole() == 4 ? GONE :
                            TkLiveControler.isShowChatList() && imVisible && !b ? VISIBLE : GONE);
        }

    }

    /**
     * Posted with a four second delay whenever the layer is shown or the keyboard closes, and
     * callers remove any pending copy first so only one is queued. It leaves the layer visible
     * while the seek bar is being dragged.
     */
    Runnable mainControllRunable = () -> {
        if (rlMainControll != null && rlMainControll.getVisibility() == VISIBLE && !isTracking) {
            rlMainControll.setVisibility(GONE);
        }
    };

    /**
     * Hides the chat input, switch, filter and tvTemp. Every field is null-checked, and nothing
     * here changes imVisible.
     */
    public void hideIm() {
        if (edLiveImInput != null) {
            edLiveImInput.setVisibility(GONE);
        }

        if (ivLiveImSwtich != null) {
            ivLiveImSwtich.setVisibility(GONE);
        }
        if (tvTemp != null) {
            tvTemp.setVisibility(GONE);
        }
        if (ivLiveImSwtichFilter != null) {
            ivLiveImSwtichFilter.setVisibility(GONE);
        }
    }

    /**
     * 是否显示im过滤
     *
     * @param onPrivateChat
     */
    public void SHowOrhideImFilter(boolean onPrivateChat) {
        // When true, the switch and filter are shown for playback with isShowIm, or for a live
        // user who is not role 4 and has the chat list enabled, landscape and imVisible. In both
        // cases filter visibility follows isShowLiveImFilter. When false, only the filter and
        // tvTemp are hidden, and the switch stays as it was.
        if (onPrivateChat) {
            if (TKUserUtil.mySelf_isPlayback() && RenneLixModelManager.getInstance().isShowIm || TKRoomManager.getInstance().getMySelf().getRole() != 4 && TkLiveControler.isShowChatList() && !isVertical && imVisible) {
                ivLiveImSwtich.setVisibility(VISIBLE);
                ivLiveImSwtichFilter.setVisibility(TkLiveControler.isShowLiveImFilter() ? VISIBLE : GONE);
                tvTemp.setVisibility(TkLiveControler.isShowLiveImFilter() ? VISIBLE : GONE);
            }

        } else {
            if (tvTemp != null) {
                tvTemp.setVisibility(GONE);
            }
            if (ivLiveImSwtichFilter != null) {
                ivLiveImSwtichFilter.setVisibility(GONE);
            }
        }

    }

    /**
     * 是否是点击按钮
     *
     * @param ev
     * @return
     */

    private boolean isOutsideControls(MotionEvent ev) {
        // Returns true only when the touch point lies in none of the fifteen views listed here. A
        // false result means the tap belongs to a control and must not toggle the layer.
        return !Tools.isInView(ev, ivPlay2) && !Tools.isInView(ev, ivPlay) && !Tools.isInView(ev, tkLiveImInput) && !Tools.isInView(ev, ivLiveImSwtichFilter) && !Tools.isInView(ev, seekBar) && !Tools.isInView(ev, ivLiveFloating2) && !Tools.isInView(ev, ivLiveFloating)
                && !Tools.isInView(ev, ivLiveRotate2) && !Tools.isInView(ev, ivLiveRotate) && !Tools.isInView(ev, ivLiveImSwtich) && !Tools.isInView(ev, edLiveImInput) && !Tools.isInView(ev, tkLiveAudio) && !Tools.isInView(ev, tkLiveMainNotice) && !Tools.isInView(ev, ivClose) && !Tools.isInView(ev, screenShot);
    }


    public void updateTime(boolean b) {
        // Passing true only resets the clock text. Passing false is the running-clock tick, which
        // also makes the live controls visible when they are still hidden.
        if (b) {
            tvLiveTime.setText("00:00:00");
        } else {
            // The animated icon is loaded through Glide only once, and isGif then records that the
            // clock has started.
            if (!isGif) {
                Glide.with(mContext).asGif().load(R.drawable.tklive_main_time).into(ivLiveTimeIc);
                isGif = true;
            }

            if (!TKUserUtil.mySelf_isPlayback()) {
                if (llLiveTime.getVisibility() == GONE) {
                    llLiveTime.setVisibility(VISIBLE);
                }
            } else {
                llLiveTime.setVisibility(GONE);
            }
            // The empty placeholder is hidden unless ProLoadingDoc reports exit equal to 1 without
            // a course switch in progress.
            if (rlLiveEmpty.getVisibility() == VISIBLE && (ProLoadingDoc.getInstance().exit != 1 || ProLoadingDoc.getInstance().isSwitchCourse)) {
                rlLiveEmpty.setVisibility(GONE);
            }

            if (isVertical) {
                if (tvLiveNumber.getVisibility() == GONE) {
                    tvLiveNumber.setVisibility(VISIBLE);
                }
            }

            // The floating button is shown again only when the keyboard is down and the room
            // layout is not 4.
            if (!isShowKeyBoard && TkLiveInfo.getInstance().getRoomlayout() != 4) {
                if (ivLiveFloating.getVisibility() == GONE) {
                    ivLiveFloating.setVisibility(VISIBLE);
                }
            }

            // In playback the online number is hidden again, which overrides the vertical rule
            // just above.
            if (TKUserUtil.mySelf_isPlayback()) {
                tvLiveNumber.setVisibility(GONE);
            }
            // The displayed time comes from TkLiveOperation.localTime through DataUtil.formatTime,
            // not from any argument.
            tvLiveTime.setText(DataUtil.formatTime(TkLiveOperation.localTime));
        }
    }

    public void updateProcess(long sT, long eT, long cT) {
        // Incoming values are dropped while a drag seek or seek bar drag is in progress, so the
        // player's reports do not move the bar under the finger. This also freezes currenttime as
        // the base for touchActionMove.
        if (!mChangePosition && !isTracking) {
            startPlayBackTime = sT;
            endPlayBackTime = eT;
            currenttime = cT;
            long cur = cT - sT;
            long total = eT - sT;
            // Example: sT 1000, eT 601000, cT 151000 give cur 150000 and total 600000, so progress
            // is 25. A negative cur is clamped to 0 in the label only.
            seekBar.setProgress((int) ((cur / (double) total) * 100));
            String ctime = Tools.secToTime(cur < 0 ? 0 : cur);
            String ttime = Tools.secToTime(total);
            curTime.setText(ctime + "/" + ttime);

        }

    }

    protected void touchActionUp() {
        // The dialog is dismissed on every up event. The seek and the chat bucket update happen
        // only when the gesture became a horizontal drag in playback.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mChangePosition&&TKUserUtil.mySelf_isPlayback() ) {
            Log.i("touchActionUp", "pos=" + pos+"--startPlayBackTime="+startPlayBackTime);
            // The bar is set from pos, with 0 when the span is empty. Example: pos 271000, start
            // 1000, end 601000 gives 270000 * 100 / 600000 = 45.
            seekBar.setProgress(endPlayBackTime == startPlayBackTime ? 0 : (int) ((pos - startPlayBackTime) * 100 / (endPlayBackTime - startPlayBackTime)));
            TKPlayBackManager.getInstance().seekPlayback(pos);
            TKPlayBackManager.getInstance().resumePlayBack();

            setPlayingStatus();
            if (RenneLixModelManager.getInstance().imDataIndex != (int) (pos - startPlayBackTime + 30000) / RenneLixModelManager.timeBtween) {
                RenneLixModelManager.getInstance().imDataIndex = (int) (pos - startPlayBackTime + 30000) / RenneLixModelManager.timeBtween;
                RenneLixModelManager.getInstance().getReplayMsgData(startPlayBackTime, true);
                Log.i("positionTime", "strcur=" + pos + "imDataIndex" + RenneLixModelManager.getInstance().imDataIndex);
            }
            if (RenneLixModelManager.getInstance().imTimeIndex != (int) (pos - startPlayBackTime) / RenneLixModelManager.timeBtween) {
                // Same bucket rules as the seek bar release. Moving forward past the current time
                // bucket clears the chat list and calls onIMRefresh on the hosting
                // RenneLixActivity, so the context must be that activity.
                if (RenneLixModelManager.getInstance().imTimeIndex < (int) (pos - startPlayBackTime) / RenneLixModelManager.timeBtween) {
                    TkLiveSession.chatList.clear();
                    ((RenneLixActivity) mContext).onIMRefresh(true);
                }
                RenneLixModelManager.getInstance().imTimeIndex = (int) (pos - startPlayBackTime) / RenneLixModelManager.timeBtween;
                RenneLixModelManager.getInstance().getReplayMsgData(startPlayBackTime, true, pos);
            } else {
                RenneLixModelManager.getInstance().getChatDataListByTrack(TkLiveSession.curTimeBtwchatList, pos, 1000);
            }
        }
    }

    protected void touchActionMove(float x, float y) {
        // Both deltas are measured from the down point, not from the previous move. Each move
        // therefore recomputes the target from the frozen currenttime, and the effect does not
        // pile up across moves.
        float mDeltaX = x - mDownX;
        float mDeltaY = y - mDownY;

        float absDeltaX = Math.abs(mDeltaX);
        float absDeltaY = Math.abs(mDeltaY);
        if (TKUserUtil.mySelf_isPlayback()) {
            // A vertical move past THRESHOLD alone does not start a seek. Only horizontal travel
            // of at least THRESHOLD pixels sets mChangePosition, and once set it stays set for the
            // rest of the gesture.
            if (!mChangePosition && (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD)) {
                if (absDeltaX >= THRESHOLD) {
                    mChangePosition = true;
                }
            }

            if (mChangePosition) {
                // 计算滑动时间
                // New offset = current offset + span * dx / (screen width * PROGRESS_DRAG_RATE),
                // so a full-width swipe moves one whole span. Example: offset 120000, span 600000,
                // width 1080, dx 270 gives 270000.
                float deltaTime = (currenttime-startPlayBackTime )+(endPlayBackTime-startPlayBackTime) * mDeltaX / (ScreenScale.getScreenWidth() * PROGRESS_DRAG_RATE);
                Log.i("changedTime","changedTime="+deltaTime+"--deltaX="+mDeltaX+"--endPlayBackTime - startPlayBackTime="+(currenttime-startPlayBackTime)+"--currenttime="+pos);
                // Clamps the target offset into the range 0 to span. Example: with a span of
                // 600000, a computed -5000 becomes 0 and 700000 becomes 600000.
                if (deltaTime > 0) {
                    if (deltaTime > endPlayBackTime-startPlayBackTime) {
                        deltaTime =endPlayBackTime-startPlayBackTime;
                    }
                } else {
                    deltaTime = 0;
                }
                long seekTime = (long) deltaTime;
                // 更新界面
                pos = startPlayBackTime + seekTime;
                // The clamped offset becomes both pos and the bar percentage. The dialog gets the
                // real duration here, so its own bar moves as well.
                seekBar.setProgress(endPlayBackTime == startPlayBackTime ? 0 : (int) (seekTime * 100 / (endPlayBackTime - startPlayBackTime)));
                showProgressDialog(mDeltaX, Tools.secToTime(seekTime), seekTime, Tools.secToTime(endPlayBackTime-startPlayBackTime), (endPlayBackTime-startPlayBackTime));
                curTime.setText(Tools.secToTime(seekTime) + "/" + Tools.secToTime((endPlayBackTime-startPlayBackTime)));
            }
        }

    }

    protected void touchActionDown(float x, float y) {
        // Records the origin for touchActionMove and clears any drag state left from the previous
        // gesture.
        mDownX = x;
        mDownY = y;
        mChangePosition = false;
    }

    public void setUnreadMessage(boolean b) {
        // Counts only while the chat switch is checked. Example: three calls with true show 3, and
        // any call with false, or any call while unchecked, resets the count to 0 and hides the
        // badge.
        if (ivLiveImSwtich.isChecked() && b) {
            unreadMsgCount++;
            tvUnreadMsg.setVisibility(VISIBLE);
            tvUnreadMsg.setText(unreadMsgCount + "");
        } else {
            unreadMsgCount = 0;
            tvUnreadMsg.setVisibility(GONE);
        }

    }

    public void onShowFloatViewGuide(boolean b) {
        // Cancels the pending auto-hide so the guide stays on screen. The layer, guide text and
        // arrow are then all shown or all hidden together.
        rlMainControll.removeCallbacks(mainControllRunable);
        rlMainControll.setVisibility(b ? VISIBLE : GONE);
        tvFloatGuideTxt.setVisibility(b ? VISIBLE : GONE);
        ivFloatViewBottom.setVisibility(!b ? GONE : VISIBLE);

    }

    /**
     * 是否开启悬浮窗
     *
     * @param b
     */
    public void setFloatView(boolean b) {
        // Updates state and icons without calling isSHowFloatView, unlike a tap on the floating
        // button. It is meant for syncing from outside.
        isFloating = b;
        ivLiveFloating.setImageResource(b ? R.drawable.tklive_floating : R.drawable.tklive_floatview_close);
        if (TKUserUtil.mySelf_isPlayback()) {
            ivLiveFloating2.setImageResource(b ? R.drawable.tklive_floating : R.drawable.tklive_floatview_close);
        }
    }


    /**
     * 悬浮窗是否开启
     * @return
     */
    public boolean isFloating() {
        return isFloating;
    }


    /**
     * 悬浮窗是否显示
     * @param b
     */
    public void setFloatViewVisibilty(boolean b) {
        // The second floating button follows only in playback.
        ivLiveFloating.setVisibility(b ? VISIBLE : GONE);
        if (TKUserUtil.mySelf_isPlayback()) {
            ivLiveFloating2.setVisibility(b ? VISIBLE : GONE);
        }


    }


    public TextView getTvLiveTime() {
        return tvLiveTime;
    }


    public ImageView getIvLiveFloating() {

        return ivLiveFloating;
    }


    /**
     * 预加载文件
     */
    public void setPreLoadCourse() {
        // Swaps the empty-class text for the preload progress panel and registers the loader
        // callback. A later call replaces that callback.
        tvLiveClassEmpty.setVisibility(GONE);
        tkLivePreLoadCourse.setVisibility(VISIBLE);
        ProLoadingDoc.getInstance().setCallBack((key, value) -> {
            // Each callback is queued with post, so the widgets are changed on this view's UI
            // thread whatever thread the loader calls from.
            post(() -> {
                Log.i("preload", key + "---" + value);
                switch (key) {
                    case 1://文档类型

                        tkPreProLoad.setProgress(value);
                        tvPreLoad.setText(mContext.getString(R.string.tk_live_pre_load, value + "%"));
                        break;
                    case 2://压缩包类型
                        tkPreProLoad.setProgress(value);
                        tvPreLoad.setText(mContext.getString(R.string.tk_live_zip_load, value + "%"));
                        break;
                    // Keys 3 and 4 end the preload panel. If the clock has not started, the
                    // empty-class text is shown. Otherwise the empty panel is hidden, and for key
                    // 4 with value 1 the default document is made current and its course select
                    // page is shown.
                    case 3:
                        if (!isGif) {
                            tvLiveClassEmpty.setVisibility(VISIBLE);
                        } else {
                            rlLiveEmpty.setVisibility(GONE);

                        }
                        tkLivePreLoadCourse.setVisibility(GONE);
                        break;
                    case 4:
                        if (!isGif) {
                            tvLiveClassEmpty.setVisibility(VISIBLE);
                        } else {
                            rlLiveEmpty.setVisibility(GONE);
                            if (value == 1) {
                                ShowPageBean showPageBean = Packager.getShowPageBean(WhiteBoardManager.getInstance().getDefaultFileDoc());
                                WhiteBoardManager.getInstance().setCurrentFileDoc(WhiteBoardManager.getInstance().getDefaultFileDoc());
                                SharePadMgr.getInstance().showCourseSelectPage(showPageBean, false);

                            }
                        }
                        tkLivePreLoadCourse.setVisibility(GONE);
                        break;
                    default:
                        break;


                }
            });


        });
    }

    /**
     * 结束直播
     */
    public void onDelClassBegin() {
        // Marks the live as ended, swaps the empty text to the end message, and hides every chat
        // control. The floating and screenshot buttons are left alone.
        isEndLive = true;
        tvLiveClassEmpty.setText(getResources().getString(R.string.tk_live_end));
        ivLiveImSwtich.setVisibility(GONE);
        ivLiveImSwtichFilter.setVisibility(GONE);
        tvTemp.setVisibility(GONE);
        edLiveImInput.setVisibility(GONE);
    }

    /**
     * 开始直播
     */
    public void setStartLive() {
        // Shows both floating buttons and the screenshot button whatever the mode or room layout,
        // then clears the ended flag.
        if (ivLiveFloating2 != null) {
            ivLiveFloating2.setVisibility(VISIBLE);//悬浮窗

        }
        if (ivLiveFloating != null) {
            ivLiveFloating.setVisibility(VISIBLE);//悬浮窗
        }

        if (screenShot != null) {
            screenShot.setVisibility(VISIBLE);
        }
        isEndLive = false;
    }

    public boolean isEndLive() {
        return isEndLive;
    }

    public void onBanChat(boolean isBanChat) {
        // A ban disables the input, clears its text, and swaps the hint text and hint colour.
        // Lifting the ban restores the normal hint.
        edLiveImInput.setEnabled(!isBanChat);
        edLiveImInput.setClickable(!isBanChat);
        edLiveImInput.setText("");
        edLiveImInput.setHint(mContext.getString(isBanChat ? R.string.tklive_everyone_ban_chat : R.string.tklive_hint_inputpop));
        edLiveImInput.setHintTextColor(Color.parseColor(isBanChat ? "#66FFFFFF" : "#800C0C0C"));
    }

    public void onReFreshLiveUVPV() {
        // Nothing changes when the online count is disabled. Otherwise the count is the online
        // members plus any virtual number, raised to at least 1. Example: 0 online and no virtual
        // bean shows 1, and 5 online plus 20 virtual shows 25.
        if (TkLiveControler.isShowOnlineNumber()) {
            if (TKUserUtil.mySelf_isPlayback()) {
                tvLiveNumber.setVisibility(GONE);
            } else {
                tvLiveNumber.setVisibility(VISIBLE);
            }
            int num = RenneLixModelManager.getInstance().getOnlineMemberCount();
            if (RenneLixModelManager.getInstance().getVirtualNumberBean() != null) {
                num += RenneLixModelManager.getInstance().getVirtualNumberBean().getNumber();
            }
            num = num > 0 ? num : 1;
            Drawable drawable;
            // Display mode 1 shows a people count with its icon. Any other mode shows a play count
            // string and icon with the same number.
            if (TkLiveInfo.getInstance().getNum_display() == 1) {
                drawable = getResources().getDrawable(R.drawable.tklive_people_number);
                tvLiveNumber.setText(mContext.getString(R.string.tk_live_main_number, num));
            } else {
                drawable = getResources().getDrawable(R.drawable.tklive_play_number);
                tvLiveNumber.setText(mContext.getString(R.string.tk_live_pv_number, num));

            }
            // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
            // natural size first, or it would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLiveNumber.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void switchAudioMode(boolean b) {
        // For each video item, the child at index 1 of rel_group is hidden in audio mode, and a
        // role placeholder is shown instead. Role 0 gets the teacher image and any other role the
        // student image.
        for (int i = 0; i < (RenneLixModelManager.getInstance().getVideoItemList().size()); i++) {
            RenneLixModelManager.getInstance().getVideoItemList().get(i).rel_group.getChildAt(1).setVisibility(b ? GONE : VISIBLE);
            RenneLixModelManager.getInstance().getVideoItemList().get(i).iv_group_teacher_bg.setVisibility(b ? VISIBLE : GONE);
            RenneLixModelManager.getInstance().getVideoItemList().get(i).iv_group_teacher_bg.setBackgroundResource(b ? R.drawable.tklive_bg_corners_playback : R.drawable.tklive_bg_corners);
            RenneLixModelManager.getInstance().getVideoItemList().get(i).iv_group_teacher_bg.setImageResource(RenneLixModelManager.getInstance().getVideoItemList().get(i).role == 0 ? R.drawable.tklive_teacher : R.drawable.tklive_student);
        }
        // The activity's floating video item, when present, gets the same swap so it matches the
        // grid.
        if (mContext != null && mContext instanceof RenneLixActivity && ((RenneLixActivity) mContext).floatVideoItem != null) {
            ((RenneLixActivity) mContext).floatVideoItem.rel_group.getChildAt(1).setVisibility(b ? GONE : VISIBLE);
            ((RenneLixActivity) mContext).floatVideoItem.iv_group_teacher_bg.setVisibility(b ? VISIBLE : GONE);
            ((RenneLixActivity) mContext).floatVideoItem.iv_group_teacher_bg.setBackgroundResource(b ? R.drawable.tklive_bg_corners_playback : R.drawable.tklive_bg_corners);
            ((RenneLixActivity) mContext).floatVideoItem.iv_group_teacher_bg.setImageResource(((RenneLixActivity) mContext).floatVideoItem.role == 0 ? R.drawable.tklive_teacher : R.drawable.tklive_student);
        }
    }

    /**
     * 拖动显示弹出视窗
     *
     * @param deltaX
     * @param seekTime
     * @param seekTimePosition
     * @param totalTime
     * @param totalTimeDuration
     */
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        // The dialog is built once from the progress layout and then reused. Only the texts, bar
        // and arrow change on each call.
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(mContext).inflate(R.layout.tklive_jz_dialog_progress, null);
            mDialogProgressBar = localView.findViewById(R.id.duration_progressbar);
            mDialogSeekTime = localView.findViewById(R.id.tv_current);
            mDialogTotalTime = localView.findViewById(R.id.tv_duration);
            mDialogIcon = localView.findViewById(R.id.duration_image_tip);
            mProgressDialog = createDialogWithView(localView);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        mDialogSeekTime.setText(seekTime);
        mDialogTotalTime.setText(" / " + totalTime);
        // The bar is a percentage of the duration, and 0 when the duration is not positive.
        // Example: 270000 of 600000 gives 45.
        mDialogProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (int) (seekTimePosition * 100 / totalTimeDuration));
        // The arrow depends only on the sign of deltaX. Zero counts as moving left.
        if (deltaX > 0) {
            mDialogIcon.setBackgroundResource(R.drawable.tklive_right);
        } else {
            mDialogIcon.setBackgroundResource(R.drawable.tklive_left);
        }
    }

    public Dialog createDialogWithView(View localView) {
        // The window flags make the dialog unable to take focus or touches, so the drag keeps
        // reaching this view while the dialog is shown.
        Dialog dialog = new Dialog(mContext, R.style.tklive_jz_style_dialog_progress);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.gravity = Gravity.TOP;
        // The dialog is pinned at the top and pushed down to centre a 100dp-tall box in this view.
        // Example: a 1000px view with 100dp equal to 300px gives y = 350.
        localLayoutParams.y = (getHeight() - ScreenScale.getdptopx(100)) / 2;
        window.setAttributes(localLayoutParams);
        return dialog;
    }


    private ImageView ivPlay;
    private ImageView ivPlay2;

    /**
     * 设置进播放时状态
     */
    public void setPlayingStatus() {
        // Does nothing when already playing. Otherwise it resumes playback, switches both play
        // buttons to the pause icon, and marks the state as playing.
        if (!isPlayBackPlay) {
            TKPlayBackManager.getInstance().resumePlayBack();
            ivPlay.setImageResource(R.drawable.tklive_pause);
            ivPlay2.setImageResource(R.drawable.tklive_pause);
            isPlayBackPlay = !isPlayBackPlay;
        }
    }


    public void onPlayBackEnd() {
        Log.i("onPlayBackEnd", "onPlayBackEnd2");
        // Both play buttons show the play icon, and isPlayBackEnd makes the next play tap restart
        // from the beginning.
        ivPlay.setImageResource(R.drawable.tklive_icon_playback_play);
        ivPlay2.setImageResource(R.drawable.tklive_icon_playback_play);
        isPlayBackPlay = false;
        isEnd = true;
        isPlayBackEnd = true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the first matching control. The screenshot and share branches
        // cast the context to RenneLixActivity.
        if (v.getId() == edLiveImInput.getId()) {
            tkLiveImInput.onShowKeyBoard();
        } else if (v.getId() == ivLiveImSwtich.getId()) {
            // Toggles imVisible inside the condition. Making the chat visible again clears the
            // unread badge.
            if ((imVisible = !imVisible)) {
                setUnreadMessage(false);
            }
            // In playback the input always stays hidden, and the filter and tvTemp follow
            // isShowIm, isShowFilter, imVisible and landscape. In live mode the input simply
            // follows imVisible.
            if (TKUserUtil.mySelf_isPlayback()) {
                edLiveImInput.setVisibility(GONE);
                ivLiveImSwtichFilter.setVisibility(RenneLixModelManager.getInstance().isShowIm && RenneLixModelManager.getInstance().isShowFilter && imVisible && !isVertical ? VISIBLE : GONE);
                tvTemp.setVisibility(!RenneLixModelManager.getInstance().isShowIm || !RenneLixModelManager.getInstance().isShowFilter || !imVisible || isVertical ? GONE : VISIBLE);
            } else {
                ivLiveImSwtichFilter.setVisibility(TKRoomManager.getInstance().getMySelf().getRole() == 4 ? GONE :
                        TkLiveControler.isShowChatList() && TkLiveControler.isShowLiveImFilter() && imVisible && !isVertical ? VISIBLE : GONE);
                tvTemp.setVisibility(TKRoomManager.getInstance().getMySelf().getRole() == 4 ? GONE :
                        TkLiveControler.isShowChatList() && TkLiveControler.isShowLiveImFilter() && imVisible && !isVertical ? VISIBLE : GONE);
                edLiveImInput.setVisibility(!imVisible ? GONE : VISIBLE);

            }
        } else if (v.getId() == ivLiveRotate.getId()) {
            RenneLixModelManager.getInstance().getLiveViewInterface().setLiveRotate();
        } else if (v.getId() == ivLiveImSwtichFilter.getId()) {
            imSelectAll = !imSelectAll;
            RenneLixModelManager.getInstance().onSelectImFilter(imSelectAll);
        } else if (v.getId() == tkLiveMainNotice.getId()) {
            RenneLixModelManager.getInstance().getLiveViewInterface().showLiveNoticeDialog();
        } else if (v.getId() == ivLiveRotate2.getId()) {
            RenneLixModelManager.getInstance().getLiveViewInterface().setLiveRotate();
        } else if (v.getId() == ivPlay.getId()) {
            // Pauses or resumes based on isPlayBackPlay, and the flag is flipped after either
            // branch. Resuming after the end clears the screen, seeks to startPlayBackTime, resets
            // the replay state, and fetches chat from the start.
            if (isPlayBackPlay) {
                TKPlayBackManager.getInstance().pausePlayback();
                ivPlay.setImageResource(R.drawable.tklive_icon_playback_play);
                ivPlay2.setImageResource(R.drawable.tklive_icon_playback_play);
            } else {
                TKPlayBackManager.getInstance().resumePlayBack();
                ivPlay.setImageResource(R.drawable.tklive_pause);
                ivPlay2.setImageResource(R.drawable.tklive_pause);
                if (isPlayBackEnd) {
                    ((RenneLixActivity) mContext).onPlayBackClearAll();
                    TKPlayBackManager.getInstance().seekPlayback(startPlayBackTime);
                    TKPlayBackManager.getInstance().resumePlayBack();
                    RenneLixModelManager.getInstance().rePlayset();
                    RenneLixModelManager.getInstance().getReplayMsgData(startPlayBackTime, false);
                    isPlayBackEnd = false;
                }

            }
            isPlayBackPlay = !isPlayBackPlay;

        } else if (v.getId() == ivPlay2.getId()) {
            // The second play button forwards to the first, so the play and pause state and both
            // icons are handled in one branch.
            ivPlay.performClick();

        } else if (v.getId() == tkLiveAudio.getId()) {
            // The icon is picked from the value before the flip, so turning audio mode on shows
            // the open icon.
            tkLiveAudio.setImageResource(!isAudioModeOpen ? R.drawable.tklive_audio_open : R.drawable.tklive_audio_playback);
            //音频模式
            isAudioModeOpen = !isAudioModeOpen;
            TKToast.showToast(mContext, isAudioModeOpen ? R.string.tklive_audiomode_open : R.string.tklive_audiomode_close);
            switchAudioMode(isAudioModeOpen);
        } else if (v.getId() == screenShot.getId()) {
            ((RenneLixActivity) mContext).saveScreenShot();
        } else if (v.getId() == tk_live_share.getId()) {
            // Sharing happens only when the activity has a shareBean. Its link, title, picture and
            // description go to the share plugin, and the dismiss callback does nothing.
            if (((RenneLixActivity) mContext).shareBean != null) {
            CheckRoomBean.ShareBean shareBean= ((RenneLixActivity) mContext).shareBean;
            TKPluginsManager.getInstance().getShareApi().onShare(getContext(), shareBean.getShare_link(),shareBean.getShare_title(), shareBean.getShare_pic(), shareBean.getShare_description(), new TkShareApi.CallBack() {
                @Override
                public void dismiss() {

                }
            });
            }

        } else if (v.getId() == ivLiveFloating.getId() || v.getId() == ivLiveFloating2.getId()) {
            // Both floating buttons share one state, and the interface is told the new value so it
            // can show or hide the floating view.
            isFloating = !isFloating;
            ivLiveFloating.setImageResource(isFloating ? R.drawable.tklive_floating : R.drawable.tklive_floatview_close);
            ivLiveFloating2.setImageResource(isFloating ? R.drawable.tklive_floating : R.drawable.tklive_floatview_close);
            RenneLixModelManager.getInstance().getLiveViewInterface().isSHowFloatView(isFloating);

        }
    }

    public boolean isUnreadMsgVisible() {
        // Reports whether the unread badge is visible, which setUnreadMessage controls.
        return tvUnreadMsg.getVisibility() == VISIBLE;
    }

    public LinearLayout getLlLiveTime() {
        return llLiveTime;
    }

    public RelativeLayout getRlLiveEmpty() {
        return rlLiveEmpty;
    }


}
