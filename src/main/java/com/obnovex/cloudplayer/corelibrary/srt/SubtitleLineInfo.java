package com.obnovex.cloudplayer.corelibrary.srt;

/** One subtitle line: shown from startTime until endTime (ms). */
public class SubtitleLineInfo {
    private final long startTime;
    private final long endTime;
    private final String text;

    public SubtitleLineInfo(long startTime, long endTime, String text) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }
}
