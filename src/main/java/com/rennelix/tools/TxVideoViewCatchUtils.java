/*
 * Keeps one shared set of live-stream players and binds each to an id, so video tiles can start,
 * pause, resume and stop remote streams by that id. Callers first register a URL with
 * setRoomTxVideoUrl. onPlayVideo, playMedia or playScreen then go through playLive, which records
 * the target view, takes a player from getRenderer, binds it to the id and starts the URL. A
 * player bound to the empty string is idle, and getRenderer hands it out again; onCloseVideo stops
 * a player and returns it to that state. A player error schedules a delayed restart of the same
 * URL, and onRelease stops every player and drops the singleton.
 */
package com.rennelix.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talmeno.utils.TKLog;
import com.rennelix.ui.holder.VideoItemToMany;
import com.velmeren.room.TKRoomManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description Tencent java用来控制销毁和执行的工具类
 */
public class TxVideoViewCatchUtils {

    /**
     * Singleton reference; built under the class lock in getmInstance and set back to null by
     * onRelease.
     */
    private static TxVideoViewCatchUtils mInstance;
    /**
     * An id with no entry here is never played by onPlayVideo or playLive.
     */
    private HashMap<String, Object> urlArrayList;//用来存latest url
    /**
     * Per-id JSON options, only stored and returned by the methods shown here.
     */
    private HashMap<String, JSONObject> mediaOptions;
    /**
     * One flag shared by all players. Any error sets it, so only the first error in a row is
     * uploaded to the log. Any player starting to render video clears it.
     */
    private boolean isLiveError;
    /**
     * Tiles currently showing a stream, keyed by id. An entry here makes onPlayVideo skip that id,
     * and onCloseVideo removes it.
     */
    private HashMap<String, VideoItemToMany> rendererArrayList;
    /**
     * Maps each player to the id it plays. The empty string marks an idle player that getRenderer
     * may hand out again.
     */
    private HashMap<V2TXLivePlayer,String> playerArrayList;
    /**
     * The view each id renders into. Its postDelayed schedules the restarts after an error.
     */
    private HashMap<String, TXCloudVideoView> videoViewArrayList;
    /**
     * Snapshot callbacks per id, created lazily by setSnapshotComplete rather than in the
     * constructor.
     */
    private HashMap<String, onSnapshotCompleteListener> completeListenerHashMap;
    private TxVideoViewCatchUtils() {
        // Refuses to build a second instance while one exists.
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
        if (videoViewArrayList == null){
            videoViewArrayList = new HashMap<>();
        }
        if (mediaOptions == null) {
            mediaOptions = new HashMap<>();
        }
    }

    /**
     * Returns the shared instance, building it under the class lock on first use or after
     * onRelease cleared it.
     */
    public static TxVideoViewCatchUtils getmInstance() {
        synchronized (TxVideoViewCatchUtils.class) {
            if (mInstance == null) {
                mInstance = new TxVideoViewCatchUtils();
            }
            return mInstance;
        }
    }

    //复用空闲或已绑定该peerId的播放器，否则新建
    public V2TXLivePlayer getRenderer(Context context, String peerId) {
        // Claims the first player in HashMap order that is idle or already bound to this id,
        // writing the id into the map before returning it. A newly created player is not added to
        // the map here, so playLive must put it.
        synchronized (this) {
            if (playerArrayList.size() > 0) {
                for (V2TXLivePlayer player : playerArrayList.keySet()){
                    if (player!=null){
                        if (TextUtils.isEmpty(playerArrayList.get(player))) {
                            playerArrayList.put(player, peerId);
                            return player;
                        } else if (peerId.equals(playerArrayList.get(player))) {
                            playerArrayList.put(player, peerId);
                            return player;
                        }
                    }
                }
                return onCreatePlayer(context);
            } else {
                return onCreatePlayer(context);
            }
        }
    }

    private V2TXLivePlayer onCreatePlayer(Context context){
        return new V2TXLivePlayerImpl(context);
    }

    /**
     * Plays only when a URL is registered for the id and no tile is bound to it yet; the
     * placeholder sf_video is hidden and txsf_video shown first. The tile is recorded even when
     * txsf_video is null, and then nothing is played.
     */
    public void onPlayVideo(Context context,VideoItemToMany videoItemToMany, String peerId) {
        if (!urlArrayList.containsKey(peerId)){
            return;
        }
        if (rendererArrayList.containsKey(peerId)) {
            return;
        }
        if (videoItemToMany.sf_video!=null){
            videoItemToMany.sf_video.setVisibility(View.GONE);
        }
        rendererArrayList.put(peerId, videoItemToMany);
        if (videoItemToMany.txsf_video != null) {
            videoItemToMany.txsf_video.setVisibility(View.VISIBLE);
            playLive(context,videoItemToMany.txsf_video,peerId);
        }
    }

    /**
     * Binds a player to the id and view, sets render options and the observer, then starts the
     * stream. The view is stored before the URL check, so error retries can post on it.
     */
    private void playLive(Context context, TXCloudVideoView txVideo, String peerid) {
        videoViewArrayList.put(peerid,txVideo);
        if (!urlArrayList.containsKey(peerid)){
            return;
        }
        V2TXLivePlayer playerView = getRenderer(context,peerid);
        playerArrayList.put(playerView, peerid);
        // Ids containing ':' use Fit mode and all others use Fill, e.g. 'abc:1' gets Fit and 'abc'
        // gets Fill.
        playerView.setRenderFillMode(peerid.contains(":")?V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit:V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
        playerView.setRenderView(txVideo);
        playerView.setCacheParams(1.0f, 1.0f);
        playerView.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
                // Uploads only the first error since the last successful playback.
                if (!isLiveError){
                    TKLog.uploadLog("TxVideoViewCatchUtils-onError:code:"+code+"--msg:"+msg);
                }
                isLiveError = true;
                //出错后延迟1.5秒重新拉流
                if (playerArrayList!=null && urlArrayList!=null){
                    if (code!=8) {
                        for (Map.Entry<V2TXLivePlayer, String> entry : playerArrayList.entrySet()) {
                            if (entry.getKey() == player) {
                                // Ids containing 'media', 'screen' or 'file' are restarted without
                                // checking any user state.
                                if (entry.getValue().toString().contains("media") || entry.getValue().toString().contains("screen") || entry.getValue().toString().contains("file")){
                                    if (videoViewArrayList.get(entry.getValue().toString())!=null){
                                        videoViewArrayList.get(entry.getValue().toString()).postDelayed(() -> {
                                            if (entry.getValue() != null && player!=null && urlArrayList!=null){
                                                if (urlArrayList.get(entry.getValue().toString()) != null) {
                                                    // Restarts with the stored URL as is, without the
                                                    // '&peerid=' suffix added on the first start.
                                                    player.startLivePlay(urlArrayList.get(entry.getValue().toString()).toString());
                                                }
                                            }
                                        }, 1500);
                                    }
                                }else {
                                    if (entry.getValue().toString().contains(":")) {
                                        // Takes the part before the first ':' as the user id, e.g.
                                        // 'u7:2' looks up user 'u7'.
                                        String peerid = (String) entry.getValue().toString().subSequence(0, entry.getValue().toString().indexOf(":"));
                                        // Retries only while that user exists and its publish
                                        // state is between 1 and 4 inclusive.
                                        if (!TextUtils.isEmpty(entry.getValue().toString()) && TKRoomManager.getInstance().getUser(peerid)!=null && TKRoomManager.getInstance().getUser(peerid).getPublishState()>0 && TKRoomManager.getInstance().getUser(peerid).getPublishState()<5) {
                                            if (videoViewArrayList.get(entry.getValue().toString())!=null){
                                                videoViewArrayList.get(entry.getValue().toString()).postDelayed(() -> {
                                                    if (player!=null && urlArrayList!=null && entry.getValue()!=null){
                                                        if (urlArrayList.get(entry.getValue().toString()) != null) {
                                                            player.startLivePlay(urlArrayList.get(entry.getValue().toString()).toString());
                                                        }
                                                    }
                                                }, 1500);
                                            }
                                        }
                                    } else {
                                        // Plain ids are looked up directly as the user id, with
                                        // the same 1 to 4 publish-state range.
                                        if (!TextUtils.isEmpty(entry.getValue().toString()) && TKRoomManager.getInstance().getUser(entry.getValue().toString())!=null && TKRoomManager.getInstance().getUser(entry.getValue().toString()).getPublishState()>0 && TKRoomManager.getInstance().getUser(entry.getValue().toString()).getPublishState()<5) {
                                            if (videoViewArrayList.get(entry.getValue().toString())!=null){
                                                videoViewArrayList.get(entry.getValue().toString()).postDelayed(() -> {
                                                    if (player!=null && urlArrayList!=null && entry.getValue()!=null){
                                                        if (urlArrayList.get(entry.getValue().toString()) != null) {
                                                            player.startLivePlay(urlArrayList.get(entry.getValue().toString()).toString());
                                                        }
                                                    }
                                                }, 1500);
                                            }
                                        }
                                    }
                                }
                                // Stops after this player's entry; a player appears as a key only
                                // once.
                                break;
                            }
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
                TKLog.uploadLog("TxVideoViewCatchUtils-onVideoPlaying:firstPlay:"+firstPlay);
                // Clears the shared error flag so the next error is uploaded again.
                isLiveError = false;
            }

            @Override
            public void onPlayoutVolumeUpdate(V2TXLivePlayer player, int volume) {
                super.onPlayoutVolumeUpdate(player, volume);
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap bmp) {
                super.onSnapshotComplete(player, bmp);
                // Finds the id bound to this player and forwards the bitmap to that id's listener,
                // if one was set.
                if (completeListenerHashMap.containsKey(playerArrayList.get(player))){
                    completeListenerHashMap.get(playerArrayList.get(player)).onSnapshotComplete(bmp);
                }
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
        // Appends the id as a peerid query parameter, e.g. URL 'u?a=1' and id 'p1' start
        // 'u?a=1&peerid=p1', so the stored URL is expected to carry a query string already.
        if (urlArrayList.containsKey(peerid)) {
            TKLog.uploadLog("TxVideoViewCatchUtils-startPlay-url:"+urlArrayList.get(peerid).toString());
            playerView.startLivePlay(urlArrayList.get(peerid).toString()+"&peerid="+peerid);
        } else {
            playerView.startLivePlay(peerid);
        }
    }

    /**
     * Pauses video and audio on the first player bound to the id; does nothing if none is bound.
     */
    public void onPause(String peerid) {
        for (V2TXLivePlayer player : playerArrayList.keySet()){
            if (playerArrayList.get(player).equals(peerid)) {
                player.pauseVideo();
                player.pauseAudio();
                break;
            }
        }
    }

    /**
     * Pauses only video and leaves audio playing.
     */
    public void onPauseVideo(String peerid) {
        for (V2TXLivePlayer player : playerArrayList.keySet()){
            if (playerArrayList.get(player).equals(peerid)) {
                player.pauseVideo();
                break;
            }
        }
    }

    /**
     * Resumes both video and audio of the first player bound to the id.
     */
    public void onResumeLive(String peerid) {
        for (V2TXLivePlayer livePlayer : playerArrayList.keySet()){
            if (playerArrayList.get(livePlayer).equals(peerid)) {
                livePlayer.resumeVideo();
                livePlayer.resumeAudio();
                break;
            }
        }
    }

    /**
     * Resumes only video; audio stays as it was.
     */
    public void onResumeLiveVideo(String peerid) {
        for (V2TXLivePlayer livePlayer : playerArrayList.keySet()){
            if (playerArrayList.get(livePlayer).equals(peerid)) {
                livePlayer.resumeVideo();
                break;
            }
        }
    }

    /**
     * Closes every id that has a player and skips idle players. onCloseVideo only replaces
     * existing map values, so iterating the values while it runs is allowed.
     */
    public void onCloseAllVideo() {
        for (String peerid : playerArrayList.values()){
            if (!TextUtils.isEmpty(peerid)){
                onCloseVideo(peerid);
            }
        }
    }

    /**
     * Works like onCloseAllVideo but skips ids containing ':', so only plain peer ids are closed.
     */
    public void onCloseAllPeeridVideo() {
        for (String peerid: playerArrayList.values()){
            if (!TextUtils.isEmpty(peerid) && !peerid.contains(":")){
                onCloseVideo(peerid);
            }
        }
    }

    /**
     * Stops the first player bound to the id, detaches its observer and marks it idle so
     * getRenderer can reuse it. The tile is switched back to sf_video and forgotten, and the view
     * entry is removed, so no further retry is posted for this id.
     */
    public void onCloseVideo(String peerid) {
        for (Map.Entry<V2TXLivePlayer, String> entry : playerArrayList.entrySet()) {
            if (entry.getKey() != null) {
                if (!TextUtils.isEmpty(entry.getValue().toString()) && peerid.equals(entry.getValue().toString())) {
                    entry.getKey().stopPlay();
                    entry.getKey().setObserver(null);
                    playerArrayList.put(entry.getKey(), "");
                    if (rendererArrayList.get(peerid) != null) {
                        rendererArrayList.get(peerid).txsf_video.setVisibility(View.GONE);
                        if (rendererArrayList.get(peerid).sf_video!=null){
                            rendererArrayList.get(peerid).sf_video.setVisibility(View.VISIBLE);
                        }
                        // Tiles with a nonzero role also pass their parent to removeSelfFromParent
                        // on TkVideoViewCatchUtils.
                        if (rendererArrayList.get(peerid).role!=0){
                            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(rendererArrayList.get(peerid).parent);
                        }
                        rendererArrayList.remove(peerid);
                    }
                    videoViewArrayList.remove(peerid);
                    break;
                }
            }
        }
    }

    /**
     * Pauses audio on every player, idle ones included, and keeps their bindings.
     */
    public void onCloseAllAudio(){
        for (Map.Entry<V2TXLivePlayer, String> entry : playerArrayList.entrySet()) {
            if (entry.getKey() != null) {
                entry.getKey().pauseAudio();
            }
        }
    }

    /**
     * Pauses audio of the first player bound to the id only; video keeps playing.
     */
    public void onCloseAudio(String peerid) {
        for (Map.Entry<V2TXLivePlayer, String> entry : playerArrayList.entrySet()) {
            if (entry.getKey() != null) {
                if (!TextUtils.isEmpty(entry.getValue().toString()) && peerid.equals(entry.getValue().toString())) {
                    entry.getKey().pauseAudio();
                    break;
                }
            }
        }
    }

    /**
     * Resumes audio of the first player bound to the id.
     */
    public void onPlayAudio(String peerid){
        for (Map.Entry<V2TXLivePlayer, String> entry : playerArrayList.entrySet()) {
            if (entry.getKey() != null) {
                if (!TextUtils.isEmpty(entry.getValue().toString()) && peerid.equals(entry.getValue().toString())) {
                    entry.getKey().resumeAudio();
                    break;
                }
            }
        }
    }

    /**
     * Media files take the same path as peer streams, keyed by the file id, which needs a URL
     * registered through setRoomTxVideoUrl.
     */
    public void playMedia(Context context, TXCloudVideoView txVideo, String mediaFileId) {
        playLive(context,txVideo,mediaFileId);
    }

    public void playScreen(Context context, TXCloudVideoView txVideo, String shareScreenId) {
        playLive(context,txVideo,shareScreenId);
    }

    /**
     * Registers or replaces the URL for an id. Every start and restart reads it, so a later call
     * changes what a pending retry plays.
     */
    public void setRoomTxVideoUrl(String peerid, String url){
        urlArrayList.put(peerid, url);
    }

    public void setMediaOptions(String peerid, JSONObject mediaOption){
        mediaOptions.put(peerid, mediaOption);
    }

    /**
     * Returns the internal map itself, so changes made by callers affect player lookup and reuse.
     */
    public HashMap<V2TXLivePlayer,String> getPlayerArrayList(){
        return playerArrayList;
    }

    public HashMap<String, VideoItemToMany> getRendererArrayList(){
        return rendererArrayList;
    }

    public HashMap<String, Object> getUrlArrayList(){
        return urlArrayList;
    }

    public HashMap<String, JSONObject> getMediaOptions() {
        return mediaOptions;
    }

    /**
     * Replaces any earlier listener for the id; the map is created on first use.
     */
    public void setSnapshotComplete(String peerid,onSnapshotCompleteListener listener){
        if (completeListenerHashMap == null){
            completeListenerHashMap = new HashMap<>();
        }
        completeListenerHashMap.put(peerid,listener);
    }

    /**
     * Stops every player, then clears and nulls the maps and the singleton reference. This
     * instance must not be used afterwards; getmInstance builds a new one.
     */
    public void onRelease() {
        for (Map.Entry<V2TXLivePlayer, String> entry : playerArrayList.entrySet()) {
            if (entry.getKey() != null) {
                entry.getKey().stopPlay();
            }
        }
        if (completeListenerHashMap!=null){
            completeListenerHashMap.clear();
            completeListenerHashMap = null;
        }
        playerArrayList.clear();
        playerArrayList = null;
        urlArrayList.clear();
        urlArrayList = null;
        mediaOptions.clear();
        mediaOptions = null;
        rendererArrayList.clear();
        rendererArrayList = null;
        mInstance = null;
    }

    /**
     * Receives the bitmap from a player's onSnapshotComplete for the id it was registered under.
     */
    public interface onSnapshotCompleteListener{
        void onSnapshotComplete(Bitmap bmp);
    }
}
