package com.obnovex.cloudplayer.corelibrary.entity;

/** A video's ad: its type (1: a picture, 2: a text line), what it shows and the page it links to. */
public class ADEntity {
    private ADData data;

    public ADData getData() {
        return data;
    }

    public static class ADData {
        private String type;
        private String content;
        private String url;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
