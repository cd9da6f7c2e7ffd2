/*
 * Repositions a PopupWindow that is already showing, either to absolute coordinates or to a point
 * inside an anchor view. Each move first checks that the host activity is not finishing or
 * destroyed and that the content view is attached, so update runs only against a live window. The
 * class also finds the Activity behind wrapped contexts and converts a Chronometer's displayed
 * text into seconds.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.PopupWindow;

public class PopupWindowTools {

    /**
     * update with -1 for width and height keeps the popup's current size, and the final true
     * forces the update even when the position is unchanged.
     */
    public static void movePopupWindow(PopupWindow popupWindow, int x, int y) {
        if (popupWindow == null) return;

        if (popupWindow.isShowing() && popupWindow.getContentView() != null) {
            Context context = popupWindow.getContentView().getContext();

            // Only a context that is itself an Activity passes. A wrapped context, which the
            // anchor overload unwraps with findActivity, makes this overload do nothing.
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;

                if (!activity.isFinishing()
                        && !activity.isDestroyed()
                        && activity.getWindow() != null
                        && popupWindow.getContentView().isAttachedToWindow()) {

                    // 执行真正的移动动作
                    popupWindow.update(x, y, -1, -1, true);
                }
            }
        }
    }

    /**
     * The percentages interpolate between aligning the popup's left or top edge with the anchor's
     * (0.0) and its right or bottom edge (1.0). The result is then clamped so the popup stays
     * inside the anchor's bounds.
     */
    public static void movePopupWindow(PopupWindow popupWindow, View anchor, double frontPercent, double topPercent, boolean isTransparencyStatus) {
        if (anchor == null || popupWindow == null) {
            return;
        }

        int popupWindowHeight = popupWindow.getHeight();
        // A height of 0 or less, such as WRAP_CONTENT, gives no usable size, so the content view
        // is measured unconstrained to get its natural size.
        if (popupWindowHeight <= 0) {
            popupWindow.getContentView().measure(0, 0);
            popupWindowHeight = popupWindow.getContentView().getMeasuredHeight();
        }
        int popupWindowWidth = popupWindow.getWidth();
        if (popupWindowWidth <= 0) {
            popupWindow.getContentView().measure(0, 0);
            popupWindowWidth = popupWindow.getContentView().getMeasuredWidth();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int viewY = 0;

        int width = anchor.getMeasuredWidth();
        int height = anchor.getMeasuredHeight();
        // Example: an anchor at x=100 with width 300, a popup 100 wide and frontPercent 0.5 give
        // 100 + (300-100)*0.5 = 200, which centres the popup horizontally.
        x = (int) ((double) x + (double) (width - popupWindowWidth) * frontPercent);
        y = (int) ((double) y + (double) (height - popupWindowHeight) * topPercent);
        if (isTransparencyStatus) viewY = ScreenScale.getStatusBarHeight(anchor.getContext());

        // 限制在锚点视图范围内
        int offsetTotalX = location[0] + width;
        int offsetTotalY = location[1] + height;
        // Each upper bound is applied after its lower bound, so it wins when the popup is larger
        // than the anchor. For an anchor at y=500 with height 100 and a popup of height 150, y
        // becomes max(y,500) and then 450.
        x = Math.max(x, location[0]);
        x = x > (offsetTotalX - popupWindowWidth) ? offsetTotalX - popupWindowWidth : x;
        y = Math.max(y, viewY);
        y = Math.max(y, location[1]);
        y = y > (offsetTotalY - popupWindowHeight) ? offsetTotalY - popupWindowHeight : y;
        // The Activity is resolved from the anchor's context. The same liveness checks as the other overload
        // then gate the update.
        Activity activity = findActivity(anchor.getContext());
        if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())
        && activity.getWindow() != null && popupWindow.isShowing()
        && popupWindow.getContentView() != null && popupWindow.getContentView().isAttachedToWindow()) {
            // 执行真正的移动动作
            popupWindow.update(x, y, -1, -1, true);
        }
    }

    /** The activity a context belongs to, or null. */
    public static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity is found. The loop stops at the first context
        // that is not a ContextWrapper, and a null context skips it, returning null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 获取计时器处已经计时的秒数
     *
     * @param skTime("12:34"
     *               "12:34:56")
     */
    public static int getChronometerSeconds(Chronometer skTime) {
        // The text length selects the format: 8 characters is hh:mm:ss and 5 is mm:ss. Any other
        // length, such as 7 for "1:02:03", returns 0.
        String publicTime = skTime.getText().toString();

        if (TextUtils.isEmpty(publicTime) || "".equals(publicTime)) {
            return 0;
        }

        // 12:34:56 8
        // 05:16 5
        int count = 0;
        if (publicTime.length() == 8) {
            //1小时以上
            String[] residue = publicTime.split(":");
            // Example: "01:02:03" gives 1*3600 + 2*60 + 3 = 3723 seconds.
            count = Integer.parseInt(residue[0]) * 60 * 60 + Integer.parseInt(residue[1]) * 60 + Integer.parseInt(residue[2]);
        } else if (publicTime.length() == 5) {
            //1小时内
            String[] residue = publicTime.split(":");
            // Example: "05:16" gives 5*60 + 16 = 316 seconds.
            count = Integer.parseInt(residue[0]) * 60 + Integer.parseInt(residue[1]);
        }
        return count;
    }
}
