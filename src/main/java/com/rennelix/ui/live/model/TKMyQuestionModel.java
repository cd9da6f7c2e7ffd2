package com.rennelix.ui.live.model;

/**
 * The live Q&A's own questions; MyQuestionData is one question as it is sent to the room.
 */
public class TKMyQuestionModel {

    /** The question that the server kept (ClientAPI/askQuestion), told to the room's teachers. */
    public static class MyQuestionData {
        private String id;
        private String serial;
        private String userId;
        private String userName;
        private int userRoleId;
        private String content;
        private int type;
        private String createTime;
    }
}
