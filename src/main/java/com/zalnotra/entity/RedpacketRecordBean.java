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
}
