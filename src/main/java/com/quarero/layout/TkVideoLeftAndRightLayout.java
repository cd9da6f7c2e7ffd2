package com.quarero.layout;

/**
 * The size of the teacher's tile where the videos stand left and right of the whiteboard; 0
 * while no such layout has been made, so that the video row works out its own size.
 */
public class TkVideoLeftAndRightLayout {
    private static final TkVideoLeftAndRightLayout INSTANCE = new TkVideoLeftAndRightLayout();
    private int teaWidth;
    private int teaHeight;

    public static TkVideoLeftAndRightLayout getInstance() {
        return INSTANCE;
    }

    public int getTeaWidth() {
        return teaWidth;
    }

    public int getTeaHeight() {
        return teaHeight;
    }
}
