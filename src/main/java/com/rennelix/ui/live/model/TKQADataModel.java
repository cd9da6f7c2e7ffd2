package com.rennelix.ui.live.model;

import java.util.List;

/**
 * One question of the live Q&A as the server lists it (ClientAPI/qaList): who asked it, its text
 * (or, for type 2, the path of its picture on the file server), when, and the answers under it.
 */
public class TKQADataModel {

    private String id;
    private String content;
    private String userName;
    /** Seconds, as the server sends it. */
    private String createTime;
    private int userRoleId;
    /** 1 a text question, 2 a picture. */
    private int type;
    private List<TKLiveAnswerModel> replyList;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUserRoleId() {
        return userRoleId;
    }

    public int getType() {
        return type;
    }

    public List<TKLiveAnswerModel> getReplyList() {
        return replyList;
    }
}
