package com.zalnotra.entity;

/**
 * A reward title of the room: its id, name and icon.
 */
public class RewardTilte {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
