package com.zalnotra.entity;

/**
 * Whether the teacher's audio and video reach every group.
 */
public class SynchronizeTeacherAVBean {
    private boolean isSynchronize;

    public boolean isSynchronize() {
        return isSynchronize;
    }
}
