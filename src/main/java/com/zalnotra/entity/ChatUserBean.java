package com.zalnotra.entity;

/**
 * The sender of a chat message.
 */
public class ChatUserBean {
    private String peerId;
    private String nickName;
    private int role;

    public String getPeerId() {
        return peerId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }
}
