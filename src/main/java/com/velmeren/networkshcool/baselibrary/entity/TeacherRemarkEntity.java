/*
 * Models one teacher remark as parsed from JSON: a rating name plus three parts, which are a star
 * score, a text comment and a list of files. Each part carries its own value, a switch flag and a
 * require flag. Alongside the parsed data it holds translation state: the translated name and
 * content, and whether to show them. The caller sets these after translating and reads them when
 * rendering. The three part classes share one shape and differ only in the type of value.
 */
package com.velmeren.networkshcool.baselibrary.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherRemarkEntity {
    String name;//评分名称
    StarItem star;//星星
    TextItem text;//教师评语
    FileItem file;//文件

    /**
     * The translation fields carry no SerializedName, so Gson matches them by field name if such
     * keys appear. Otherwise they keep their defaults, false and null, until the setters fill
     * them.
     */
    private boolean isNameTranslated; // 名称是否已翻译
    private boolean isContentTranslated; // 内容是否已翻译
    private String translationName;
    private String translationContent;
    /**
     * Chooses between translated and original text. It is separate from the two translated flags,
     * so a translation can be kept while the original is shown.
     */
    private boolean showTranslation;

    public boolean isNameTranslated() {
        return isNameTranslated;
    }

    public void setNameTranslated(boolean nameTranslated) {
        isNameTranslated = nameTranslated;
    }

    public boolean isContentTranslated() {
        return isContentTranslated;
    }

    public void setContentTranslated(boolean contentTranslated) {
        isContentTranslated = contentTranslated;
    }

    public String getTranslationName() {
        return translationName;
    }

    public void setTranslationName(String translationName) {
        this.translationName = translationName;
    }

    public String getTranslationContent() {
        return translationContent;
    }

    public void setTranslationContent(String translationContent) {
        this.translationContent = translationContent;
    }

    public boolean isShowTranslation() {
        return showTranslation;
    }

    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StarItem getStar() {
        return star;
    }

    public void setStar(StarItem star) {
        this.star = star;
    }

    public TextItem getText() {
        return text;
    }

    public void setText(TextItem text) {
        this.text = text;
    }

    public FileItem getFile() {
        return file;
    }

    public void setFile(FileItem file) {
        this.file = file;
    }





    /**
     * Each part may be absent from the JSON, in which case getStar, getText or getFile returns
     * null.
     */
    public static class StarItem{
        int value;//星星值
        /**
         * Maps the JSON key switch, a reserved word in Java, onto switchX; TextItem and FileItem
         * repeat the same mapping.
         */
        @SerializedName("switch")
        int switchX;//开关
        int require;//是否必填

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }

        public int getRequire() {
            return require;
        }

        public void setRequire(int require) {
            this.require = require;
        }
    }

    public static class TextItem{
        String value;//教师评语
        @SerializedName("switch")
        int switchX;//开关
        int require;//是否必填

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }

        public int getRequire() {
            return require;
        }

        public void setRequire(int require) {
            this.require = require;
        }
    }

    public static class FileItem{
        /**
         * Null when the JSON has no value key; Gson does not substitute an empty list.
         */
        List<RemarkFileEntity> value;//评分文件
        @SerializedName("switch")
        int switchX;//开关
        int require;//是否必填

        public List<RemarkFileEntity> getValue() {
            return value;
        }

        public void setValue(List<RemarkFileEntity> value) {
            this.value = value;
        }

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }

        public int getRequire() {
            return require;
        }

        public void setRequire(int require) {
            this.require = require;
        }
    }
}
