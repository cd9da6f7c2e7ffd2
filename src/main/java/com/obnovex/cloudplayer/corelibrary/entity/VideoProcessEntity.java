package com.obnovex.cloudplayer.corelibrary.entity;

/** The server's answer with where a user left a video: endTime in seconds. */
public class VideoProcessEntity {
    private VideoHistory data;

    public VideoHistory getData() {
        return data;
    }

    public static class VideoHistory {
        private long endTime;
        private String assetId;

        public long getEndTime() {
            return endTime;
        }

        public String getAssetId() {
            return assetId;
        }
    }
}
