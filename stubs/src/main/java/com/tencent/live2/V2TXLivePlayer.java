/*
 * Stand-in of the live video SDK's player (no registry serves the SDK), as far as the classroom's
 * live-player pool calls it.
 */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {

    void setObserver(V2TXLivePlayerObserver observer);

    int setRenderView(TXCloudVideoView view);

    int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    int setCacheParams(float minTime, float maxTime);

    void enableVolumeEvaluation(int intervalMs);

    int startLivePlay(String url);

    int stopPlay();

    int pauseVideo();

    int resumeVideo();

    int pauseAudio();

    int resumeAudio();
}
