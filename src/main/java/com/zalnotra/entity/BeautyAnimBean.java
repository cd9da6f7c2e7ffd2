package com.zalnotra.entity;

/**
 * An entry of the beauty and animation picker.
 */
public class BeautyAnimBean {
    private String beautyName;
    private int imgResDefault;
    private int imgResSelect;
    private String imgUrl;
    private boolean download;

    public String getBeautyName() {
        return beautyName;
    }

    public int getImgResDefault() {
        return imgResDefault;
    }

    public int getImgResSelect() {
        return imgResSelect;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isDownload() {
        return download;
    }
}
