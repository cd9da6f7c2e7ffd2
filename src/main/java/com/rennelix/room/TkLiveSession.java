package com.rennelix.room;

import com.google.gson.Gson;
import com.rennelix.entity.ChatData;

import java.util.ArrayList;

/**
 * The live room's session state: whether the class has begun and the room's chat. The chat's
 * messages are the room's ChatMessage messages, as in the classroom (the sender, the text or
 * image, a red packet); the room's ClearChat empties the list.
 */
public class TkLiveSession {

    public static final String CHAT_MESSAGE = "ChatMessage";
    private static final TkLiveSession INSTANCE = new TkLiveSession();
    private static final Gson GSON = new Gson();

    /** The chat's messages on show. */
    public static ArrayList<ChatData> chatList = new ArrayList<>();
    /** A playback's chat messages up to the time played. */
    public static ArrayList<ChatData> curTimeBtwchatList = new ArrayList<>();
    public static boolean isClassBegin;

    /** The chat's messages of a history page. */
    public int pageSize = 20;
    private int imHistoryPage = 1;

    public static TkLiveSession getInstance() {
        return INSTANCE;
    }

    public void setImHeitoryPage(int page) {
        imHistoryPage = page;
    }

    /** The room hands its whole saved chat at the join, so no older page is left to fetch. */
    public void joinRoomGetMsgData() {
    }

    /**
     * A room message published (pub) or taken away: the class's begin, and the chat's messages
     * (with their time in ms). True when the chat list changed.
     */
    public boolean onRoomMessage(String name, long ts, String data, boolean pub) {
        if ("ClassBegin".equals(name)) {
            isClassBegin = pub;
        } else if (CHAT_MESSAGE.equals(name) && pub) {
            ChatData chat = GSON.fromJson(data, ChatData.class);
            chat.setMsgTime(ts * 1000);
            chatList.add(chat);
            return true;
        } else if ("ClearChat".equals(name) && pub) {
            chatList.clear();
            return true;
        }
        return false;
    }

    /** A new room: no class begun, no chat. */
    public void onJoin() {
        isClassBegin = false;
        chatList.clear();
        imHistoryPage = 1;
    }
}
