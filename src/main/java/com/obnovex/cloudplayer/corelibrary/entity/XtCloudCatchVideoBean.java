/*
 * Bundles the player config, the video data, the download info and the SDK's download media record
 * for one cached video, and converts each to and from JSON with Gson. Each getXxxJson method pairs
 * with a setXxx(String) overload that parses the text back, so a stored string round-trips into
 * the same field. Default Gson uses the Java field names as JSON keys, so renaming those fields
 * changes the stored format.
 */
package com.obnovex.cloudplayer.corelibrary.entity;

import com.google.gson.Gson;
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo;

public class XtCloudCatchVideoBean {
    private PlayerConfigEntity.PlayerConfig config;
    private VideoInfoEntity.VideoData videoData;
    private XtCloudDownVideoInfo xtCloudDownVideoInfo;
    private TXVodDownloadMediaInfo TXVodDownloadMediaInfo;


    public PlayerConfigEntity.PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfigEntity.PlayerConfig config) {
        this.config = config;
    }

    /**
     * Builds a new Gson on each call; a null config yields the JSON text null.
     */
    public String getConfigJson() {
        return new Gson().toJson(config);
    }

    public VideoInfoEntity.VideoData getVideoData() {
        return videoData;
    }

    public String getVideoDataJson() {
        return new Gson().toJson(videoData);
    }

    public void setVideoData(VideoInfoEntity.VideoData videoData) {
        this.videoData = videoData;
    }

    public XtCloudDownVideoInfo getXtCloudDownVideoInfo() {
        return xtCloudDownVideoInfo;
    }

    public void setXtCloudDownVideoInfo(XtCloudDownVideoInfo xtCloudDownVideoInfo) {
        this.xtCloudDownVideoInfo = xtCloudDownVideoInfo;
    }

    public String getXtCloudDownVideoInfoJson() {
        return new Gson().toJson(xtCloudDownVideoInfo);
    }


    public com.tencent.rtmp.downloader.TXVodDownloadMediaInfo getTXVodDownloadMediaInfo() {
        return TXVodDownloadMediaInfo;
    }

    public void setTXVodDownloadMediaInfo(com.tencent.rtmp.downloader.TXVodDownloadMediaInfo TXVodDownloadMediaInfo) {
        this.TXVodDownloadMediaInfo = TXVodDownloadMediaInfo;
    }


    public String getTXVodDownloadMediaInfoJson() {
        return new Gson().toJson(TXVodDownloadMediaInfo);
    }


    /**
     * This overloads setConfig(PlayerConfig), so passing the literal null matches both and needs a
     * cast. Gson returns null for an empty or null input string, so storing empty text clears the
     * field.
     */
    public void setConfig(String s) {
        this.config = new Gson().fromJson(s, PlayerConfigEntity.PlayerConfig.class);
    }

    public void setVideoData(String s) {
        this.videoData = new Gson().fromJson(s, VideoInfoEntity.VideoData.class);
    }

    public void setXtCloudDownVideoInfo(String s) {
        this.xtCloudDownVideoInfo = new Gson().fromJson(s, XtCloudDownVideoInfo.class);
    }

    public void setTXVodDownloadMediaInfo(String s) {
        this.TXVodDownloadMediaInfo = new Gson().fromJson(s, TXVodDownloadMediaInfo.class);
    }

}
