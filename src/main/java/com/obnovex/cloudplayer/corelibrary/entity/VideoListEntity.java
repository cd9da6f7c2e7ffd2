package com.obnovex.cloudplayer.corelibrary.entity;

import java.util.List;

/** A package of videos: its list and its title and description. */
public class VideoListEntity {
    private VideoListData data;

    public VideoListData getData() {
        return data;
    }

    public static class VideoListData {
        private List<VideoEntity> videoList;
        private PackageBean packageBean;

        public List<VideoEntity> getVideoList() {
            return videoList;
        }

        public PackageBean getPackageBean() {
            return packageBean;
        }
    }

    public static class PackageBean {
        private String title;
        private String describe;

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
