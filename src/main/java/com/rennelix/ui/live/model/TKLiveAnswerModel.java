package com.rennelix.ui.live.model;

/**
 * An answer to a live Q&A question, listed under it (its replyList).
 */
public class TKLiveAnswerModel {

    private String questionId;
    private String content;
    private String userName;
    /** Seconds, as the server sends it. */
    private String createTime;

    public String getQuestionId() {
        return questionId;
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
}
