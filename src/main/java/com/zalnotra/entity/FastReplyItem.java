package com.zalnotra.entity;

/**
 * A quick reply: a category, whose children are fetched by its theme id, or a script to send.
 */
public class FastReplyItem {
    private String themeid;
    private String content;
    private boolean category;

    public String getThemeid() {
        return themeid;
    }

    public String getContent() {
        return content;
    }

    public boolean isCategory() {
        return category;
    }

    public FastReplyItem(String themeid, String content, boolean category) {
        this.themeid = themeid;
        this.content = content;
        this.category = category;
    }
}
