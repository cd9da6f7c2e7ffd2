/*
 * Stand-in of the live video SDK's player: no live stream can be had here, so it decodes nothing.
 * Playing an address shows the render view (the video SDK stand-in's plain black frame) and tells
 * the observer, on the main thread, that the stream connected and plays; an empty address is refused.
 */
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {

    private TXCloudVideoView view;
    private String url;
    private V2TXLivePlayerObserver observer;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        this.view = view;
        return 0;
    }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        return 0;
    }

    @Override
    public int setCacheParams(float minTime, float maxTime) {
        return minTime > maxTime ? -1 : 0;
    }

    @Override
    public void enableVolumeEvaluation(int intervalMs) {
    }

    @Override
    public int startLivePlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        this.url = url;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (observer != null && url != null) {
                observer.onConnected(this, new Bundle());
                observer.onVideoPlaying(this, true, new Bundle());
            }
        });
        return 0;
    }

    @Override
    public int stopPlay() {
        url = null;
        return 0;
    }

    @Override
    public int pauseVideo() {
        return url == null ? -1 : 0;
    }

    @Override
    public int resumeVideo() {
        return url == null ? -1 : 0;
    }

    @Override
    public int pauseAudio() {
        return url == null ? -1 : 0;
    }

    @Override
    public int resumeAudio() {
        return url == null ? -1 : 0;
    }
}
