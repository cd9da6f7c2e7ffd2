/*
 * Keeps one shared registry that links room streams to live players and to the views that show
 * them. A stream's URL is first stored with setRoomTxVideoUrl. onPlayVideo, playMedia or
 * playScreen then reach playLive, which takes a free or matching player from getRenderer, binds it
 * to the view and starts pulling the stored URL with the local user id appended. The player map
 * doubles as the pool: a player mapped to an empty string is free for reuse, and onCloseVideo
 * returns a player to that state. Pause, resume and audio methods find the player by its stream
 * key, and onRelease stops the players and drops the singleton so the next getmInstance builds a
 * fresh one.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TxVideoViewCatchUtils {
    /**
     * Stream key to the pull URL registered for it; playLive only starts keys present here, and
     * the stored value, not the key, is what gets played.
     */
    private HashMap<String, Object> urlArrayList;//存放URL
    /**
     * Player to the stream key it serves; an empty string marks a stopped player that getRenderer
     * may hand out again.
     */
    private HashMap<V2TXLivePlayerImpl, String> playerArrayList;//存放播放器
    /**
     * Stream key to the list item showing it; a present key makes onPlayVideo skip a second start,
     * and onCloseVideo uses it to swap the item's views back.
     */
    private HashMap<String, BaseVideoItem> rendererArrayList;//存放view
    /**
     * Stream key to its render view, used by the error handler to post delayed retries on that
     * view's message queue.
     */
    private HashMap<String, TXCloudVideoView> videoViewArrayList;//存放view
    /**
     * Per-stream options written by setMediaOptions and, within this class, read back only through
     * getMediaOptions.
     */
    private HashMap<String, JSONObject> mediaOptions;//存放视频播放参数
    private static TxVideoViewCatchUtils mInstance;

    /**
     * Creates the instance lazily under a class lock; once onRelease clears mInstance, the next
     * call builds a new instance with empty maps, so callers should not keep an old reference.
     */
    public static TxVideoViewCatchUtils getmInstance() {
        synchronized (TxVideoViewCatchUtils.class) {
            if (mInstance == null) {
                mInstance = new TxVideoViewCatchUtils();
            }
        }
        return mInstance;
    }

    /**
     * Refuses a second construction while an instance already exists.
     */
    private TxVideoViewCatchUtils() {
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
        if (urlArrayList == null) {
            urlArrayList = new HashMap<>();
        }
        if (rendererArrayList == null) {
            rendererArrayList = new HashMap<>();
        }
        if (playerArrayList == null) {
            playerArrayList = new HashMap<>();
        }
        if (videoViewArrayList == null) {
            videoViewArrayList = new HashMap<>();
        }

        if (mediaOptions == null) {
            mediaOptions = new HashMap<>();
        }
    }


    /**
     * Scans the pool for a player whose key is empty (free) or already equals url, claims it by
     * storing url and returns it; otherwise it returns a new player that is not yet in the map, so
     * the caller must record it. Example: pool {p1:"a", p2:""} with url "b" returns p2, which is
     * now mapped to "b".
     */
    public V2TXLivePlayerImpl getRenderer(Context cx, String url) {
        synchronized (this) {
            if (playerArrayList.size() > 0) {
                for (V2TXLivePlayerImpl key : playerArrayList.keySet()) {
                    if (key != null) {
                        if (TextUtils.isEmpty(playerArrayList.get(key)) || url.equals(playerArrayList.get(key))) {
                            playerArrayList.put(key, url);
                            return key;
                        }
                    }
                }
                return onCreatePlayer(cx);
            } else {
                return onCreatePlayer(cx);
            }
        }
    }

    private V2TXLivePlayerImpl onCreatePlayer(Context cx) {
        return new V2TXLivePlayerImpl(cx);
    }

    /**
     * Starts a stream in a list item only when its URL is registered and no item already shows it;
     * it hides sf_video, shows txsf_video and records the item before calling playLive. If
     * txsf_video is null, the item is still recorded but nothing plays.
     */
    public void onPlayVideo(Context context, BaseVideoItem baseVideoItem, String url) {
        if (!urlArrayList.containsKey(url)) return;
        if (rendererArrayList.containsKey(url)) return;
        if (baseVideoItem.sf_video != null)
            baseVideoItem.sf_video.setVisibility(View.GONE);
        rendererArrayList.put(url, baseVideoItem);

        if (baseVideoItem.txsf_video != null) {
            baseVideoItem.txsf_video.setVisibility(View.VISIBLE);
            playLive(context, baseVideoItem.txsf_video, url);
        }
    }

    /***
     * 播放直播流
     *
     * @param url
     */
    private void playLive(Context context,final TXCloudVideoView video, final String url) {
        // The view is stored before the registration check, so it is kept even when the method
        // returns early.
        videoViewArrayList.put(url, video);
        if (!urlArrayList.containsKey(url)) return;
        V2TXLivePlayerImpl mLivePlayer = getRenderer(context, url);
        // Stored again so that a newly created player joins the pool under this key.
        playerArrayList.put(mLivePlayer, url);
        //媒体和屏幕共享流按比例适应，其余铺满
        mLivePlayer.setRenderFillMode((url.contains("media") || url.contains("screen")) ? V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit : V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
        mLivePlayer.setRenderView(video);

        // Equal minimum and maximum values keep the cache time fixed rather than adaptive.
        mLivePlayer.setCacheParams(1f, 1f);//缓存时间
        // Volume reports every 1000 ms feed onPlayoutVolumeUpdate below.
        mLivePlayer.enableVolumeEvaluation(1000);
        mLivePlayer.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
                if (playerArrayList == null || urlArrayList == null) return;
                // Every error except code 8 schedules one delayed restart of the failing player;
                // the loop finds the player's stream key by identity comparison.
                if (code != 8) {
                    for (Map.Entry<V2TXLivePlayerImpl, String> entry :
                            playerArrayList.entrySet()) {
                        if (entry.getKey() == player) {
                            // Media, screen and file streams are retried after 1500 ms without
                            // further checks, replaying whatever URL is registered for the key at
                            // that time, with the user id appended.
                            if (entry.getValue().toString().contains("media") || entry.getValue().toString().contains("screen") || entry.getValue().toString().contains("file")) {
                                if (videoViewArrayList.get(entry.getValue().toString()) != null)
                                    videoViewArrayList.get(entry.getValue().toString()).postDelayed(() -> {
                                        if (entry.getValue() != null)
                                            if (player != null && null != urlArrayList) {
                                                if (urlArrayList.get(entry.getValue().toString()) != null) {
                                                    player.startLivePlay(urlArrayList.get(entry.getValue().toString()).toString() + "&userid=" + TKUserUtil.mySelf_peerId());
                                                }
                                            }
                                    }, 1500);
                            } else {
                                // Other keys take the part before the first ':' as the user id,
                                // e.g. "u7:cam" gives "u7", and they retry only while that user's
                                // publish state is 1 through 4.
                                String id = entry.getValue().toString().contains(":") ? entry.getValue().toString().substring(0, entry.getValue().toString().indexOf(":")) : entry.getValue().toString();
                                if (!TextUtils.isEmpty(entry.getValue().toString()) && TKRoomManager.getInstance().getUser(id) != null) {
                                    if (TKRoomManager.getInstance().getUser(id).getPublishState() > 0 && TKRoomManager.getInstance().getUser(id).getPublishState() < 5) {
                                        videoViewArrayList.get(entry.getValue().toString()).postDelayed(() -> {
                                            if (player != null && null != urlArrayList)
                                                if (entry.getValue() != null) {
                                                    if (urlArrayList.get(entry.getValue().toString()) != null) {
                                                        player.startLivePlay(urlArrayList.get(entry.getValue().toString()).toString() + "&userid=" + TKUserUtil.mySelf_peerId());
                                                    }
                                                }
                                        }, 1500);
                                        break;
                                    }
                                }
                            }
                            // Leaves the loop after the matching player whether or not a retry was
                            // scheduled.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onWarning(player, code, msg, extraInfo);
            }

            @Override
            public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
                super.onConnected(player, extraInfo);
            }

            @Override
            public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                super.onVideoLoading(player, extraInfo);
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onVideoPlaying(player, firstPlay, extraInfo);
            }

            @Override
            public void onPlayoutVolumeUpdate(V2TXLivePlayer player, int volume) {
                super.onPlayoutVolumeUpdate(player, volume);
                // Forwards the level multiplied by 200 under the player's stream key, e.g. 3
                // becomes 600.
                if (null != playerArrayList) {
                    if (playerArrayList.containsKey(player))
                        RoomSession.getInstance().onAudioVolume(playerArrayList.get(player), volume * 200);
                }
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                super.onSnapshotComplete(player, image);
            }

            @Override
            public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame frame) {
                super.onRenderVideoFrame(player, frame);
            }

            @Override
            public void onReceiveSeiMessage(V2TXLivePlayer player, int payloadType, byte[] data) {
                super.onReceiveSeiMessage(player, payloadType, data);
            }
        });
        // The registered URL is played with "&userid=" and the local peer id appended, which
        // assumes the stored URL already has a query part.
        if (urlArrayList.containsKey(url)) {
            mLivePlayer.startLivePlay(urlArrayList.get(url).toString() + "&userid=" + TKUserUtil.mySelf_peerId());
        } else {
            mLivePlayer.startLivePlay(url);
        }
    }

    /**
     * Pauses video and audio of the first player mapped to url; free players are mapped to "", so
     * they never match a non-empty url.
     */
    public void onPause(String url) {
        for (V2TXLivePlayerImpl key : playerArrayList.keySet()) {
            if (playerArrayList.get(key).equals(url)) {
                key.pauseVideo();
                key.pauseAudio();
                break;
            }
        }
    }


    /**
     * Like onPause, but audio keeps running.
     */
    public void onPauseVideo(String url) {
        for (V2TXLivePlayerImpl key : playerArrayList.keySet()) {
            if (playerArrayList.get(key).equals(url)) {
                key.pauseVideo();
                break;
            }
        }
    }

    /**
     * Resumes both tracks of the player mapped to url, undoing onPause.
     */
    public void onResumeLive(String url) {
        for (V2TXLivePlayerImpl key : playerArrayList.keySet()) {
            if (playerArrayList.get(key).equals(url)) {
                key.resumeVideo();
                key.resumeAudio();
                break;
            }
        }
    }

    /**
     * Resumes video only, pairing with onPauseVideo.
     */
    public void onResumeLiveVideo(String url) {
        for (V2TXLivePlayerImpl key : playerArrayList.keySet()) {
            if (playerArrayList.get(key).equals(url)) {
                key.resumeVideo();
                break;
            }
        }
    }


    /**
     * Closes every player that is serving a stream; free players with empty keys are skipped.
     */
    public void onCloseAllVideo() {
        for (String string : playerArrayList.values()) {
            if (!TextUtils.isEmpty(string)) onCloseVideo(string);
        }
    }

    /**
     * Closes only keys without ':', e.g. "u7" but not "u7:cam".
     */
    public void onCloseAllPeeridVideo() {
        for (String string : playerArrayList.values()) {
            if (!TextUtils.isEmpty(string) && !string.contains(":")) onCloseVideo(string);
        }
    }

    /**
     * Stops the player for url and detaches its observer so no retry fires. The player is marked
     * free with an empty key instead of being removed, so getRenderer can reuse it. The list item
     * is restored by hiding txsf_video and showing sf_video, and both view maps drop the key so
     * onPlayVideo can start the stream again.
     */
    public void onCloseVideo(String url) {
        for (Map.Entry<V2TXLivePlayerImpl, String> entry : playerArrayList.entrySet()) {
            if (entry.getKey() != null && !TextUtils.isEmpty(entry.getValue().toString()) && url.equals(entry.getValue().toString())) {
                entry.getKey().stopPlay();
                entry.getKey().setObserver(null);
                playerArrayList.put(entry.getKey(), "");
                if (rendererArrayList.get(url) != null) {
                    rendererArrayList.get(url).txsf_video.setVisibility(View.GONE);
                    if (rendererArrayList.get(url).sf_video != null)
                        rendererArrayList.get(url).sf_video.setVisibility(View.VISIBLE);
                    rendererArrayList.remove(url);
                }
                videoViewArrayList.remove(url);

                break;
            }
        }
    }

    /**
     * Pauses audio on every pooled player, including free ones.
     */
    public void onCloseAllAudio() {
        for (Map.Entry<V2TXLivePlayerImpl, String> entry : playerArrayList
                .entrySet()) {
            if (entry.getKey() != null) {
                entry.getKey().pauseAudio();
            }
        }
    }

    /**
     * Pauses audio of the player serving url only; pairs with onPlayAudio.
     */
    public void onCloseAudio(String url) {
        for (Map.Entry<V2TXLivePlayerImpl, String> entry : playerArrayList
                .entrySet()) {
            if (entry.getKey() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                if (url.equals(entry.getValue().toString())) {
                    entry.getKey().pauseAudio();
                    break;
                }
            }
        }
    }

    /**
     * Resumes audio of the player serving url, after onCloseAudio or onCloseAllAudio.
     */
    public void onPlayAudio(String url) {
        for (Map.Entry<V2TXLivePlayerImpl, String> entry : playerArrayList.entrySet()) {
            if (entry.getKey() != null && !TextUtils.isEmpty(entry.getValue().toString()))
                if (url.equals(entry.getValue().toString())) {
                    entry.getKey().resumeAudio();
                    break;
                }
        }
    }

    /**
     * 播放视频
     *
     * @param mediaUrl
     */
    public void playMedia(Context context, final TXCloudVideoView videoView, String mediaUrl) {
        // Goes straight to playLive, skipping onPlayVideo's duplicate check and view swap;
        // playLive still requires the URL to be registered.
        playLive(context, videoView, mediaUrl);
    }

    /**
     * 播放屏幕共享
     *
     * @param url
     */

    public void playScreen(Context context, final TXCloudVideoView tcv, String url) {
        // Same path as playMedia; playLive chooses the fill mode from the key.
        playLive(context, tcv, url);
    }

    /**
     * 单个url
     */
    public void setRoomTxVideoUrl(String streamId, String url) {
        // Must run before any play call for streamId; otherwise playLive returns without playing.
        urlArrayList.put(streamId, url);
    }

    /**
     * 视频播放参数
     */
    public void setMediaOptions(String streamId, JSONObject jsonObject) {
        mediaOptions.put(streamId, jsonObject);
    }


    /**
     * Returns the live map, not a copy, so changes made by callers alter the pool itself; the same
     * holds for the getters below.
     */
    public HashMap<V2TXLivePlayerImpl, String> getPlayerArrayList() {
        return playerArrayList;
    }


    public HashMap<String, BaseVideoItem> getRendererArrayList() {
        return rendererArrayList;
    }

    public HashMap<String, Object> getUrlArrayList() {
        return urlArrayList;
    }

    public HashMap<String, JSONObject> getMediaOptions() {
        return mediaOptions;
    }

    /**
     * Stops the players, empties and nulls the maps, then clears the singleton; this instance must
     * not be used afterwards because its maps are null.
     */
    public void onRelease() {
        for (Map.Entry<V2TXLivePlayerImpl, String> entry : playerArrayList.entrySet()) {
            if (entry.getKey() != null)
                entry.getKey().stopPlay();
        }
        if (playerArrayList != null) {
            playerArrayList.clear();
        }
        playerArrayList = null;
        if (urlArrayList != null) {
            urlArrayList.clear();
        }
        urlArrayList = null;
        if (mediaOptions != null) {
            mediaOptions.clear();
        }
        mediaOptions = null;
        if (rendererArrayList != null) {
            rendererArrayList.clear();
        }
        rendererArrayList = null;
        mInstance = null;
    }
}
