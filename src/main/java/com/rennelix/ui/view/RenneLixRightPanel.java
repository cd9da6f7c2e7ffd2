/*
 * A side panel with a hand-raise button and a screenshot button, whose visibility follows
 * orientation, class state and the shared RenneLixModelManager singleton. The constructor inflates
 * the layout, wires the clicks and, in playback, turns hand-raising off in the manager. onRotate
 * stores the orientation, which onDismiss, onShow and showHandup then read. In vertical mode the
 * hand-raise controls stay hidden and dismissing hides the whole panel. In horizontal mode the
 * panel stays visible with the screenshot button invisible. Clicking hand-raise toggles the
 * manager's flag and sends it, but only when both microphone and camera permissions are already
 * granted.
 */
package com.rennelix.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.TKLiveUISDK.R;
import com.rennelix.room.TkLiveSession;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.ui.activity.RenneLixActivity;
import com.rennelix.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图和举手按钮
 */
public class RenneLixRightPanel extends ConstraintLayout implements View.OnClickListener {

    private ConstraintLayout clRightPanel;
    private ImageView ivHandup;
    private TextView tvHandup;
    private ImageView ivScreenShot;

    private Context mContext;
    private Group groupHandUp;

    private boolean isVertical;

    public RenneLixRightPanel(Context context) {
        this(context, null);
    }

    public RenneLixRightPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenneLixRightPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tklive_right_panel, this);
        clRightPanel = view.findViewById(R.id.cl_parent);
        ivHandup = view.findViewById(R.id.iv_handup);
        tvHandup = view.findViewById(R.id.tv_handup);
        ivScreenShot = view.findViewById(R.id.iv_screen_shot);
        groupHandUp = view.findViewById(R.id.group_hand_text);
    }

    private void initListener() {
        ivHandup.setOnClickListener(this);
        ivScreenShot.setOnClickListener(this);
    }

    private void initData() {
        // 回放模式不显示举手
        if (TKUserUtil.mySelf_isPlayback()) {
            // In playback the manager's show flag is forced to false first, so the check that
            // follows always gives GONE. Outside playback the button keeps its layout visibility.
            RenneLixModelManager.getInstance().setShowRaisehand(false);
            ivHandup.setVisibility(RenneLixModelManager.getInstance().isShowRaisehand() ? View.VISIBLE : View.GONE);
        }
    }

    public void onRotate(boolean isVertical) {
        this.isVertical = isVertical;
        // Rotation also swaps the screenshot icon to match the orientation.
        ivScreenShot.setImageResource(isVertical ? R.drawable.tklive_sreenshot_vertical : R.drawable.tklive_sreenshot);
        if (isVertical) {
            hideHandup();
        }else{
            showHandup();
        }
    }

    public void onDismiss() {
        if (isVertical) {
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            // INVISIBLE, unlike GONE, keeps the screenshot button's space in the layout.
            ivScreenShot.setVisibility(INVISIBLE);
            showHandup();
        }
    }

    public void onShow() {
        setVisibility(VISIBLE);
        // The screenshot button comes back only once class has begun; otherwise it keeps whatever
        // visibility it had.
        if (TkLiveSession.isClassBegin)
            ivScreenShot.setVisibility(VISIBLE);
        if (isVertical) {
            hideHandup();
        }else{
            showHandup();
        }
    }

    public void onClick(View v) {
        // Both branches cast mContext, so the panel must sit inside a RenneLixActivity.
        if (v.getId() == ivHandup.getId()) {
            List<String> permissions = new ArrayList<>();
            // Only missing permissions are collected, but the request below asks for both with
            // request code 12. This click then returns without toggling anything.
            if (mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {//录音权限
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//摄像头权限
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 12);
                return;
            }
            // The toggle is written to the manager first and then read back, so the send, the icon
            // and the label group all reflect the new value.
            RenneLixModelManager.getInstance().setRaisehand(!RenneLixModelManager.getInstance().isRaisehand());
            RenneLixModelManager.getInstance().onSendRaisehand(RenneLixModelManager.getInstance().isRaisehand());
            ivHandup.setImageResource(RenneLixModelManager.getInstance().isRaisehand() ? R.drawable.tklive_raisehand_select : R.drawable.tklive_raisehand);
            groupHandUp.setVisibility(RenneLixModelManager.getInstance().isRaisehand() ? VISIBLE : GONE);
        } else if (v.getId() == ivScreenShot.getId()) {
            ((RenneLixActivity) mContext).saveScreenShot();
        }
    }

    public void showHandup() {
        if (isVertical) {
            // Does nothing in vertical mode, so a late call cannot reveal the controls there.
            return;
        }
        // Uses INVISIBLE here, where initData uses GONE, so the button keeps its space when the
        // manager hides hand-raising. The label group shows only when hand-raising is both enabled
        // and active.
        ivHandup.setVisibility(RenneLixModelManager.getInstance().isShowRaisehand() ? View.VISIBLE : View.INVISIBLE);
        ivHandup.setImageResource(RenneLixModelManager.getInstance().isRaisehand() ? R.drawable.tklive_raisehand_select : R.drawable.tklive_raisehand);
        groupHandUp.setVisibility(RenneLixModelManager.getInstance().isShowRaisehand() && RenneLixModelManager.getInstance().isRaisehand() ? VISIBLE : GONE);
    }

    public void hideHandup() {
        // Hides the controls whatever the orientation; it does not check isVertical.
        ivHandup.setVisibility(INVISIBLE);
        groupHandUp.setVisibility(GONE);
    }
}
