/*
 * Builds one video tile for a one-to-many room by inflating a fixed layout, binding its child
 * views to public fields and sizing badges, icons and text from the device type. When the media
 * manager reports that Tencent video is enabled, a TXCloudVideoView is inserted into the group
 * layout and stretched to fill it after the next layout pass. Callers then fill in the identity
 * fields (peerid, stream ids, role) and toggle the live flag; the view tree is exposed through
 * parent for the caller to attach.
 */
package com.rennelix.ui.holder;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TKLiveUISDK.R;
import com.rennelix.room.TkLiveMediaManager;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.TkVideoViewCatchUtils;
import com.rennelix.tools.Tools;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.ui.holder.TkVideoRelativeLayout;

public class VideoItemToMany extends BaseVideoItem {
    private boolean isLiveMain;//标记student是不是直播状态
    public RelativeLayout lin_name_label;
    private Activity mActivity;
    public TkVideoRelativeLayout parent;
    /**
     * Hides BaseVideoItem.sf_video with a narrower type, so code holding a BaseVideoItem reference
     * sees the base field, not this one; initView assigns neither.
     */
    public TkSurfaceViewRenderer sf_video; //渲染视频view
    public TXCloudVideoView txsf_video;
    public ImageView bg_video_back, iv_group_teacher_bg, img_hand;
    public RelativeLayout bg_img_pen;
    public LinearLayout speaker_tv;
    public ImageView img_video_back;
    public LinearLayout rlyt_video_back;
    public ImageView speed_iv;
    public ImageView img_mic;
    public ProgressBar volume_bar;
    public TextView tv_speaker;
    public ImageView img_pen;
    public ImageView imageView;
    public TextView tv_home;
    public ImageView iv_sperker;
    public TextView txt_name;
    public FrameLayout lin_gift;
    public TextView txt_gift_num;
    public ProgressBar pbLoadding;
    public ImageView icon_gif;
    public View speaker_bg;

    private int bitmapHeight;
    private int bitmapWidth;
    private int relWbContainerHid;
    private int relWbContainerWid;

    public int number;
    public int page;

    /**
     * Starts as an empty string so getPeerid and toString give "" rather than null until a user id
     * is assigned.
     */
    public String peerid = ""; //视频对应的用户id
    public String tk_maincamera; //大流id
    public String tk_vicecamera; //小流id
    /**
     * -1 marks a tile whose role has not been set yet.
     */
    public int role = -1; // 老师 ，助教， 学生
    /**
     * These hide the base class height and width fields of the same name; reads through a
     * BaseVideoItem reference see the base copies.
     */
    public int height = -1;   //视频渲染容器的高
    public int width = -1;    //视频渲染容器的宽
    public boolean isShow = false; //标记是否已经显示

    public VideoItemToMany(Activity mActivity) {
        initView(mActivity);
    }

    private void initView(Activity mActivity) {
        this.mActivity = mActivity;
        // Inflating with a null root ignores the root's layout_ attributes, and the cast requires
        // the layout's root element to be a TkVideoRelativeLayout.
        parent = (TkVideoRelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.tklive_item_video_frame_one_to_many, null);
        rel_video_label = parent.findViewById(R.id.rel_video_label);
        rel_group = parent.findViewById(R.id.rel_group);
        lin_name_label = parent.findViewById(R.id.lin_name_label);
        pbLoadding = parent.findViewById(R.id.pbLoadding);
        lin_name_label.setBackgroundResource(R.drawable.tklive_bg_corners_0_992c2c30);
        // addView at index 2 needs rel_group to already hold at least two children, otherwise it
        // throws IndexOutOfBoundsException; the index sets its drawing order among them.
        if (TkLiveMediaManager.getInstance().initTxVideo()) {
            txsf_video = new TXCloudVideoView(mActivity);
            rel_group.addView(txsf_video, 2);
            // addView without params gives RelativeLayout's default WRAP_CONTENT params; the
            // posted task replaces them with MATCH_PARENT once the view is attached, so the video
            // fills the group.
            txsf_video.post(() -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txsf_video.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                txsf_video.setLayoutParams(layoutParams);
            });
        } else {
            if (txsf_video != null) {
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(txsf_video);
            }
        }
        img_video_back = parent.findViewById(R.id.img_video_back);
        rlyt_video_back = parent.findViewById(R.id.rlyt_video_back);
        speed_iv = parent.findViewById(R.id.speed_iv);
        bg_video_back = parent.findViewById(R.id.bg_video_back);
        iv_group_teacher_bg = parent.findViewById(R.id.iv_group_teacher_bg);
        img_mic = parent.findViewById(R.id.img_mic);
        volume_bar = parent.findViewById(R.id.volume_bar);
        tv_speaker = parent.findViewById(R.id.tv_speaker);
        iv_sperker = parent.findViewById(R.id.iv_sperker);
        img_pen = parent.findViewById(R.id.img_pen);
        bg_img_pen = parent.findViewById(R.id.bg_img_pen);
        img_hand = parent.findViewById(R.id.img_hand_up);
        txt_name = parent.findViewById(R.id.txt_name);
        lin_gift = parent.findViewById(R.id.lin_gift);
        icon_gif = parent.findViewById(R.id.icon_gif);
        txt_gift_num = parent.findViewById(R.id.txt_gift_num);
        view_choose_selected = parent.findViewById(R.id.view_choose_selected);
        speaker_bg = parent.findViewById(R.id.speaker_bg);
        re_background = parent.findViewById(R.id.re_background);
        tv_home = parent.findViewById(R.id.tv_home);
        speaker_tv = parent.findViewById(R.id.speaker_tv);
        // Every size below picks a tablet or phone value and passes it through
        // ScreenScale.getScaleValueByWidth, for example a pen badge of 27 versus 15 with padding
        // of 6 versus 3.
        RelativeLayout.LayoutParams pen_params = (RelativeLayout.LayoutParams) bg_img_pen.getLayoutParams();
        pen_params.width = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 27 : 15);
        pen_params.height = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 27 : 15);
        int view_padding = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 6 : 3);
        bg_img_pen.setPadding(view_padding, view_padding, view_padding, view_padding);
        bg_img_pen.setLayoutParams(pen_params);
        FrameLayout.LayoutParams giv_params = (FrameLayout.LayoutParams) icon_gif.getLayoutParams();
        giv_params.width = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 23 : 16);
        giv_params.height = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 23 : 16);
        icon_gif.setLayoutParams(giv_params);
        FrameLayout.LayoutParams txt_gift_num_params = (FrameLayout.LayoutParams) txt_gift_num.getLayoutParams();
        txt_gift_num_params.height = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 20 : 11);
        txt_gift_num.setLayoutParams(txt_gift_num_params);
        RelativeLayout.LayoutParams img_hand_up_params = (RelativeLayout.LayoutParams) img_hand.getLayoutParams();
        img_hand_up_params.width = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 70 : 40);
        img_hand_up_params.height = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 70 : 40);
        img_hand.setLayoutParams(img_hand_up_params);
        // COMPLEX_UNIT_PX makes setTextSize use the scaled value as raw pixels rather than
        // converting it again from sp.
        txt_gift_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 12 : 7));
        // The left padding of the icon width plus 10 pixels keeps the count text clear of the gift
        // icon it shares the FrameLayout with; the 10 and 20 are unscaled pixels.
        txt_gift_num.setPadding(giv_params.width + 10, 0, 20, 0);
        txt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 12 : 10));
        tv_speaker.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 12 : 10));
        LinearLayout.LayoutParams iv_sperker_params = (LinearLayout.LayoutParams) iv_sperker.getLayoutParams();
        iv_sperker_params.width = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 23 : 16);
        iv_sperker_params.height = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 23 : 16);
        iv_sperker.setLayoutParams(iv_sperker_params);
        LinearLayout.LayoutParams speed_iv_params = (LinearLayout.LayoutParams) speed_iv.getLayoutParams();
        speed_iv_params.width = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 60 : 30);
        speed_iv_params.height = ScreenScale.getScaleValueByWidth(Tools.isPad(mActivity) ? 60 : 30);
        speed_iv.setLayoutParams(speed_iv_params);
    }

    public String getPeerid() {
        return peerid;
    }

    @Override
    public String toString() {
        return "VideoItemToMany{" +
                "peerid='" + peerid + '\'' +
                '}';
    }

    /**
     * Records whether this student tile is currently in the live state; isLiveMain reads it back.
     */
    public void setLiveMain(boolean liveMain) {
        isLiveMain = liveMain;
    }

    public boolean isLiveMain() {
        return isLiveMain;
    }

}
