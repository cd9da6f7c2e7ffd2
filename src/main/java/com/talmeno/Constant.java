package com.talmeno;

/**
 * Values shared by the classroom screens.
 */
public class Constant {

    /** Height in px of the classroom's tool bar; toasts are placed below it. 0 outside a classroom. */
    public static int toolBarHeight = 0;
}
