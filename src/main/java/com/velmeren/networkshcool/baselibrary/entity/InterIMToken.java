package com.velmeren.networkshcool.baselibrary.entity;

/**
 * A short-lived token that the web pages of the app (AI assistant, exam papers) sign in with.
 */
public class InterIMToken {
    private String token;

    public String getToken() { return token; }
}
