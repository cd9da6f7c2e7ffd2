/*
 * Holds one row of a notification settings list: a row type, its title, an on/off state, an
 * optional settings key and optional highlighted spans of the title. Each span carries its own
 * click listener and color. Besides the key and the highlight list, the enabled flag is the only
 * mutable field, so the row's state can be flipped in place.
 */
package com.velmeren.networkshcool.baselibrary.entity;

import android.view.View;

import java.util.List;

/**
 * 通知设置列表类
 * 支持单字段或多字段高亮的开关设置项
 */

public class NotificationSettingItem {
    /**
     * These are the values expected in type; the constructors store whatever int is passed without
     * checking it.
     */
    public static final int TYPE_SWITCH = 0;
    public static final int TYPE_TEXT = 1;

    private int type;
    private String titleString;
    private boolean enabled;
    private String notificationSettingKey;
    private List<HighlightPart> highlightParts; // 支持多字段高亮

    public NotificationSettingItem(int type, String titleString, boolean enabled, String notificationSettingKey) {
        this.type = type;
        this.titleString = titleString;
        this.enabled = enabled;
        this.notificationSettingKey = notificationSettingKey;
    }

    /**
     * Leaves notificationSettingKey null until setNotificationSettingKey is called.
     */
    public NotificationSettingItem(int type, String titleString, boolean enabled) {
        this.type = type;
        this.titleString = titleString;
        this.enabled = enabled;
    }

    public String getNotificationSettingKey() {
        return notificationSettingKey;
    }

    public void setNotificationSettingKey(String notificationSettingKey) {
        this.notificationSettingKey = notificationSettingKey;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return titleString;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Null until setHighlightParts is called, since neither constructor fills it.
     */
    public List<HighlightPart> getHighlightParts() {
        return highlightParts;
    }

    public void setHighlightParts(List<HighlightPart> highlightParts) {
        this.highlightParts = highlightParts;
    }

    /**
     * 单个高亮字段的信息
     */
    public static class HighlightPart {
        public String text;
        public View.OnClickListener listener;
        public int color;

        public HighlightPart(String text, View.OnClickListener listener, int color) {
            this.text = text;
            this.listener = listener;
            this.color = color;
        }
    }
}
