package com.rennelix.room;

import com.rennelix.entity.ChatData;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's state shared by its views: whether the class has begun, the chat on show and,
 * in a playback, the chat of the time span that plays.
 */
public class TkLiveSession {

    public static boolean isClassBegin;
    public static List<ChatData> chatList = new ArrayList<>();
    /** A playback's chat of the time span that plays, handed to chatList as its moments come. */
    public static List<ChatData> curTimeBtwchatList = new ArrayList<>();
}
