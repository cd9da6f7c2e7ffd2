package com.obnovex.cloudplayer.corelibrary.entity;

import java.io.Serializable;

/**
 * The player's settings as the player screens keep them: the viewer's name shown in the player.
 */
public class PlayerConfigEntity implements Serializable {

    private PlayerConfig data;

    public PlayerConfig getData() {
        return data;
    }

    public void setData(PlayerConfig data) {
        this.data = data;
    }

    /** Settings of one playback; a course's own settings extend it. */
    public static class PlayerConfig implements Serializable {

        private String userNickName;

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }
    }
}
