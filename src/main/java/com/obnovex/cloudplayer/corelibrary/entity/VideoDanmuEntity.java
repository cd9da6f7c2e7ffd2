package com.obnovex.cloudplayer.corelibrary.entity;

import java.util.List;

/** A page of a video's bullet comments. */
public class VideoDanmuEntity {
    private DanmuPage data;

    public DanmuPage getData() {
        return data;
    }

    public static class DanmuPage {
        private List<DanmuDataInfo> data;

        public List<DanmuDataInfo> getData() {
            return data;
        }
    }

    /** A comment and its time in the video (ms). */
    public static class DanmuDataInfo {
        private String content;
        private long timePoint;

        public String getContent() {
            return content;
        }

        public long getTimePoint() {
            return timePoint;
        }
    }
}
