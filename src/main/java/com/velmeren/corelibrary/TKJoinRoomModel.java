package com.velmeren.corelibrary;

/**
 * What joining a live room needs: the room, its password and type, and who joins in which role
 * (0 teacher, 2 student). serialId is the lesson's serial, startTime its start in seconds.
 */
public class TKJoinRoomModel {
    private String roomId;
    private String roomtype;
    private String serialId;
    private String pwd;
    private String state;
    private String nickName;
    private String userId;
    private int userRole;
    private Long startTime = 0L;

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getRoomtype() { return roomtype; }
    public void setRoomtype(String roomtype) { this.roomtype = roomtype; }
    public String getSerialId() { return serialId; }
    public void setSerialId(String serialId) { this.serialId = serialId; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public int getUserRole() { return userRole; }
    public void setUserRole(int userRole) { this.userRole = userRole; }
    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
}
