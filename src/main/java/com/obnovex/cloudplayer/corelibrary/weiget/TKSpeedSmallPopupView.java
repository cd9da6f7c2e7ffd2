/*
 * Shows the small speed layout in a transparent popup centred horizontally just above an anchor
 * view. The layout is measured once at construction, and show reuses that size to compute the
 * position. Outside touches do not dismiss it.
 */
package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnovex.cloudplayer.corelibrary.R;

/**
 * @功能描述 倍速提示
 */
public class TKSpeedSmallPopupView extends PopupWindow {
    private View mView;
    private final Context mContext;

    public TKSpeedSmallPopupView(Context context) {
        super(context);
        mContext = context;
        initView();
        initWindowView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_speed_small, null);
    }

    private void initWindowView() {
        setContentView(mView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        setClippingEnabled(false);
        // UNSPECIFIED measure specs give the content's natural size, since the popup has not been
        // laid out yet.
        mView.measure(0, 0);
        popupWidth = mView.getMeasuredWidth();
        popupHeight = mView.getMeasuredHeight();

    }

    /**
     * Set once during construction and read by show.
     */
    int popupWidth;
    int popupHeight;

    public void show(View anchor) {

        int[] myPosition = new int[2];
        anchor.getLocationOnScreen(myPosition);
        // An anchor at x = 200 that is 100 wide with an 80 px popup gives x = 200 + 50 - 40 = 210,
        // and y places the popup's bottom at the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, myPosition[0] + anchor.getWidth() / 2 - popupWidth / 2, myPosition[1] - popupHeight);

    }

}
