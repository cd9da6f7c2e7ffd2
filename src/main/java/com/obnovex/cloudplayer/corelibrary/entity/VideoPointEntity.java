package com.obnovex.cloudplayer.corelibrary.entity;

import java.util.List;

/** A video's dots: a text shown on the seek bar at its time (seconds), with a page it may link to. */
public class VideoPointEntity {
    private List<VideoPoint> data;

    public List<VideoPoint> getData() {
        return data;
    }

    public static class VideoPoint {
        private long timePoint;
        private String content;
        private String url;

        public long getTimePoint() {
            return timePoint;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
