/*
 * Shows a sign-in prompt with a countdown arc and a sign-in button. When vertical it spans the
 * full width at the bottom; otherwise it is centered at half the screen width. setSignData builds
 * a countdown timer that show starts; each tick updates the progress view, and the finished timer
 * dismisses the dialog. A click sends one sign-in request at a time. Success stores the message
 * timestamp, sends a sign-in signal and closes the dialog, while failure only shows a toast.
 */
package com.rennelix.ui.vlive;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.TKLiveUISDK.R;
import com.rennelix.room.TkLiveOperation;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.TKToast;
import com.rennelix.ui.live.TKArcProgress;
import com.rennelix.ui.live.helper.TKBaseResponseCallBack;
import com.rennelix.ui.live.helper.TKLiveApi;
import com.rennelix.ui.live.helper.TKLiveSignalingApi;
import com.rennelix.ui.live.model.TKSignInModel;
import com.zalnotra.utils.SharePreferenceUtil;

/**
 * @Desc : 签到弹窗
 */
public class TKLiveSignDialog extends Dialog {

    private View mView;
    private Context mContext;
    private CountDownTimer mCountDownTimer;
    private TextView mSignBtn;
    private TextView mDescTv;
    private TKArcProgress mProgressView;
    private boolean isVertical;     // 横竖屏
    /**
     * Set on click and cleared in both request callbacks, so clicks while a request is pending are
     * ignored.
     */
    private boolean isSigning;      // 正在签到中
    /**
     * Set by setSignData; requestSignIn reads its id and timestamp, so setSignData must run before
     * the button is clicked.
     */
    private TKSignInModel model;

    public TKLiveSignDialog(@NonNull Context context, boolean isVertical) {
        this(context, R.style.TkLiveFormDialog, isVertical);
    }

    public TKLiveSignDialog(@NonNull Context context, int themeResId, boolean isVertical) {
        super(context, themeResId);
        mContext = context;
        this.isVertical = isVertical;
        // The order matters: initWindowView inflates mView, initView searches it for child views,
        // and initListener needs mSignBtn from initView.
        initWindowView();
        initView();
        initListener();
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        if (mView != null)
            mView.setBackgroundResource(vertical ? R.drawable.tklive_shape_white_top20 : R.drawable.tklive_shape_white_r20);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = isVertical ? WindowManager.LayoutParams.MATCH_PARENT : ScreenScale.getScreenWidth() / 2;
        layoutParams.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    private void initWindowView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.tklive_layout_v_live_signin, null);
        setContentView(mView);
        Window window = getWindow();
        View layout = mView.findViewById(R.id.ll_bg);
        layout.setBackgroundResource(isVertical ? R.drawable.tklive_shape_white_top20 : R.drawable.tklive_shape_white_r20);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = isVertical ? WindowManager.LayoutParams.MATCH_PARENT : ScreenScale.getScreenWidth() / 2;
        layoutParams.gravity = isVertical ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.tkliveAnimBottom);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mSignBtn = mView.findViewById(R.id.tv_live_sign_btn);
        mProgressView = mView.findViewById(R.id.progress_live_sign);
        mDescTv = mView.findViewById(R.id.tv_live_sign_desc);
    }

    public void setSignData(TKSignInModel model, long receiveTime, boolean isPlayback) {
        this.model = model;
        mDescTv.setText(model.getPrompt());
        // Whole seconds of the model timer, used as the progress maximum in playback. For a 30000
        // ms timer, timer is 30 and countDownTime is 30950, so the live maximum is also 30. In
        // playback with a difference of 5, countDownTime becomes 25950 while the maximum stays 30,
        // so the arc starts part way down.
        int timer = (int) (model.getTimer() / 1000);
        // 多加 950ms
        long countDownTime = model.getTimer() + 950;
        // 播放模式下 减去 serviceTime 与接收时间之差
        if (isPlayback)
            countDownTime -= (TkLiveOperation.serviceTime - receiveTime) * 1000;
        mProgressView.setMax(isPlayback ? timer : (int) (countDownTime / 1000));
        // Any earlier timer is cancelled so two countdowns never drive the same progress view.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The timer is only created here; show starts it, and it ticks every 50 ms.
        mCountDownTimer = new CountDownTimer(countDownTime, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                mProgressView.setProgress(millisUntilFinished / 1000f);
            }

            @Override
            public void onFinish() {
                dismissPopup();
            }
        };
    }

    private void initListener() {
        mSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网络请求中 不让操作
                if (isSigning)
                    return;
                isSigning = true;
                requestSignIn();
            }
        });
    }

    @Override
    public void show() {
        // Without a prior setSignData, or after dismissPopup cleared the timer, the dialog shows
        // with no countdown and does not close by itself.
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
        super.show();
    }

    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
        // The timer is cancelled and dropped even when the dialog was already hidden, so a later
        // show needs a new setSignData to count down again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void requestSignIn() {
        TKLiveApi.getInstance().requestSignIn(model.getSigninid(), new TKBaseResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                isSigning = false;
                SharePreferenceUtil.putString(mContext, "TK_LIVE_SIGN_MY", String.valueOf(model.getPubMsgTS()));
                TKLiveSignalingApi.getInstance().sendSignalingSignIn();
                dismissPopup();
                TKToast.showImageToast(mContext, mContext.getString(R.string.tklive_sign_in_success), R.drawable.tklive_ic_signin_success);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the guard is reset; the dialog stays open so the user can retry.
                isSigning = false;
                TKToast.showToast(mContext.getApplicationContext(), mContext.getString(R.string.tklive_request_failed));
            }
        });
    }
}
