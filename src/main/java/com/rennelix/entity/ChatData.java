package com.rennelix.entity;

/**
 * A message of the live room's chat: what was said and when (ms).
 */
public class ChatData {

    private String message;
    private long msgTime;

    public ChatData(String message, long msgTime) {
        this.message = message;
        this.msgTime = msgTime;
    }

    public String getMessage() {
        return message;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
