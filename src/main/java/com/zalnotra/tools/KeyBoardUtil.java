package com.zalnotra.tools;

import android.content.Context;

/**
 * Size helpers of the classroom's input views.
 */
public class KeyBoardUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
