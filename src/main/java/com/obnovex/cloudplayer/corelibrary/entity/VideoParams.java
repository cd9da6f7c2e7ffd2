/*
 * Carries the identifiers, language and optional timing and host settings that describe one video
 * to play. The two constructors fill different subsets: one sets playerConfig and the other sets
 * playerNumber. Each leaves the other field null until its setter runs.
 */
package com.obnovex.cloudplayer.corelibrary.entity;

import android.text.TextUtils;

public class VideoParams {
    private String companyId;
    private String assetId;
    private String userId;
    private String nickName;
    private String lang;
    PlayerConfigEntity.PlayerConfig playerConfig;
    private String host;
    /**
     * Starts at -1, while specifyTimeCallBack and endTime start at 0, so -1 is what a reader sees
     * when no seek time was ever set.
     */
    private long seekTime = -1;
    private long specifyTimeCallBack;
    private String playerNumber;
    private long endTime;

    public VideoParams(String companyId, String assetId, String userId, String nickName, String lang, PlayerConfigEntity.PlayerConfig playerConfig) {
        this.companyId = companyId;
        this.assetId = assetId;
        this.userId = userId;
        this.nickName = nickName;
        this.lang = lang;
        this.playerConfig = playerConfig;
    }


    /**
     * This constructor has the same number of parameters as the first, but its last parameter is a
     * String and playerNumber comes before lang. A call whose final argument is the literal null
     * matches both constructors and does not compile without a cast.
     */
    public VideoParams(String companyId, String assetId, String userId, String nickName, String playerNumber, String lang) {
        this.companyId = companyId;
        this.assetId = assetId;
        this.userId = userId;
        this.nickName = nickName;
        this.lang = lang;
        this.playerNumber = playerNumber;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }


    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public PlayerConfigEntity.PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfigEntity.PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    /**
     * TextUtils.isEmpty is true for null and for an empty string, so both return the fixed default
     * base URL. A blank string such as a single space is not empty and is returned unchanged.
     */
    public String getHost() {
        if (TextUtils.isEmpty(host)) {
            return "https://vod-service.example/";
        }
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSpecifyTimeCallBack(long specifyTimeCallBack) {
        this.specifyTimeCallBack = specifyTimeCallBack;
    }

    public long getSpecifyTimeCallBack() {
        return this.specifyTimeCallBack;
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
