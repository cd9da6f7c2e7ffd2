/*
 * Draws one participant's video tile in a one-to-many room and keeps its overlay icons in step
 * with that user's room properties. initView inflates the tile layout and finds the extra views.
 * setParentLayoutParams resizes the tile and its icons. setPenStatus, setSpeakerStatue and
 * setVolumeStatus read the RoomUser's properties, publish state and raise-hand flag, and the
 * class-begun and screen-share flags on RoomSession, to show or hide the pen, mouse, volume and
 * raise-hand views. setPenStatus always ends by calling setSpeakerStatue, so the speaker-icon rule
 * has the last word on pen and mouse visibility.
 */
package com.zalnotra.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.apache.commons.lang3.StringUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.SetRoomInfor;
import com.zalnotra.tools.CustomizedManage;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.view.ToolsView;
import com.zalnotra.utils.TKUserUtil;
import com.rennelix.utils.CommonUtil;
import com.velmeren.room.entity.RoomUser;

public class VideoItemToMany extends BaseVideoItem {
    public LottieAnimationView mLottieAnimationView;
    public int number;
    public int page;
    public boolean isShow = false, isOnlyShowTeachersAndVideos = true, isShowBig = false;
    /**
     * A non-empty tk_vicecamera keeps the pen icon hidden in both setSpeakerStatue and
     * setPenStatus.
     */
    public String tk_maincamera, tk_vicecamera;
    public View speaker_bg;
    public ImageView tk_img_scale_video;
    public ImageView iv_sperker;
    public VideoItemToMany(Activity activity) {
        initView(activity);
    }
    @Override
    public void initView(Activity activity) {
            // The one-to-many frame is inflated into parent first, and the base class initialises
            // before this class looks up its own views in the same layout.
            parent = (TkVideoRelativeLayout) LayoutInflater.from(activity).inflate(R.layout.tk_item_video_frame_one_to_many, null);
            super.initView(activity);
            speaker_bg = parent.findViewById(R.id.speaker_bg);
            mLottieAnimationView = (LottieAnimationView) parent.findViewById(R.id.animation_view);
            tk_img_scale_video = (ImageView)parent.findViewById(R.id.tk_img_scale_video);
            iv_sperker = (ImageView)parent.findViewById(R.id.iv_sperker);
    }

    @Override
    public void setParentLayoutParams(RelativeLayout.LayoutParams parentLayoutParams) {
        parent.setLayoutParams(parentLayoutParams);
        // If the size matches the recorded parentWid/parentHid, only sf_video is brought back to
        // the parent's size and the rest of the resize work is skipped.
        if (VideoItemToMany.this.parentWid == parentLayoutParams.width && VideoItemToMany.this.parentHid == parentLayoutParams.height){
            if (sf_video != null && sf_video.getLayoutParams() != null){
                ViewGroup.LayoutParams layoutParams = sf_video.getLayoutParams();
                if (layoutParams.width != parentLayoutParams.width || layoutParams.height != parentLayoutParams.height){
                    layoutParams.width = parentLayoutParams.width;
                    layoutParams.height = parentLayoutParams.height;
                    sf_video.setLayoutParams(layoutParams);
                }
            }
            return;
        }
        // On a real size change, the base class does its resize first. The scale and speaker icons
        // then become squares whose side is the pen icon's current width; both are given the same
        // LayoutParams object. The Lottie view is set to half the tile, so a 400x300 tile gives it
        // 200x150.
        super.setParentLayoutParams(parentLayoutParams);
        RelativeLayout.LayoutParams scale_Paramset = (RelativeLayout.LayoutParams)tk_img_scale_video.getLayoutParams();
        scale_Paramset.width = scale_Paramset.height = img_pen_new.getLayoutParams().width;
        tk_img_scale_video.setLayoutParams(scale_Paramset);
        iv_sperker.setLayoutParams(scale_Paramset);
        RelativeLayout.LayoutParams mLottieAnimationView_params = (RelativeLayout.LayoutParams)mLottieAnimationView.getLayoutParams();
        mLottieAnimationView_params.height = parentLayoutParams.height / 2;
        mLottieAnimationView_params.width = parentLayoutParams.width / 2;
        mLottieAnimationView.setLayoutParams(mLottieAnimationView_params);
    }


    public void setOnlyShowTeachersAndVideos(boolean isOnlyShowTeachersAndVideos) {
        this.isOnlyShowTeachersAndVideos = isOnlyShowTeachersAndVideos;
    }
    /**
     * When the speaker icon is visible, pen and mouse are both hidden. Otherwise, before class
     * begins both are hidden. Once class has begun, the pen is shown only if candraw is true and
     * tk_vicecamera is empty, and if not, the mouse follows useMouse.
     */
    public void setSpeakerStatue(RoomUser u) {
        boolean candraw = Tools.isTure(u.getProperties().get("candraw"));
        boolean useMouse = Tools.isTure(u.getProperties().get("useMouse"));
        if (iv_sperker.getVisibility() == View.VISIBLE) {
            img_pen_new.setVisibility(View.GONE);
            img_mouse_new.setVisibility(View.GONE);
        } else {
            if (RoomSession.isClassBegin) {
                if (candraw && StringUtils.isEmpty(tk_vicecamera)) {
                    img_pen_new.setVisibility(View.VISIBLE);
                    img_mouse_new.setVisibility(View.GONE);
                } else {
                    img_pen_new.setVisibility(View.GONE);
                    img_mouse_new.setVisibility(useMouse ? View.VISIBLE : View.GONE);
                }
            } else {
                img_pen_new.setVisibility(View.GONE);
                img_mouse_new.setVisibility(View.GONE);
            }
        }
    }

    public void setPenStatus(Context mContext, RoomUser u, ToolsView pointLessPenColorOperatorView) {
        boolean candraw = Tools.isTure(u.getProperties().get("candraw"));
        boolean useMouse = Tools.isTure(u.getProperties().get("useMouse"));
        boolean isMine = u.getPeerId().equals(TKUserUtil.mySelf().getPeerId());
        boolean vicecameraIsPlay = !StringUtils.isEmpty(tk_vicecamera);

        // The pen shows only when the user may draw, class has begun and no vice camera is
        // playing. For the local user, the pen tool panel is opened as well, unless a screen share
        // is running.
        if (candraw && RoomSession.isClassBegin && !vicecameraIsPlay) {
            img_pen_new.setVisibility(View.VISIBLE);
            if (isMine && pointLessPenColorOperatorView != null && !RoomSession.isShareScreen) {
                pointLessPenColorOperatorView.showTools(true);
            }
        } else {
            img_pen_new.setVisibility(View.GONE);
            img_mouse_new.setVisibility(useMouse ? View.VISIBLE : View.GONE);
            if (isMine && pointLessPenColorOperatorView != null) {
                pointLessPenColorOperatorView.showTools(false);
            }
        }
        // When primaryColor is present and non-empty, the pen icon is tinted only if a tool view
        // was supplied. When the key is absent, SetRoomInfor chooses the user's pen colour
        // instead.
        if (u.getProperties().containsKey("primaryColor")) {
            String mPrimaryColor = (String) u.getProperties().get("primaryColor");
            if (!TextUtils.isEmpty(mPrimaryColor)) {
                if (pointLessPenColorOperatorView != null) {
                    CommonUtil.changeBtimapColor(img_pen_new, mPrimaryColor);
                    pointLessPenColorOperatorView.setToolPenColor();
                }
            }
        } else {
            SetRoomInfor.getInstance().setUserPenColor(mContext,u);
        }
        // Runs last, so it can override the visibility set above. For example, a visible speaker
        // icon hides a pen that was just shown, and before class it hides a mouse that useMouse
        // had shown.
        setSpeakerStatue(u);
    }


    public void setVolumeStatus(RoomUser u) {
        int state = u.getPublishState();
        boolean mHasAudio =  !u.isDisableAudio();
        // A publish state of 0 hides the volume icon. With audio enabled, states 1 and 3 show the
        // open icon and states 2 and 4 the off icon, while any other value leaves the icon as it
        // was. With audio disabled, any non-zero state shows the unused icon.
        if (state == 0) {
            img_volume.setVisibility(View.GONE);
        } else if (mHasAudio) {
            switch (state) {
                case 1:
                case 3:
                    img_volume.setVisibility(View.VISIBLE);
                    img_volume.setImageResource(CustomizedManage.getInstance()
                            .getAudioIconOpen());
                    break;
                case 2:
                case 4:
                    img_volume.setVisibility(View.VISIBLE);
                    img_volume.setImageResource(CustomizedManage.getInstance()
                            .getAudioIconOff());
                    break;
                default:
                    break;
            }
        } else {
            img_volume.setVisibility(View.VISIBLE);
            img_volume.setImageResource(R.drawable.tk_volume_unused);
        }
        // The raise-hand animation is updated through the view's message queue. INVISIBLE rather
        // than GONE keeps its layout space when the hand is down.
        mLottieAnimationView.post(new Runnable() {
            @Override
            public void run() {
                if (mLottieAnimationView != null) {
                    mLottieAnimationView.setVisibility(u.isRaiseHand()?View.VISIBLE:View.INVISIBLE);
                }
            }
        });
    }



    /**
     * 显示发视频失败图标
     */
    public void showNoPermissionUI(RoomUser mSelf) {
        // Each view is null-checked before use. The tile is forced into its denied state: closed
        // volume icon, pen shown and tinted with the user's primaryColor when one is set, mouse
        // hidden, and the placeholder background shown.
        if (img_volume != null) {
            img_volume.setVisibility(View.VISIBLE);
            img_volume.setImageResource(R.drawable.tk_volume_close);
        }
        if (img_pen_new != null) {
            img_pen_new.setVisibility(View.VISIBLE);
            if (mSelf!=null){
                if (mSelf.getProperties().containsKey("primaryColor")) {
                    String mPrimaryColor = (String) mSelf.getProperties().get("primaryColor");
                    if (!TextUtils.isEmpty(mPrimaryColor)) {
                        CommonUtil.changeBtimapColor(img_pen_new,mPrimaryColor);
                    }
                }
            }
        }
        if (img_mouse_new != null) {
            img_mouse_new.setVisibility(View.GONE);
        }
        if (img_video_back != null) {
            img_video_back.setVisibility(View.VISIBLE);
            img_video_back.setImageResource(R.drawable.tk_bg_tea_place_holder);
        }
    }


    @Override
    public String toString() {
        // Only the peer id is included.
        return "VideoItemToMany{" +
                "peerid='" + peerid + '\'' +
                '}';
    }


}
