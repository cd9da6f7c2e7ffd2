/*
 * Loading indicator that inflates its layout into itself, starts its frame animation at once and
 * can show the current stream bitrate.
 */
package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovex.cloudplayer.corelibrary.R;

/**
 * 自定义一个用来在为初始化前显示的View，包含了取流时loading的动画和码率提示
 */

public class TKLoadingStartView extends LinearLayout {

    private final Context mContext;
    private ImageView loadingStartIv;

    private TextView loadingStartTv;

    public TKLoadingStartView(Context context) {
        this(context, null);
    }

    public TKLoadingStartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKLoadingStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View.inflate(mContext, R.layout.tk_layout_loading_start, this);
        loadingStartIv = (ImageView) findViewById(R.id.loading_start_iv);
        loadingStartTv = (TextView) findViewById(R.id.loading_start_tv);
        start();
    }

    /**
     * The ImageView's drawable is cast without a check, so the layout must give it an
     * AnimationDrawable.
     */
    public void start(){
        ((AnimationDrawable)loadingStartIv.getDrawable()).start();
    }

    /**
     * Integer division by 1024 truncates, so 2,621,440 shows 2560 and anything under 1024 shows 0.
     */
    public void setBitrate(long bitrate){
        loadingStartTv.setText(bitrate / 1024 + "kb/s，请耐心等待…");
    }
}
