package com.obnovex.cloudplayer.corelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnovex.cloudplayer.corelibrary.entity.CourseWareEntity;

import java.util.List;

/**
 * The player of a video with courseware slides: as the video plays, the slide of the time is
 * handed to the host ({@link com.obnovex.cloudplayer.corelibrary.listener.VideoListener#ShowCourseWare}).
 * In full screen {@link #vg} is the window's view that
 * holds the player (the host puts the floating window there too).
 */
public class TKVdStdCourseware extends TKVdStd {

    /** The window's view that holds the player in full screen; null in the normal screen. */
    public ViewGroup vg;
    /** Opens the slide list (in the title bar). */
    public ImageView slideButton;
    protected List<CourseWareEntity> courseWareList;
    protected int currentSlide = -1;

    public TKVdStdCourseware(Context context) {
        super(context);
    }

    public TKVdStdCourseware(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        slideButton = new ImageView(context);
        slideButton.setImageResource(R.drawable.ic_player_slides);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        slideButton.setPadding(pad, pad, pad, pad);
        slideButton.setOnClickListener(v -> {
            if (videoListener != null) {
                videoListener.SlideClick();
            }
        });
        topContainer.addView(slideButton, new LinearLayout.LayoutParams(size, size));
    }

    public void setCourseWareInfo(List<CourseWareEntity> list) {
        courseWareList = list;
        currentSlide = -1;
    }

    /**
     * The index of the slide shown at the given second: the last slide whose time has come, or -1
     * before the first one's time (or without slides).
     */
    public static int slideFor(List<CourseWareEntity> list, long seconds) {
        int index = -1;
        if (list == null) {
            return index;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTimePoint() <= seconds) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (videoListener == null) {
            return;
        }
        int slide = slideFor(courseWareList, position / 1000);
        if (slide >= 0 && slide != currentSlide) {
            currentSlide = slide;
            videoListener.ShowCourseWare(slide, courseWareList.get(slide));
        }
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        vg = (ViewGroup) getParent();
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
        vg = null;
    }
}
