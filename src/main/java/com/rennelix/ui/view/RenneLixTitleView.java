/*
 * A live-room title bar with back, notice, audio-mode and share buttons, the room title and an
 * elapsed-time display. The constructor inflates the layout and wires the clicks. It then sets the
 * initial visibility from RenneLixModelManager, TkLiveControler, TkLiveInfo and the share plugin,
 * and ends with updateTime(true) to show a zero clock. Later calls to updateTime(false) start the
 * animated clock icon once and show TkLiveOperation.localTime. The audio button flips a local flag
 * and applies it to every video item and to the activity's floating item. onRotate adjusts the end
 * margins through a ConstraintSet.
 */
package com.rennelix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.TKLiveUISDK.R;
import com.bumptech.glide.Glide;
import com.rennelix.entity.CheckRoomBean;
import com.zalnotra.plusfunction.TKPluginsManager;
import com.rennelix.room.TkLiveControler;
import com.rennelix.room.TkLiveInfo;
import com.rennelix.room.TkLiveOperation;
import com.rennelix.tools.FunctionSetManage;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.TKToast;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.ui.activity.RenneLixActivity;
import com.rennelix.utils.DataUtil;
import com.rennelix.utils.TKUserUtil;

/**
 * 直播间顶部控制
 */
public class RenneLixTitleView extends ConstraintLayout implements View.OnClickListener {
    public ImageView ivShare;
    public ImageView ivAudio;
    public ImageView ivNotice;

    private ImageView ivBack, ivTime;

    public LinearLayout llTime;
    public TextView tvTime;
    public TextView tvTitle;

    private Context mContext;

    private boolean isVertical;
    /**
     * Starts false, so the first tap on the audio button turns audio mode on.
     */
    private boolean isAudioModeOpen;
    private ConstraintLayout clParent;
    /**
     * Guards the GIF load so the clock icon is only set up once.
     */
    private boolean isGif;

    public RenneLixTitleView(Context context) {
        this(context, null);
    }

    public RenneLixTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenneLixTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tklive_title, this);
        ivBack = view.findViewById(R.id.tk_live_back);
        tvTitle = view.findViewById(R.id.tk_live_title);
        ivTime = view.findViewById(R.id.tk_live_open_live_time_iv);
        tvTime = view.findViewById(R.id.tk_live_open_live_time);
        ivNotice = view.findViewById(R.id.tk_live_notice);
        ivAudio = view.findViewById(R.id.tk_live_audio);
        ivShare = view.findViewById(R.id.tk_live_share);
        llTime = view.findViewById(R.id.tk_ll_time);
        clParent = view.findViewById(R.id.cl_parent);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        ivNotice.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    private void initData() {
        //房间名称
        if (RenneLixModelManager.getInstance().getLiveRoomBean() != null && RenneLixModelManager.getInstance().getLiveRoomBean().getRoomName() != null) {
            tvTitle.setText(RenneLixModelManager.getInstance().getLiveRoomBean().getRoomName());
        }
        // The notice button is hidden when no notice is to be shown, when the room layout is 4, or
        // in playback.
        if(!TkLiveControler.isShowLiveNotice() || TkLiveInfo.getInstance().getRoomlayout() == 4
                ||TKUserUtil.mySelf_isPlayback()) {
            //没有公告时
            ivNotice.setVisibility(View.GONE);
        }
        //是否显示分享按钮
        if (TKPluginsManager.getInstance().getShareApi().isShowShareButton(mContext) && FunctionSetManage.getInstance().isOpenUmengShare()) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }
        // 是否显示语音模式切换按钮，默认不显示
        if(TKUserUtil.mySelf_isPlayback() && RenneLixModelManager.getInstance().isShowAudioSwitch){
            ivAudio.setVisibility(View.VISIBLE);
        }else{
            ivAudio.setVisibility(View.GONE);
        }
        updateTime(true);
    }

    /**
     * isStart true only resets the text to 00:00:00. With false, the GIF icon loads on the first
     * call. The time row is then hidden in playback, or shown again if it was gone, and the text
     * is formatted from TkLiveOperation.localTime.
     */
    public void updateTime(boolean isStart) {
        if(isStart){
            tvTime.setText("00:00:00");
        }else{
            if(!isGif){
                Glide.with(mContext).asGif().load(R.drawable.tklive_main_time).into(ivTime);
                isGif = true;
            }
            if (TKUserUtil.mySelf_isPlayback()) {
                llTime.setVisibility(GONE);
            } else {
                if(llTime.getVisibility() == GONE)
                    llTime.setVisibility(VISIBLE);
            }
            tvTime.setText(DataUtil.formatTime(TkLiveOperation.localTime));
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (ivBack.getId() == id) {
        } else if (ivNotice.getId() == id) {
            RenneLixModelManager.getInstance().getLiveViewInterface().showLiveNoticeDialog();
        } else if (ivAudio.getId() == id) {
            isAudioModeOpen = !isAudioModeOpen;
            // The icon, the toast and every video item follow the flipped value.
            ivAudio.setImageResource(isAudioModeOpen ? R.drawable.tklive_audio_open : R.drawable.tklive_audio_playback);
            TKToast.showToast(mContext, isAudioModeOpen ? R.string.tklive_audiomode_open : R.string.tklive_audiomode_close);
            switchAudioMode(isAudioModeOpen);
        } else if (ivShare.getId() == id) {
            // Sharing needs a RenneLixActivity context with a non-null shareBean. The completion
            // callback does nothing.
            if (((RenneLixActivity)mContext).shareBean == null) {
                return;
            }
            CheckRoomBean.ShareBean shareBean = ((RenneLixActivity) mContext).shareBean;
            TKPluginsManager.getInstance().getShareApi().onShare(getContext(), shareBean.getShare_link(), shareBean.getShare_title(), shareBean.getShare_pic(), shareBean.getShare_description(), () -> {
            });
        }
    }

    /**
     * 切换语音模式
     * @param isAudioMode
     */
    public void switchAudioMode(boolean isAudioMode) {
        // Every list entry is a VideoItemToMany, and rel_group must have a child at index 1.
        // Audio mode hides that child and shows the role image: role 0 gets the teacher image, any
        // other role the student image.
        for (int i = 0; i < RenneLixModelManager.getInstance().getVideoItemList().size(); i++) {
            RenneLixModelManager.getInstance().getVideoItemList().get(i).rel_group.getChildAt(1).setVisibility(isAudioMode ? GONE : VISIBLE);
            RenneLixModelManager.getInstance().getVideoItemList().get(i).iv_group_teacher_bg.setVisibility(isAudioMode ? VISIBLE : GONE);
            RenneLixModelManager.getInstance().getVideoItemList().get(i).iv_group_teacher_bg.setBackgroundResource(isAudioMode ? R.drawable.tklive_bg_corners_playback : R.drawable.tklive_bg_corners);
            RenneLixModelManager.getInstance().getVideoItemList().get(i).iv_group_teacher_bg.setImageResource(RenneLixModelManager.getInstance().getVideoItemList().get(i).role == 0 ? R.drawable.tklive_teacher : R.drawable.tklive_student);
        }
        // The floating item gets the same change only when the context is a RenneLixActivity and
        // that item exists.
        if(mContext != null && mContext instanceof RenneLixActivity){
            if(((RenneLixActivity)mContext).floatVideoItem != null){
                ((RenneLixActivity)mContext).floatVideoItem.rel_group.getChildAt(1).setVisibility(isAudioMode ? GONE : VISIBLE);
                ((RenneLixActivity)mContext).floatVideoItem.iv_group_teacher_bg.setVisibility(isAudioMode ? VISIBLE : GONE);
                ((RenneLixActivity)mContext).floatVideoItem.iv_group_teacher_bg.setBackgroundResource(isAudioMode ? R.drawable.tklive_bg_corners_playback : R.drawable.tklive_bg_corners);
                ((RenneLixActivity)mContext).floatVideoItem.iv_group_teacher_bg.setImageResource(((RenneLixActivity)mContext).floatVideoItem.role == 0 ? R.drawable.tklive_teacher : R.drawable.tklive_student);
            }
        }

    }

    public void onRotate(boolean isVertical) {
        ConstraintSet cs = new ConstraintSet();
        cs.clone(clParent);
        // Landscape puts the share button 60 dp from the end and gives the audio button the same
        // gone-margin; portrait uses 0.
        int marginRight = isVertical ? 0 : 60;
        cs.setMargin(ivShare.getId(), ConstraintSet.END, ScreenScale.getdptopx(marginRight));
        cs.setGoneMargin(ivAudio.getId(), ConstraintSet.END, ScreenScale.getdptopx(marginRight));
        // The notice button's gone-margin is 60 dp only in landscape with the share button not
        // visible. For example, landscape with share GONE gives 60, and with share VISIBLE gives
        // 0.
        marginRight = isVertical ? 0 : (ivShare.getVisibility() == VISIBLE ? 0 : 60);
        cs.setGoneMargin(ivNotice.getId(), ConstraintSet.END, ScreenScale.getdptopx(marginRight));
        // Cloning first keeps every other constraint; applyTo writes the edited set back to
        // clParent.
        cs.applyTo(clParent);

    }

}
