package com.zalnotra.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A round of the voice answer as its signal tells it: status "open" (the teacher sets it up) or
 * "start" (students answer for time seconds in lang), with what this client adds: when the start
 * arrived, whether it came with the room's saved messages, whether this student has handed in,
 * and the answers handed in, by student.
 */
public class VoiceAnswerBean {
    private String status;
    private int time;
    private String lang;
    private transient long receiveTime;
    private transient boolean inList;
    private transient boolean commit;
    private transient Map<String, VoiceSummitBean> summitBeanMap = new LinkedHashMap<>();

    public boolean isOpen() {
        return "open".equals(status);
    }

    public boolean isStart() {
        return "start".equals(status);
    }

    public int getTime() {
        return time;
    }

    public String getLang() {
        return lang;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public boolean isInList() {
        return inList;
    }

    public void setInList(boolean inList) {
        this.inList = inList;
    }

    public boolean isCommit() {
        return commit;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    public Map<String, VoiceSummitBean> getSummitBeanMap() {
        if (summitBeanMap == null) {
            summitBeanMap = new LinkedHashMap<>();
        }
        return summitBeanMap;
    }

    /** The answers handed in, in the order they came. */
    public List<VoiceSummitBean> getSummitUserBeanList() {
        return new ArrayList<>(getSummitBeanMap().values());
    }

    /** Takes the status, time and language of a later signal of the round; the answers stay. */
    public void apply(VoiceAnswerBean other) {
        if (other == null) {
            return;
        }
        status = other.status;
        time = other.time;
        lang = other.lang;
    }

    /** Ends the round: no status, no answers. */
    public void reset() {
        status = null;
        commit = false;
        getSummitBeanMap().clear();
    }
}
