/*
 * Offers five playback speeds (0.5, 1, 1.25, 1.5, 2) in a popup whose layout and placement depend
 * on the screen mode fixed at construction. Mode 0 inflates the small layout, measures it to its
 * content and centres it above the anchor. Mode 1 inflates the big layout as a full-height panel
 * at the right edge. The constructor must run initView first, because initListener and
 * initWindowView use the views it looks up. setCurrentSpeed highlights the option whose text
 * equals a label, and a click recolours the options, reports the factor to the listener and
 * dismisses.
 */
package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenUtil;

/**
 *
 *  * @功能描述 倍速提示
 */
public class TKSpeedPopupView extends PopupWindow implements View.OnClickListener {
    private View mView;
    private final Context mContext;
    private TextView m05Tv, m1Tv, m125Tv, m15Tv, m2Tv;
    /**
     * Label of the current speed, compared by exact text against the option views in
     * setCurrentSpeed.
     */
    private String speed = "1X";
    private LinearLayout mSpeedContainer;
    /**
     * 0 selects the small anchored popup and 1 the right-side panel; only these two values inflate
     * a layout, so any other value leaves mView unset before the lookups.
     */
    private final int mScreen;
    /**
     * Measured only in mode 0 and used by show to position the popup above the anchor.
     */
    private int popupWidth, popupHeight;

    public TKSpeedPopupView(Context context, int screen) {
        super(context);
        mContext = context;
        mScreen = screen;
        initView();
        initListener();
        initWindowView();
    }

    public TKSpeedPopupView(Context context) {
        // Defaults to the small mode 0.
        this(context, 0);
    }

    private void initView() {
        if (mScreen == 0) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_speed_small, null);
        } else if (mScreen == 1) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_speed_big, null);
        }
        m05Tv = mView.findViewById(R.id.speed_0_5_tv);
        m1Tv = mView.findViewById(R.id.speed_1_tv);
        m125Tv = mView.findViewById(R.id.speed_1_25_tv);
        m15Tv = mView.findViewById(R.id.speed_1_5_tv);
        m2Tv = mView.findViewById(R.id.speed_2_tv);
        mSpeedContainer = mView.findViewById(R.id.speed_container_ll);
    }

    private void initListener() {
        m05Tv.setOnClickListener(this);
        m1Tv.setOnClickListener(this);
        m125Tv.setOnClickListener(this);
        m15Tv.setOnClickListener(this);
        m2Tv.setOnClickListener(this);
    }


    private void initWindowView() {
        setContentView(mView);
        if (mScreen == 0) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measure specs of 0 are UNSPECIFIED, so the view reports its natural size before it
            // is shown; show needs this size to centre the popup.
            mView.measure(0, 0);
            popupWidth = mView.getMeasuredWidth();
            popupHeight = mView.getMeasuredHeight();
        } else if (mScreen == 1) {
            Log.d("goyw", "ScreenTools.getScreenWidth() * 3 / 10 " + 3 * ScreenTools.getScreenWidth() / 10);
            // On a pad the panel takes 30% of the screen width, otherwise 30% of the screen
            // height, e.g. a height of 1080 px gives 324 px.
            if (ScreenTools.getInstance().isPad(mContext)) {
                setWidth(3 * ScreenTools.getScreenWidth() / 10);
            }else{
                setWidth(3 * ScreenTools.getScreenHeight() / 10);
            }

            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.pop_animation);
        }

        // A transparent background plus outside-touchable lets a tap outside the popup dismiss it
        // without drawing a frame.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        // With clipping disabled the popup may extend past the screen edges instead of being
        // pushed inside.
        setClippingEnabled(false);
    }

    public void show(View anchor) {
        if (mScreen == 0) {
            int[] myPosition = new int[2];
            anchor.getLocationOnScreen(myPosition);
            // Centres horizontally on the anchor and sits 40 dp above it, e.g. an anchor at x =
            // 100 that is 60 wide with a 200 px popup gives x = 100 + 30 - 100 = 30.
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    myPosition[0] + anchor.getWidth() / 2 - popupWidth / 2, myPosition[1] - popupHeight - ScreenUtil.dp2px(mContext, 40));
        } else if (mScreen == 1) {
            showAtLocation(anchor, Gravity.RIGHT, 0, 0);
        }

    }

    /**
     * May be null; onClick then neither recolours nor dismisses.
     */
    private SpeedChangeListener speedChangeListener;

    public interface SpeedChangeListener {
        /**
         * Receives the chosen speed factor, such as 1.25f.
         */
        void speedChange(float second);
    }

    public void setSpeedChangeListener(SpeedChangeListener speedChangeListener) {
        this.speedChangeListener = speedChangeListener;
    }

    public void setCurrentSpeed(String speed) {
        this.speed = speed;
        // The cp_video_speed resource label is treated as normal speed and replaced by "1.0X"
        // before matching, so that label must equal the 1x option's text exactly to be
        // highlighted.
        if (mContext.getResources().getString(R.string.cp_video_speed).equals(speed)) {
            this.speed = "1.0X";
        }
        Log.d("goyw", "speed" + this.speed);
        // Every child of the container is cast to TextView, so the layout must hold only TextViews
        // there; matches get the highlight colour and all others white.
        for (int i = 0; i < mSpeedContainer.getChildCount(); i++) {
            TextView _tv = (TextView) mSpeedContainer.getChildAt(i);
            if (this.speed.equals(_tv.getText().toString())) {
                ((TextView) mSpeedContainer.getChildAt(i)).setTextColor(Color.parseColor("#FF3997F8"));
            } else {
                ((TextView) mSpeedContainer.getChildAt(i)).setTextColor(Color.parseColor("#FFFFFFFF"));
            }

        }
    }


    @Override
    public void onClick(View v) {
        if (speedChangeListener != null) {
            // All options are reset to white first so that only the clicked one ends up in the
            // indicator colour.
            m05Tv.setTextColor(mContext.getResources().getColor(android.R.color.white));
            m1Tv.setTextColor(mContext.getResources().getColor(android.R.color.white));
            m125Tv.setTextColor(mContext.getResources().getColor(android.R.color.white));
            m15Tv.setTextColor(mContext.getResources().getColor(android.R.color.white));
            m2Tv.setTextColor(mContext.getResources().getColor(android.R.color.white));

            // Each id maps to a fixed factor; a view whose id matches none still causes a dismiss
            // below.
            int i = v.getId();
            if (i == R.id.speed_0_5_tv) {
                m05Tv.setTextColor(mContext.getResources().getColor(R.color.colorIndicator));
                speedChangeListener.speedChange(0.5f);
            } else if (i == R.id.speed_1_tv) {
                m1Tv.setTextColor(mContext.getResources().getColor(R.color.colorIndicator));
                speedChangeListener.speedChange(1f);
            } else if (i == R.id.speed_1_25_tv) {
                m125Tv.setTextColor(mContext.getResources().getColor(R.color.colorIndicator));
                speedChangeListener.speedChange(1.25f);
            } else if (i == R.id.speed_1_5_tv) {
                m15Tv.setTextColor(mContext.getResources().getColor(R.color.colorIndicator));
                speedChangeListener.speedChange(1.5f);
            } else if (i == R.id.speed_2_tv) {
                m2Tv.setTextColor(mContext.getResources().getColor(R.color.colorIndicator));
                speedChangeListener.speedChange(2f);
            }
            // Dismisses after every click, but only when a listener is registered.
            dismiss();
        }
    }

}
