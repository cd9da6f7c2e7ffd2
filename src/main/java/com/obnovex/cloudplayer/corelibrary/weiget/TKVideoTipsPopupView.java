/*
 * Shows a time label and tip text above the point of a MySeekBar that matches a progress fraction,
 * and reports a stored url when the tip is tapped. initWindowView inflates and configures the
 * window once at construction, and setContent fills the text and records the url. Each show call
 * derives the on-screen x from the seek bar's progress drawable bounds, then caps the text width
 * and measures the view. It then places the popup centred on that x above the bar. The two show
 * variants differ in how the start offset is applied and whether the notch height is subtracted.
 */
package com.obnovex.cloudplayer.corelibrary.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenUtil;

/**
 * @功能描述 文字锁定点
 */
public class TKVideoTipsPopupView extends PopupWindow {

    private View mView;
    private final Context mContext;
    private String url;
    private TextView time, tipsContent;
    /**
     * Recomputed in each show call after the text width cap is applied.
     */
    private int popupWidth, popupHeight;

    public TKVideoTipsPopupView(Context context) {
        super(context);
        mContext = context;
        initWindowView();
    }

    /**
     * 显示文字锁定点提示
     *
     * @param anchor
     * @param progress
     */
    public void show(View anchor, float progress) {

        int location[] = new int[2];
        // The anchor must be a MySeekBar, and the context must be an Activity for the notch height
        // call below.
        MySeekBar seekBar = (MySeekBar) anchor;

        seekBar.getLocationOnScreen(location);

        Log.d("MySeekBar", "location0 :" + location[0] + "    ------location1 :" + location[1]);

        Rect rect = seekBar.getProgressDrawable().getBounds();
        int width = rect.width();

        // Estimates where the track begins inside the bar, e.g. a bar 1000 wide with a 940 wide
        // drawable and a 40 wide thumb gives 1000 - 940 - 40 - 12 = 8, so progress 0.5 yields x =
        // left + 8 + 470.
        int startX = seekBar.getWidth() - width - seekBar.getThumb().getBounds().width() - 12;
        float x = location[0] + startX + width * progress;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Within 110 dp of the screen's left edge the text is capped at x pixels, otherwise at 180
        // dp.
        if (x <= ScreenUtil.dp2px(mContext, 110)) {
            tipsContent.setMaxWidth((int) x);
        } else {
            mView.measure(0, 0);
            tipsContent.setMaxWidth(ScreenUtil.dp2px(mContext, 180));
        }
        // Measuring after setting the cap makes popupWidth and popupHeight reflect the wrapped
        // text.
        mView.measure(0, 0);
        popupWidth = mView.getMeasuredWidth();
        popupHeight = mView.getMeasuredHeight();

        // The y position also subtracts the notch height.
        showAtLocation(anchor, Gravity.NO_GRAVITY, (int) x - popupWidth / 2, location[1] - popupHeight - ScreenTools.getNotchInScreenHeight((Activity) mContext));

    }

    public void show(View anchor, float progress, int screenOrientation) {

        int location[] = new int[2];
        MySeekBar seekBar = (MySeekBar) anchor;

        seekBar.getLocationOnScreen(location);
        Rect rect = seekBar.getProgressDrawable().getBounds();
        int width = rect.width();

        float startX = seekBar.getWidth() - width - seekBar.getThumb().getBounds().width() - 12;
        Log.d("MySeekBar", "location0 :" + location[0] + "    ------location1 :" + location[1] + "------startx :" + startX);

        float x;
        // On a phone in portrait the start offset is subtracted, elsewhere it is added, e.g. with
        // startX = 8, left = 0, width 940 and progress 0.5 this gives 462 or 478.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !ScreenTools.getInstance().isPad(mContext)) {
            x = location[0] + width * progress - startX;
        }else{
            x = location[0] + width * progress + startX;
        }


        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (x <= ScreenUtil.dp2px(mContext, 110)) {
            tipsContent.setMaxWidth((int) x);
        } else {
            mView.measure(0, 0);
            tipsContent.setMaxWidth(ScreenUtil.dp2px(mContext, 180));
        }
        mView.measure(0, 0);
        popupWidth = mView.getMeasuredWidth();
        popupHeight = mView.getMeasuredHeight();
        // Only outside phone portrait is the notch height subtracted from y.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !ScreenTools.getInstance().isPad(mContext)) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, (int) x - popupWidth / 2, location[1] - popupHeight);
        }else{
            showAtLocation(anchor, Gravity.NO_GRAVITY, (int) x - popupWidth / 2, location[1] - popupHeight - ScreenTools.getNotchInScreenHeight((Activity) mContext));
        }


    }

    private void initWindowView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_video_tips, null);
        time = mView.findViewById(R.id.time);
        tipsContent = mView.findViewById(R.id.tips_content);
        setContentView(mView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        // Not focusable, so showing the tip does not take input focus from the window beneath.
        setFocusable(false);
        setClippingEnabled(false);
        // The url is reported only when both it and a listener are set.
        mView.setOnClickListener(v -> {
            if (this.url != null && this.lisenter != null) {
                this.lisenter.click(url);
            }
        });
    }


    /**
      * 功能描述 设置时间  文字
      * @param text
     * @param url
     */
    public void setContent(String text, String t, String url) {

        // t fills the time label and text fills the tip body; the url is stored even if either
        // view is missing.
        if (time != null) {
            time.setText(t);
        }
        this.url = url;
        if (tipsContent != null) {
            tipsContent.setText(text);
        }
    }


    /**
     * May be null, in which case taps on the tip are ignored.
     */
    private ItemClick lisenter;

    public void setLisenter(ItemClick lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Receives the url last passed to setContent.
     */
    public interface ItemClick {
        void click(String url);
    }

}
