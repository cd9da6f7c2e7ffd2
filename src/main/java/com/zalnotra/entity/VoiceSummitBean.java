package com.zalnotra.entity;

/**
 * A student's spoken answer: who, the recording and its transcript.
 */
public class VoiceSummitBean {
    private String id;
    private String nickName;
    private String audioUrl;
    private long duration;
    private String transContent;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /** The answer's length in milliseconds, as the recognition tells it; 0 before. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTransContent() {
        return transContent;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }
}
