package com.velmeren.networkshcool.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.velmeren.corelibrary.TKJoinBackRoomModel;
import com.velmeren.corelibrary.TKSdkApi;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.ui.activities.ChooseIdentityActivity;

import java.util.TimeZone;

/**
 * Helpers shared by the screens: starting and finishing activities with animations, the status
 * bar, shapes drawn in code, and the values the request headers carry.
 */
public class PublicPracticalMethodFromJAVA {

    private static final PublicPracticalMethodFromJAVA INSTANCE = new PublicPracticalMethodFromJAVA();

    public static PublicPracticalMethodFromJAVA getInstance() {
        return INSTANCE;
    }

    /**
     * Starts cls with the bundle as extras. flags -1 adds no flags; finish closes the current
     * activity after the start.
     */
    public void intentToJump(Activity activity, Class<?> cls, int flags, Bundle bundle, boolean finish,
                             int enterAnim, int exitAnim) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (flags != -1) {
            intent.addFlags(flags);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
        if (finish) {
            activity.finish();
        }
    }

    public void intentToJump(Activity activity, Class<?> cls, Bundle bundle, boolean finish,
                             int enterAnim, int exitAnim) {
        intentToJump(activity, cls, -1, bundle, finish, enterAnim, exitAnim);
    }

    /**
     * With no identity chosen yet, holds the requests that need one (VariableConfig.checkIdentityFlag,
     * cleared when the identity changes) and opens the identity choice.
     */
    public void checkIdentity(Activity activity) {
        if (!TextUtils.isEmpty(AppPrefsUtil.getUserIdentity())) {
            return;
        }
        VariableConfig.checkIdentityFlag = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("change_user_identity", true);
        intentToJump(activity, ChooseIdentityActivity.class, -1, bundle, false, R.anim.anim_right_in, R.anim.activity_xhold);
    }

    /** Finishes the activity, which leaves with exitAnim. */
    public void activityFinish(Activity activity, int exitAnim) {
        activity.finish();
        activity.overridePendingTransition(0, exitAnim);
    }

    /**
     * Status bar of the activity: darkIcons draws dark icons for a light bar; drawBackground lets
     * the window paint the bar in colorRes. colorRes -1 makes the bar transparent with the content
     * drawn under it.
     */
    public void transparentStatusBar(Activity activity, boolean darkIcons, boolean drawBackground, int colorRes) {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (drawBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (colorRes == -1) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Rounded rectangle background. strokeWidth below 1 or an empty strokeColor draws no border;
     * colours are "#RRGGBB" or "#AARRGGBB" text.
     */
    public void setDynamicShapeRECTANGLE(Context context, View view, int radius, int strokeWidth,
                                         String strokeColor, String fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        fill(drawable, strokeWidth, parse(strokeColor), parse(fillColor));
        view.setBackground(drawable);
    }

    /** The same with colour resources; -1 stands for no colour. */
    public void setDynamicShapeRECTANGLE(Context context, View view, int radius, int strokeWidth,
                                         int strokeColorRes, int fillColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        fill(drawable, strokeWidth, strokeColorRes == -1 ? null : ContextCompat.getColor(context, strokeColorRes),
                fillColorRes == -1 ? null : ContextCompat.getColor(context, fillColorRes));
        view.setBackground(drawable);
    }

    /**
     * Rectangle with its own radius per corner (top left, top right, bottom right, bottom left).
     * A non-empty endColor fills with a top-to-bottom gradient from fillColor to it.
     */
    public void setDynamicShapeRECTANGLE2(View view, Number topLeft, Number topRight, Number bottomRight,
                                          Number bottomLeft, int strokeWidth, String strokeColor,
                                          String endColor, String fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float tl = topLeft.floatValue(), tr = topRight.floatValue();
        float br = bottomRight.floatValue(), bl = bottomLeft.floatValue();
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        Integer fill = parse(fillColor);
        Integer end = parse(endColor);
        if (fill != null && end != null) {
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(new int[]{fill, end});
            fill = null;
        }
        fill(drawable, strokeWidth, parse(strokeColor), fill);
        view.setBackground(drawable);
    }

    /** Oval background of the given size filled with fillColor. */
    public void setDynamicShapeOVAL(Context context, View view, int size, String fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        fill(drawable, -1, null, parse(fillColor));
        view.setBackground(drawable);
    }

    private static void fill(GradientDrawable drawable, int strokeWidth, Integer strokeColor, Integer fillColor) {
        if (strokeWidth > 0 && strokeColor != null) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        if (fillColor != null) {
            drawable.setColor(fillColor);
        }
    }

    private static Integer parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The Authorization header for the stored token: "Bearer <token>", or "" without one. */
    public String getToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        return token.startsWith("Bearer ") ? token : "Bearer " + token;
    }

    /** The device's time zone id, e.g. "Asia/Shanghai". */
    public String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** Sends an empty message with that what after delay milliseconds. */
    public void runHandlerFun(Handler handler, int what, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    /** Hides the navigation bar of the window until the user swipes it back. */
    public void hideNavigationBar(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Plays a lesson's recording that needs no activation (state 0): its mp4 file when it has one, else the recorded room. */
    public void handlePlayback(Activity activity, TKJoinBackRoomModel model) {
        TKSdkApi.joinPlayBackRoom(activity, model);
    }
}
