package me.jessyan.autosize.internal;

/**
 * Stand-in for the AndroidAutoSize library (no registry serves it): the interface a screen
 * implements to give its own design size. Screens keep the system density here; nothing rescales
 * them.
 */
public interface CustomAdapt {

    /** True to scale by the screen width, false by its height. */
    boolean isBaseOnWidth();

    /** The design size in dp along that side. */
    float getSizeInDp();
}
