package com.zalnotra.entity;

/**
 * The teacher entering a group: "discussion" or "view", and the group.
 */
public class DiscussionOrViewBean {
    private String groupid;
    private String type;

    public String getGroupid() {
        return groupid;
    }

    public String getType() {
        return type;
    }
}
