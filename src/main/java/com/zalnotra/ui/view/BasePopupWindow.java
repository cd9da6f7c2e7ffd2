package com.zalnotra.ui.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup window of the classroom's small popups.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }
}
