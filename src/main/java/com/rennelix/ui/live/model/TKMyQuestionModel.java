package com.rennelix.ui.live.model;

/**
 * The live Q&A's own questions; MyQuestionData is one question as it is sent to the room.
 */
public class TKMyQuestionModel {

    public static class MyQuestionData {
    }
}
