/*
 * Describes one tab in a tab bar: its name, an extra url, a selection value, and flags for unread
 * messages and double-click support.
 */
package com.rennelix.entity;

/**
 * 标签栏实体类
 */

public class RenneLixTabBean {
    private String tabName;
    /**
     * An int read through isSelect(), so unlike the boolean flags it can hold more than two
     * values.
     */
    private int isSelect;
    private String extendUrl;
    /**
     * Not set by the constructor, so every new tab starts with false until setUnreadMessage is
     * called.
     */
    private boolean isUnreadMessage;//是否有未读消息
    private boolean isDoubleClick;//是否支持双击

    public RenneLixTabBean(String tabName, String extendUrl, int isSelect, boolean isDoubleClick) {
        this.tabName = tabName;
        this.extendUrl = extendUrl;
        this.isSelect = isSelect;
        this.isDoubleClick = isDoubleClick;
    }

    public String getExtendUrl() {
        return extendUrl;
    }

    public void setExtendUrl(String extendUrl) {
        this.extendUrl = extendUrl;
    }

    public boolean isDoubleClick() {
        return isDoubleClick;
    }

    public void setDoubleClick(boolean doubleClick) {
        isDoubleClick = doubleClick;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int isSelect() {
        return isSelect;
    }

    public void setSelect(int select) {
        isSelect = select;
    }

    public boolean isUnreadMessage() {
        return isUnreadMessage;
    }

    public void setUnreadMessage(boolean unreadMessage) {
        isUnreadMessage = unreadMessage;
    }


}
