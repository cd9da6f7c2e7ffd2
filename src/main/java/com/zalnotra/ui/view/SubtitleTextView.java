package com.zalnotra.ui.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The line of the live subtitle shown over the classroom.
 */
public class SubtitleTextView extends TextView {

    public SubtitleTextView(Context context) {
        super(context);
    }
}
