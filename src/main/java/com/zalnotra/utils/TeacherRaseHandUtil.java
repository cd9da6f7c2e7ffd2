package com.zalnotra.utils;

/**
 * Sizes of the teacher's raised-hands list.
 */
public class TeacherRaseHandUtil {

    /** The width of the list's rows, in px; 0 until a screen lays the list out. */
    public static int rowWidth;
}
