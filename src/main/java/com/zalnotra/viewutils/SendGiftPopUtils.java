package com.zalnotra.viewutils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift choice of the classroom. The member list shows the room's own trophy picture when
 * exactly one is set here; with none, its rows keep the default trophy.
 */
public class SendGiftPopUtils {

    /** The addresses of the room's own trophy pictures. */
    public static List<String> trophy_icon = new ArrayList<>();
}
