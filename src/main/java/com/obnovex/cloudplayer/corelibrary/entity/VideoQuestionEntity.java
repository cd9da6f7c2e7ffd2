package com.obnovex.cloudplayer.corelibrary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer with a video's exam questions. type "1" lets several answers be chosen;
 * isJumpOver "1" lets the question be skipped; an answer's isTrue is "1" for right, "2" for wrong.
 */
public class VideoQuestionEntity {
    private List<VideoQuestion> data;

    public List<VideoQuestion> getData() {
        return data;
    }

    public static class VideoQuestion implements Serializable {
        private String id;
        private String type;
        private String typeName;
        private String title;
        private String picUrl;
        private String isJumpOver;
        /** Seconds into the video at which the question comes. */
        private long timePoint;
        private List<VideoAnswerInfo> answerList;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getIsJumpOver() {
            return isJumpOver;
        }

        public long getTimePoint() {
            return timePoint;
        }

        public List<VideoAnswerInfo> getAnswerList() {
            return answerList;
        }
    }

    public static class VideoAnswerInfo implements Serializable {
        private String answer;
        private String isTrue;
        private boolean select;

        public String getAnswer() {
            return answer;
        }

        public String getIsTrue() {
            return isTrue;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
