package com.obnovex.cloudplayer.corelibrary.entity;

import java.util.List;

/** A video's subtitle files, one per language. */
public class VideoSubtitlesEntity {
    private List<Subtitle> data;

    public List<Subtitle> getData() {
        return data;
    }

    public static class Subtitle {
        /** "1": shown when one language is chosen. */
        private String isDefault;
        private String filePath;
        private String lang;

        public String getIsDefault() {
            return isDefault;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getLang() {
            return lang;
        }
    }
}
