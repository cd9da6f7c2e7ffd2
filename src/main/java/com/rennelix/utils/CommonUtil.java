/*
 * Holds small UI helpers: tinting an ImageView from a color string, turning "rgb(r,g,b)" text into
 * "#RRGGBB", and debouncing clicks through static state shared by every caller.
 */
package com.rennelix.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public class CommonUtil {
    /**
     * Time of the last click accepted by isFastClick; static, so all callers share one timer.
     */
    public static long lastTime = 0;
    public static final long CLICK_TIME = 500;

    private static String topTag;

    public static void changeBtimapColor(ImageView imageView, String color) {
        String finalColor = color;
        // Any string containing "rgb" is converted to hex first; others go straight to
        // Color.parseColor, which throws on formats it does not accept.
        if (color.contains("rgb")) {
            int[] rgb = getRgb(color);
            finalColor = rgb2Hex(rgb);
        }
        Drawable drawable = imageView.getDrawable();
        // mutate() keeps the tint from spreading to other views that share the drawable's state.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, Color.parseColor(finalColor));
        imageView.setImageDrawable(drawable);
    }

    public static int[] getRgb(String color) {
        int[] rgb = new int[3];
        String[] rgbItem = color.split(",");
        // Expects exactly "rgb(r,g,b)" with no spaces: substring(4) drops "rgb(" and the last item
        // drops ")". Example: "rgb(255,128,0)" gives 255, 128, 0; a space after a comma makes
        // parseInt throw.
        rgb[0] = Integer.parseInt(rgbItem[0].substring(4));
        rgb[1] = Integer.parseInt(rgbItem[1]);
        rgb[2] = Integer.parseInt(rgbItem[2].substring(0, rgbItem[2].length() - 1));
        return rgb;
    }

    public static String rgb2Hex(int[] rgb) {
        String hex = "#";
        for (int i = 0; i < rgb.length; i++) {
            int value = rgb[i];
            if (value < 0) {
                value = 0;
            } else if (value > 255) {
                value = 255;
            }
            String[] HEX = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
            // Each channel is clamped to 0..255 and written as two hex digits, e.g. 128 gives 8
            // and 0, "80"; {255,128,0} becomes "#FF8000".
            int r1 = value / 16, r2 = value % 16;
            hex += HEX[r1] + HEX[r2];
        }
        return hex;
    }

    /**
     * 是否是快速点击
     */
    public static boolean isFastClick() {
        // lastTime moves only when a click is accepted: with a click accepted at 0 ms, clicks at
        // 300 and 450 are rejected, and one at 600 is accepted and becomes the new reference.
        if (System.currentTimeMillis() - lastTime < CLICK_TIME) {
            return true;
        } else {
            lastTime = System.currentTimeMillis();
            return false;
        }
    }

    public static boolean isFastClick(String tag) {
        // A tag different from the previous call is never fast and does not update lastTime; only
        // repeats of the same tag are timed.
        if (!TextUtils.isEmpty(topTag) && topTag.equals(tag)) {
            topTag = tag;
            return isFastClick();
        }
        topTag = tag;
        return false;
    }
}
