package com.rennelix.entity;

/**
 * One grab of a red packet: when (seconds, as the server gives it), who, and how much.
 */
public class RedpacketRecordBean {
    private final String creatTime;
    private final String userName;
    private final String packetNum;
    private final String userId;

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
}
