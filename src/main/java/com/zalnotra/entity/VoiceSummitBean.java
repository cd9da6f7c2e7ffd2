package com.zalnotra.entity;

/**
 * A student's spoken answer: who, the recording and its transcript.
 */
public class VoiceSummitBean {
    private String id;
    private String audioUrl;
    private long duration;
    private String transContent;

    public String getId() {
        return id;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }
}
