/*
 * Keeps a single subtitle view placed over a whiteboard container and shows text in it that clears
 * itself three seconds after the last update. getInstance builds the one shared instance lazily,
 * and one of the onInitSubTitleView overloads creates the view, adds it to the holder's parent and
 * registers a global layout listener. That listener recomputes the subtitle's width and margins
 * from the container's window position whenever the container's measured size changes or isHide is
 * set. setRoomLayout stores the layout mode that init also reads, and resetInstance detaches both
 * the listener and the view.
 */
package com.zalnotra.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TkVideoViewCatchUtils;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.OneToOneRootHolder;
import com.zalnotra.ui.view.SubtitleTextView;

/**
 * 语音翻译字幕 类
 */
public class SpeechTranslationManager {
    private static String TAG = "SpeechTranslation";

    public static final int requestCodes = 1000;// 请求码
    private static final int MAXRECOGNIZER = 5;

    private String SpeechRegion = "southeastasia";// 区域
    private String SpeechSubscriptionKey = "YOUR_SPEECH_SUBSCRIPTION_KEY";// 秘钥
    private boolean isToken;// 是否获取完token
    private String token;
    private boolean isRecognizer;// 是否正在使用
    private int recognizerNum = 0;

    private boolean isHide;// 是否被限制隐藏
    private int relWbContainerleft;
    private int relWbContainerWid, relWbContainerHid;

    private SubtitleTextView subtitleTextView;// 字幕View
    private View layoutContainer;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Unregisters from the container the listener was actually added to, then drops both
     * references; every init calls this before registering, so at most one listener is held.
     */
    private void removeLayoutListener() {
        if (layoutContainer != null && layoutListener != null)
            layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutContainer = null;
        layoutListener = null;
    }

    /**
     * Double-checked locking: mInstance is volatile, so the unlocked first check never sees a
     * half-built object.
     */
    public static SpeechTranslationManager getInstance() {
        if (mInstance == null) {
            synchronized (SpeechTranslationManager.class) {
                if (mInstance == null) mInstance = new SpeechTranslationManager();
            }
        }
        return mInstance;
    }

    private static volatile SpeechTranslationManager mInstance;

    /**
     * After this, setSubTitleText and setRoomLayout find a null view and do nothing until the next
     * init.
     */
    public void resetInstance() {
        removeLayoutListener();
        TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(subtitleTextView);
        subtitleTextView = null;
    }


    /**
     * In layout modes 2 and 3 the view first gets a fixed screen-wide placement; the layout
     * listener then repositions it against the container once a size change or isHide triggers it.
     */
    public void onInitSubTitleView(Context context, OneToManyRootHolder holder) {
        subtitleTextView = new SubtitleTextView(context);
        //阴影的模糊半径，偏移量及颜色
        subtitleTextView.setShadowLayer((float) 1.0, (float) 0.0, (float) 1.0, Color.parseColor("#cc000000"));
        subtitleTextView.setTextSize(22);
        // Adding the view before reading its params means the RelativeLayout parent supplies
        // RelativeLayout.LayoutParams, which the casts below rely on.
        holder.tk_rel_parent.addView(subtitleTextView);
        subtitleTextView.postInvalidate();
        subtitleTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams subtitleLp = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
        subtitleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subtitleTextView.setLayoutParams(subtitleLp);
        if (mLayoutStat == 3 || mLayoutStat == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
            layoutParams.width = ScreenScale.getScreenWidth(context) - 20;
            layoutParams.leftMargin = 10;
            layoutParams.bottomMargin = 30;
            subtitleTextView.setLayoutParams(layoutParams);
        }
        removeLayoutListener();
        layoutContainer = holder.rel_wb_container;
        // Runs on every layout pass but rewrites params only on a real change, since
        // setLayoutParams itself requests another layout. Example: container at window (100, 200),
        // 800x450, screen height 1080, page view 60 tall gives width 780, leftMargin 110,
        // bottomMargin 1080 - 650 + 60 = 490.
        holder.rel_wb_container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = () -> {
            int measuredWidth = holder.rel_wb_container.getMeasuredWidth();
            int measuredHeight = holder.rel_wb_container.getMeasuredHeight();
            if (isHide || measuredWidth != relWbContainerWid || measuredHeight != relWbContainerHid) {
                isHide = false;
                relWbContainerWid = measuredWidth;
                relWbContainerHid = measuredHeight;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
                //获取在窗口中的坐标
                int[] location = new int[2];
                holder.rel_wb_container.getLocationInWindow(location);
                layoutParams.width = relWbContainerWid - 20;
                layoutParams.leftMargin = location[0] + 10;
                int heights = ScreenScale.getScreenHeight(context) - (location[1] + relWbContainerHid) + holder.tk_page_view.getMeasuredHeight();
                layoutParams.bottomMargin = heights;
                subtitleTextView.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Same flow as the other overload, but with white text and a heavier black shadow; the
     * listener here also tracks the container's left edge.
     */
    public void onInitSubTitleView(Context context, OneToOneRootHolder holder) {
        subtitleTextView = new SubtitleTextView(context);
        subtitleTextView.setTextColor(Color.WHITE);
        //阴影的模糊半径，偏移量及颜色
        subtitleTextView.setShadowLayer((float) 11.0, (float) 2.0, (float) 10.0, Color.BLACK);
        subtitleTextView.setTextSize(22);
        holder.tk_rel_parent.addView(subtitleTextView);
        subtitleTextView.postInvalidate();
        subtitleTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams subtitleLp = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
        subtitleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subtitleTextView.setLayoutParams(subtitleLp);
        if (mLayoutStat == 3 || mLayoutStat == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
            layoutParams.width = ScreenScale.getScreenWidth(context) - 20;
            layoutParams.leftMargin = 10;
            layoutParams.bottomMargin = 30;
            subtitleTextView.setLayoutParams(layoutParams);
        }
        removeLayoutListener();
        layoutContainer = holder.rel_wb_container;
        holder.rel_wb_container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = () -> {
            int measuredWidth = holder.rel_wb_container.getMeasuredWidth();
            int measuredHeight = holder.rel_wb_container.getMeasuredHeight();
            int left = holder.rel_wb_container.getLeft();
            //白板尚未测量出尺寸时跳过
            if (measuredWidth == 0 || measuredHeight == 0) return;
            // A horizontal move alone, with the size unchanged, is enough to reposition the
            // subtitle here.
            if (isHide || left != relWbContainerleft || measuredWidth != relWbContainerWid || measuredHeight != relWbContainerHid) {
                isHide = false;
                relWbContainerWid = measuredWidth;
                relWbContainerHid = measuredHeight;
                relWbContainerleft = left;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
                //获取在窗口中的坐标
                int[] location = new int[2];
                holder.rel_wb_container.getLocationInWindow(location);
                layoutParams.width = relWbContainerWid - 20;
                layoutParams.leftMargin = location[0] + 10;
                int heights = ScreenScale.getScreenHeight(context) - (location[1] + relWbContainerHid) + holder.tk_page_view.getMeasuredHeight();
                layoutParams.bottomMargin = heights;
                subtitleTextView.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Held in one field so removeCallbacks can cancel the pending clear by identity.
     */
    private Runnable clearText = () -> {
        if (subtitleTextView != null)
            subtitleTextView.setText("", TextView.BufferType.NORMAL);
    };

    /**
     * Each update cancels the pending clear and schedules a new one, so text stays until 3000 ms
     * after the most recent call.
     */
    private void setSubTitleText(String currentText) {
        if (subtitleTextView != null)
            subtitleTextView.post(() -> {
                // resetInstance may null the view between the post and this run.
                if (subtitleTextView == null) return;
                subtitleTextView.setText(currentText, TextView.BufferType.NORMAL);
                subtitleTextView.removeCallbacks(clearText);
                subtitleTextView.postDelayed(clearText, 3000);
            });
    }

    public SubtitleTextView getSubtitleTextView() {
        return subtitleTextView;
    }

    private int mLayoutStat;
    /**
     * Call before init to affect the initial placement. Modes 2 and 3 apply the screen-wide
     * placement at once; any other mode sets isHide, so the next layout pass repositions even if
     * the container size is unchanged.
     */
    public void setRoomLayout(int layout) {
        this.mLayoutStat = layout;
        if (mLayoutStat == 3 || mLayoutStat == 2) {
            if (subtitleTextView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
                layoutParams.width = ScreenScale.getScreenWidth(subtitleTextView.getContext()) - 20;
                layoutParams.leftMargin = 10;
                layoutParams.bottomMargin = 30;
                subtitleTextView.setLayoutParams(layoutParams);
            }
        } else {
            isHide = true;
        }
    }

    public boolean isRecognizer() {
        return isRecognizer;
    }
}
