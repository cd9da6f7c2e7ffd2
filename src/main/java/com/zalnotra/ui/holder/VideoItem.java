package com.zalnotra.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;

import com.zalnotra.R;

/**
 * Video tile of a one-to-one room: the teacher's or the student's video with the shared overlays.
 */
public class VideoItem extends BaseVideoItem {

    public VideoItem(Activity activity) {
        initView(activity);
    }

    @Override
    public void initView(Activity activity) {
        parent = (TkVideoRelativeLayout) LayoutInflater.from(activity).inflate(R.layout.tk_item_video_frame_one_to_one, null);
        super.initView(activity);
    }
}
