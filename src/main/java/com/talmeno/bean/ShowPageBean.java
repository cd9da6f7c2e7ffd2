package com.talmeno.bean;

/**
 * The page the whiteboard shows: its document and whether the page is drawn as SVG.
 */
public class ShowPageBean {

    private final ShareDoc fileData;
    private final boolean isSvg;

    public ShowPageBean(ShareDoc fileData, boolean isSvg) {
        this.fileData = fileData;
        this.isSvg = isSvg;
    }

    public ShareDoc getFileData() {
        return fileData;
    }

    public boolean isSvg() {
        return isSvg;
    }
}
