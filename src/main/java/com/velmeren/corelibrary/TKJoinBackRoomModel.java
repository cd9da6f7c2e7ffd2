package com.velmeren.corelibrary;

/**
 * What playing a lesson's recording needs. An mp4 address plays the file; without one the
 * recording plays from url. state 0 plays at once, the other states ask for activation first.
 */
public class TKJoinBackRoomModel {
    private String roomId;
    private String name;
    private String title;
    private String url;
    private String mp4url;
    private String m4aurl;
    private int state;
    private String companyId;
    private String userId;

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMp4url() { return mp4url; }
    public void setMp4url(String mp4url) { this.mp4url = mp4url; }
    public String getM4aurl() { return m4aurl; }
    public void setM4aurl(String m4aurl) { this.m4aurl = m4aurl; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getCompanyId() { return companyId; }
    public void setCompanyId(String companyId) { this.companyId = companyId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}
