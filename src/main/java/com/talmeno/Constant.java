package com.talmeno;

/**
 * Values shared by the classroom screens.
 */
public class Constant {

    /** Height in px of the classroom's tool bar; toasts are placed below it. 0 outside a classroom. */
    public static int toolBarHeight = 0;

    /** A customised build, whose courseware hosts are replaced by the document server and whose messages merge with history. */
    public static boolean IS_CUSTOMZIED = false;

    /** In a customised one-to-one room: the hearts the teacher may still give (of 10) and the stars given. */
    public static int AIXIN_NUMBER = 10;
    public static int AIXIN_STAR_COUNT = 0;
}
