package com.tencent.imsdk.v2;

/** Stand-in for the chat SDK's user profile: the fields the app sets. */
public class V2TIMUserFullInfo {

    private String faceUrl;

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
