package com.zalnotra.entity;

/**
 * Who took a red packet, when, and how much.
 */
public class RedpacketRecordBean {
    private String creatTime;
    private String userName;
    private String packetNum;
    private String userId;

    public RedpacketRecordBean(String creatTime, String userName, String packetNum, String userId) {
        this.creatTime = creatTime;
        this.userName = userName;
        this.packetNum = packetNum;
        this.userId = userId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getPacketNum() {
        return packetNum;
    }

    public String getUserId() {
        return userId;
    }
}
