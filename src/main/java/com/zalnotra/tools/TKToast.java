/*
 * Builds and shows Android toasts, from plain system ones to styled black rounded text views,
 * inflated icon layouts and top-anchored notices. Most methods first check that the context is a
 * live Activity, with a usable window, before showing anything. Two separate static timestamps
 * give two independent 2-second throttles: one for the plain String toast and one for
 * customToastOnce. Several methods detach their freshly built view from any parent through
 * TkVideoViewCatchUtils before handing it to the toast. A nested Handler wrapper, installed
 * through reflection by hook, forwards a toast's internal messages and swallows any exception they
 * raise.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talmeno.Constant;
import cz.msebera.android.httpclient.util.TextUtils;
import org.apache.commons.lang3.StringUtils;
import com.zalnotra.R;

import java.lang.reflect.Field;

public class TKToast {
    /**
     * Time in milliseconds of the last toast shown by showToast(Context, String); it starts at 0,
     * so the first call always passes the 2000 ms check.
     */
    private static long twoTime = 0l;
    /**
     * Time in milliseconds of the last toast shown by customToastOnce; it is kept apart from
     * twoTime, so the two throttles never block each other.
     */
    private static long oneTime = 0l;
    /**
     * Reflective handle read by hook to get a Toast's internal TN object.
     */
    private static Field sField_TN;
    /**
     * Reflective handle to the Handler field inside the TN object; hook reads it and then
     * overwrites it.
     */
    private static Field sField_TN_Handler;

    /**
     * Replaces the toast's internal handler with a SafelyHandlerWarpper around the old one; any
     * exception in reading or writing the fields is swallowed, so the toast stays as it was.
     */
    private static void hook(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafelyHandlerWarpper(preHandler));
        } catch (Exception e) {
        }
    }

    private static String oldMsg;

    /*
     * @Param text 要显示的内容
     *
     * @Param duration 显示的时间，一般是Toast.LENGTH_SHORT/Toast.LENGTH_LONG
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing or destroyed Activity, or one with no window, gets no toast; other
                // Context types skip this check and always show.
                if (activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
                    return;
                }
            }
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
                    return;
                }
            }
            // The resource id is resolved to text here, so an unknown id fails at getText before
            // any toast is created.
            Toast.makeText(context, context.getResources().getText(resId), duration).show();
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String resId) {
        // Drops the call if the last toast shown here was under 2000 ms ago, e.g. last shown at
        // 10000 and called at 11500 gives 1500, so it returns; at 12000 it shows.
        if ((System.currentTimeMillis() - twoTime) < 2000) {
            return;
        }
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
        // The timestamp is set only after a toast is actually shown, so dropped calls do not
        // extend the quiet period.
        twoTime = System.currentTimeMillis();
    }

    public static void customToast(Context context, String message) {
        // Unlike the methods below, this one returns quietly for a non-Activity context instead of
        // casting it.
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
            return;
        }

        // Null or empty messages produce no toast.
        if (cz.msebera.android.httpclient.util.TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        // Gives the hand-built TextView the framework's standard message id.
        tv.setId(android.R.id.message);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        // Padding is in pixels (left 30, top 20, right 50, bottom 20); the text size of 15 is in
        // scaled pixels.
        tv.setPadding(30, 20, 50, 20);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.BLACK);
        drawable.setCornerRadius(6);
        tv.setBackground(drawable);

        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void customToastFiveSecond(Context context, String message, int ms) {
        // The cast requires an Activity or null; a null context passes the cast and is caught by
        // the null check on the next line.
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
            return;
        }
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.BLACK);
        drawable.setCornerRadius(6);
        tv.setBackground(drawable);
        tv.setTextSize(15);
        tv.setPadding(30, 20, 50, 20);

        // Detaches the view from any parent before it becomes the toast's view, since a view can
        // belong to only one parent.
        if (tv != null) {
            if (tv.getParent() != null) {
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tv);
            }
        }
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The ms argument is not read; the duration is always Toast.LENGTH_LONG.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void customTimeToast(Context context, String message, int delay) {
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
            return;
        }
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.BLACK);
        drawable.setCornerRadius(6);
        tv.setBackground(drawable);
        tv.setTextSize(15);
        tv.setPadding(30, 20, 50, 20);
        if (tv != null) {
            if (tv.getParent() != null) {
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tv);
            }
        }
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The delay argument is passed straight to setDuration as the toast duration.
        toast.setDuration(delay);
        toast.show();
    }

    public static void customToastOnce(Context context, String message) {
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
            return;
        }
        // Same 2000 ms throttle as the String showToast, but measured against oneTime.
        if ((System.currentTimeMillis() - oneTime) < 2000) {
            return;
        }
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.BLACK);
        drawable.setCornerRadius(6);
        tv.setBackground(drawable);
        tv.setTextSize(15);
        tv.setPadding(30, 20, 50, 20);

        Toast toast = new Toast(context);
        if (tv != null) {
            if (tv.getParent() != null) {
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tv);
            }
        }
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // Recorded only after showing, so a burst of calls shows the first and drops the rest
        // until 2000 ms have passed.
        oneTime = System.currentTimeMillis();
    }

    public static void customToastTop(Context context, String message) {
        // Only null is rejected; any Context, not just an Activity, is accepted here.
        if(context == null){
            return;
        }
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.BLACK);
        drawable.setCornerRadius(6);
        tv.setBackground(drawable);

        tv.setTextSize(15);
        // Vertical offset from the top is the toolbar height plus 30 dp converted to pixels, e.g.
        // a toolbar of 120 px at density 2 gives 120 + 60 = 180.
        int y = Constant.toolBarHeight + KeyBoardUtil.dp2px(context,30);
        tv.setPadding(50, 20,50, 20);

        if(tv != null){
            if(tv.getParent() != null){
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tv);
            }
        }

        toast.setView(tv);
        toast.setGravity(Gravity.TOP, 0, y);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void customImageToast(Context context, String message) {
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
            return;
        }
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(R.drawable.tk_round_toast_black);
        tv.setTextSize(15);
        tv.setPadding(32,32,32,32);
        // The icon is drawn to the left of the text; setCompoundDrawables needs explicit bounds,
        // so they are set to the drawable's minimum size first.
        Drawable drawableLeft = context.getResources().getDrawable(R.drawable.tk_ic_message);
        drawableLeft.setBounds(0,0,drawableLeft.getMinimumWidth(),drawableLeft.getMinimumHeight());
        tv.setCompoundDrawables(drawableLeft,null,null,null);
        tv.setCompoundDrawablePadding(24);
        if(tv != null){
            if(tv.getParent() != null){
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tv);
            }
        }
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showImageToast(Context context, String message,int resId) {
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
            return;
        }
        Toast toast = new Toast(context);
        // Inflated with no parent; the icon and text views are then looked up by id inside this
        // layout.
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.tk_layout_toast_view,null);
        ImageView iv =(ImageView) toastLayout.findViewById(R.id.iv_icon_tk_toast);
        TextView tv = (TextView) toastLayout.findViewById(R.id.tv_msg_tk_toast);
        iv.setImageResource(resId);
        tv.setText(message);
        if(toastLayout != null){
            if(toastLayout.getParent() != null){
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(toastLayout);
            }
        }
        toast.setView(toastLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showProblemToast(Context context, String message) {
        Activity activity = (Activity) context;
        if(activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null){
            return;
        }
        Toast toast = new Toast(context);
        View toastLayout= LayoutInflater.from(context).inflate(R.layout.tk_layout_problem_toast_view,null);
        ImageView closeIv = toastLayout.findViewById(R.id.tk_iv_close);
        TextView tv = toastLayout.findViewById(R.id.tk_tv_content);
        // message must be non-null; an empty message leaves the text that the layout itself
        // defines.
        if (!message.isEmpty()){
            tv.setText(message);
        }
        // The close icon cancels this toast; the listener captures the toast object built above.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast.cancel();
            }
        });
        if(toastLayout != null){
            if(toastLayout.getParent() != null){
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(toastLayout);
            }
        }
        toast.setView(toastLayout);

        //调整定位

        int margin = ScreenScale.getScaleValueByWidth(context,44);
        // Anchored to the top, offset by a width-scaled value of 44 from ScreenScale.
        toast.setGravity(Gravity.TOP, 0, margin);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    //音频设备错误码对应的提示
    public static void showDeviceProblemToastAudio(Context context, String code) {
        // A null context or an empty code shows nothing.
        if(context == null || StringUtils.isEmpty(code)){
            return;
        }
        String deviceString = "";
        // Maps the four known codes to string resources; any other code leaves deviceString empty,
        // and the toast is still shown with empty text.
        switch (code) {
            case "interrupt":
                deviceString = context.getString(R.string.tk_device_interrupt);
                break;
            case "occupied":
                deviceString = context.getString(R.string.tk_device_occupied);
                break;
            case "undetect":
                deviceString = context.getString(R.string.tk_device_have_no_permissions);
                break;
            case "abnormal":
                deviceString = context.getString(R.string.tk_device_abnormal);
                break;
        }
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        tv.setText(deviceString);
        tv.setTextColor(Color.WHITE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.BLACK);
        drawable.setCornerRadius(6);
        tv.setBackground(drawable);

        tv.setTextSize(15);
        // Uses the same top offset as customToastTop: toolbar height plus 30 dp in pixels.
        int y = Constant.toolBarHeight + KeyBoardUtil.dp2px(context,30);
        tv.setPadding(50, 20,50, 20);

        if(tv != null){
            if(tv.getParent() != null){
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(tv);
            }
        }

        toast.setView(tv);
        toast.setGravity(Gravity.TOP, 0, y);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Handler that forwards each handled message to the wrapped handler and prints, instead of
     * rethrowing, any exception raised while handling it.
     */
    private static class SafelyHandlerWarpper extends Handler {

        private Handler impl;

        public SafelyHandlerWarpper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // impl is the handler that was in place before hook ran; only exceptions, not
                // other Throwables, are caught.
                impl.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
