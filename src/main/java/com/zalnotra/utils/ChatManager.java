package com.zalnotra.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WBSession;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.entity.ChatData;
import com.zalnotra.room.RoomObserverAdapter;
import com.zalnotra.room.RoomSession;

import java.util.ArrayList;

/**
 * The classroom chat: the chosen target (everyone, or one user for a private message), sending a
 * text or an image as the room's "ChatMessage" message, and the room's chat messages gathered into
 * RoomSession.chatList. A private message does not come back to its sender, so it is handed to the
 * listener (onPrivateChat) to be added to the list at once; the others arrive through the room.
 */
public class ChatManager extends RoomObserverAdapter {

    /** The room message that carries a chat message. */
    public static final String CHAT_MESSAGE = "ChatMessage";

    private static final ChatManager INSTANCE = new ChatManager();
    private static final Gson GSON = new Gson();

    private RoomUser chatUser;
    private boolean hasPrivateChat = true;
    private OnChatManagerOperateListener listener;

    public interface OnChatManagerOperateListener {
        /** The chat list has new messages, or was emptied. */
        void onGetMsgSuccess();

        /** A private message the self sent, to be added to the chat list. */
        void onPrivateChat(ChatData obj);
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    /** The target of the messages sent, everyone unless a user was chosen (and the room has private chat). */
    public RoomUser getChatUser() {
        if (chatUser == null || !hasPrivateChat) {
            chatUser = new RoomUser();
            chatUser.setPeerId(RoomPubMsgToIdUtil.getInstance().getToAll());
        }
        return chatUser;
    }

    public void setChatUser(RoomUser user) {
        chatUser = user;
    }

    /** Whether a user may be chosen as a private target (the room shows more than the teacher). */
    public void setHasPrivateChat(boolean hasPrivateChat) {
        this.hasPrivateChat = hasPrivateChat;
    }

    public void setListener(OnChatManagerOperateListener listener) {
        this.listener = listener;
        TKRoomManager.getInstance().registerRoomObserver(this);
    }

    /**
     * The room's chat list; with clear, emptied first, as the room hands its saved messages again
     * when it is joined anew.
     */
    public ArrayList<ChatData> getChatList(boolean clear) {
        if (clear) {
            RoomSession.chatList.clear();
            if (listener != null) {
                listener.onGetMsgSuccess();
            }
        }
        return RoomSession.chatList;
    }

    public void sendMessage(String message) {
        if (!TextUtils.isEmpty(message.trim())) {
            send("text", message, null);
        }
    }

    /** An image uploaded for the chat (its path on the document server, sent as its address there, and its cloud path). */
    public void sendImageMessage(String swfPath, String cospath) {
        send("onlyimg", "", TextUtils.isEmpty(swfPath) ? cospath : WBSession.SCHEME + "://" + WBSession.DocServerAddr + swfPath);
    }

    private void send(String msgtype, String message, String image) {
        TKRoomManager.getInstance().registerRoomObserver(this);
        RoomUser me = TKUserUtil.mySelf();
        RoomUser to = getChatUser();
        boolean toAll = TextUtils.equals(to.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll());
        JsonObject sender = new JsonObject();
        sender.addProperty("peerId", me.getPeerId());
        sender.addProperty("nickName", me.getNickName());
        sender.addProperty("role", me.getRole());
        JsonObject data = new JsonObject();
        data.addProperty("type", 0);
        data.addProperty("msgtype", msgtype);
        data.addProperty("message", message);
        data.addProperty("image", image);
        data.addProperty("toId", to.getPeerId());
        data.addProperty("toName", toAll ? null : to.getNickName());
        data.add("user", sender);
        String body = data.toString();
        TKRoomManager.getInstance().pubMsg(CHAT_MESSAGE, CHAT_MESSAGE + "_" + System.nanoTime(), to.getPeerId(),
                body, toAll, null, null);
        if (!toAll && listener != null) {
            listener.onPrivateChat(GSON.fromJson(body, ChatData.class));
        }
    }

    @Override
    public void onRemotePubMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID,
                               String associatedMsgID, String associatedUserID) {
        if (CHAT_MESSAGE.equals(msgName)) {
            RoomSession.chatList.add(GSON.fromJson(data, ChatData.class));
        } else if ("ClearChat".equals(msgName)) {
            RoomSession.chatList.clear();
        } else {
            return;
        }
        if (listener != null) {
            listener.onGetMsgSuccess();
        }
    }

    @Override
    public void onRoomLeaved() {
        chatUser = null;
    }

    @Override
    public void onUserLeft(RoomUser user, int reason) {
        if (chatUser != null && TextUtils.equals(chatUser.getPeerId(), user.getPeerId())) {
            chatUser = null;
        }
    }
}
