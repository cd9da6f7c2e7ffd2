/*
 * Shows the tk_layout_speed_big layout in a transparent popup that is 30% of the screen width wide
 * and full height. The constructor inflates the layout and then configures the window. show places
 * it at the right edge of the anchor's window.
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
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

/**
 *
 *  * @功能描述 倍速提示
 */
public class TKSpeedBigPopupView extends PopupWindow {
    private View mView;
    private final Context mContext;
    private String mContent;

    public TKSpeedBigPopupView(Context context) {
        super(context);
        mContext = context;
        initView();
        initWindowView();
        initListener();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_speed_big, null);
    }

    private void initWindowView() {
        setContentView(mView);
        // Multiplying before dividing keeps integer precision, e.g. a 1920 px wide screen gives 3
        // * 1920 / 10 = 576 px.
        setWidth(3 * ScreenTools.getScreenWidth() / 10);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // Window-level settings like this take effect on the next showAtLocation, so they are set
        // before show is ever called.
        setAnimationStyle(R.style.pop_animation);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }




    private void initListener() {

    }

}
