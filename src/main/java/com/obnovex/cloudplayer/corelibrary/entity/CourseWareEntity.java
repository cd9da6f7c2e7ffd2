package com.obnovex.cloudplayer.corelibrary.entity;

import java.io.Serializable;

/**
 * One courseware slide of a video: its picture, title and the time it starts at (seconds;
 * timePointWeb is the same time as the web player shows it), and whether it is the slide shown.
 */
public class CourseWareEntity implements Serializable {
    private String url;
    private String title;
    private boolean select;
    private int timePoint;
    private int timePointWeb;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(int timePoint) {
        this.timePoint = timePoint;
    }

    public int getTimePointWeb() {
        return timePointWeb;
    }
}
