/*
 * Forwards share setup, button visibility, sharing, activity results and release to the
 * TkShareDomain singleton, but only while the static SHARE_PLUGIN_TYPE is 1. With any other value
 * every call does nothing and isShowShareButton returns false.
 */
package com.zalnotra.plusfunction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class TkShareApiImp implements TkShareApi {

    //分享插件类型
    public static int SHARE_PLUGIN_TYPE = 1;

    private String appId ;
    private String appSecret;


    public TkShareApiImp(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    @Override
    public void initShare(Context context) {
        if (SHARE_PLUGIN_TYPE == 1) {
            // Both credentials must be non-empty to be used; otherwise the no-argument initShare
            // supplies its own fixed pair.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                TkShareDomain.getInstance().initShare(appId, appSecret);
            } else {
                TkShareDomain.getInstance().initShare();
            }
        }
    }

    @Override
    public boolean isShowShareButton(Context context) {
        if (SHARE_PLUGIN_TYPE == 1) {
            return TkShareDomain.getInstance().isShowShareButton(context);
        }
        return false;
    }

    @Override
    public void onShare(Context context, String url, String title, String imageUrl, String description, CallBack callBack) {
        if (SHARE_PLUGIN_TYPE == 1) {
            TkShareDomain.getInstance().onShare(context, url, title, imageUrl, description, callBack);
        }
    }

    @Override
    public void onUmengActivityResult(int requestCode, int resultCode, Intent data) {
        if (SHARE_PLUGIN_TYPE == 1) {
            TkShareDomain.getInstance().onUmengActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onRelease() {
        if (SHARE_PLUGIN_TYPE == 1) {
            TkShareDomain.getInstance().onRelease();
        }
    }
}
