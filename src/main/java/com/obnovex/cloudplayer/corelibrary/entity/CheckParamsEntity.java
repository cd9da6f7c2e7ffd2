package com.obnovex.cloudplayer.corelibrary.entity;

/** The server's check of the player's ids: result 0 with the player's settings, else a message. */
public class CheckParamsEntity {
    private int result;
    private String msg;
    private CheckData data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public CheckData getData() {
        return data;
    }

    public static class CheckData {
        private PlayerConfigEntity.PlayerConfig player;

        public PlayerConfigEntity.PlayerConfig getPlayer() {
            return player;
        }
    }
}
