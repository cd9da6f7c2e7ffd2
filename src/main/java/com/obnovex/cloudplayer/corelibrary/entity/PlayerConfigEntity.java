package com.obnovex.cloudplayer.corelibrary.entity;

import java.io.Serializable;

/**
 * The player's settings as the server sends them: language, bullet comments and subtitles.
 */
public class PlayerConfigEntity implements Serializable {

    private PlayerConfig data;

    public PlayerConfig getData() {
        return data;
    }

    public void setData(PlayerConfig data) {
        this.data = data;
    }

    public static class PlayerConfig implements Serializable {
        private String lang;
        /** 1: bullet comments are on. */
        private int openBarrage;
        private boolean showDanmu;
        private String userNickName;
        /** 1: subtitles are shown. */
        private int isSubtitles;
        private SubtitlesSet subtitlesSet;

        public String getLang() {
            return lang;
        }

        public int getOpenBarrage() {
            return openBarrage;
        }

        public boolean isShowDanmu() {
            return showDanmu;
        }

        public void setShowDanmu(boolean showDanmu) {
            this.showDanmu = showDanmu;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public int getIsSubtitles() {
            return isSubtitles;
        }

        public SubtitlesSet getSubtitlesSet() {
            return subtitlesSet;
        }
    }

    /** Type 1 shows one subtitle language, type 2 two: up above down. */
    public static class SubtitlesSet implements Serializable {
        private int type;
        private String up;
        private String down;

        public int getType() {
            return type;
        }

        public String getUp() {
            return up;
        }

        public String getDown() {
            return down;
        }
    }
}
