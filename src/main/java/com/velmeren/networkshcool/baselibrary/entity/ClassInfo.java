package com.velmeren.networkshcool.baselibrary.entity;

/**
 * A created or edited lesson; its id is the lesson's serial.
 */
public class ClassInfo {
    private String id;

    public String getId() { return id; }

    public ClassInfo setId(String id) {
        this.id = id;
        return this;
    }
}
