package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The player's seek bar, in percent of the video (0 to 100). */
public class MySeekBar extends SeekBar {

    public MySeekBar(Context context) {
        super(context);
        setMax(100);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }
}
