/*
 * Holds the data of one sign-in: its duration, prompt, id and action, plus whether it was in the
 * publish list and its publish timestamp. Each field is only read and written through its own
 * getter and setter pair. Nothing is checked, so any value, including a null string or a zero
 * time, is stored exactly as given.
 */
package com.rennelix.ui.live.model;

public class TKSignInModel {

    private long timer;//签到持续时间
    private String prompt;
    private String signinid;//签到id
    private String action;
    private boolean inListPub;
    private long pubMsgTS;

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getSigninid() {
        return signinid;
    }

    public void setSigninid(String signinid) {
        this.signinid = signinid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isInListPub() {
        return inListPub;
    }

    public void setInListPub(boolean inListPub) {
        this.inListPub = inListPub;
    }

    public long getPubMsgTS() {
        return pubMsgTS;
    }

    public void setPubMsgTS(long pubMsgTS) {
        this.pubMsgTS = pubMsgTS;
    }
}
