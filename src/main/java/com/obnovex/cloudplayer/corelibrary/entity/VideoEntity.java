package com.obnovex.cloudplayer.corelibrary.entity;

import java.io.Serializable;

/** One video of a package's list; select marks the one playing. */
public class VideoEntity implements Serializable {
    private String assetId;
    private String title;
    /** The video's length in seconds. */
    private long duration;
    private boolean select;

    public String getAssetId() {
        return assetId;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
