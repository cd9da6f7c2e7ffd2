package com.rennelix.tools;

import android.app.Activity;
import android.content.Context;

/**
 * The live room's keyboard helpers: the whiteboard module's (dp2px, opening and closing the
 * keyboard of a field), and closing the keyboard of the screen that a context belongs to.
 */
public class KeyBoardUtil extends com.talmeno.utils.KeyBoardUtil {

    public static void hideInputMethod(Context context) {
        if (context instanceof Activity) {
            hideInputMethod((Activity) context);
        }
    }
}
