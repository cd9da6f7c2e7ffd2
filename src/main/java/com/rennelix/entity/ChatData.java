package com.rennelix.entity;

/**
 * A message of the live room's chat: the classroom's chat message (the room's ChatMessage: its
 * sender, text or image, red packet) with the time it was sent, in ms.
 */
public class ChatData extends com.zalnotra.entity.ChatData {

    private long msgTime;

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
