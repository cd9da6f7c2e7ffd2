package com.zalnotra.utils;

/**
 * The size of the whiteboard's face (its content area) as the classroom last laid it out.
 */
public class ViewScaleUtils {

    private static final ViewScaleUtils INSTANCE = new ViewScaleUtils();

    private int faceShareWidth;
    private int faceShareHeight;

    public static ViewScaleUtils getInstance() {
        return INSTANCE;
    }

    public void SetFaceShareSize(int width, int height) {
        this.faceShareWidth = width;
        this.faceShareHeight = height;
    }
}
