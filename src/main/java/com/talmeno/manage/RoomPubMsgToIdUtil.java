package com.talmeno.manage;

/**
 * The receiver ids of room messages: everyone, everyone but auditors, everyone but the sender.
 */
public class RoomPubMsgToIdUtil {

    private static final RoomPubMsgToIdUtil INSTANCE = new RoomPubMsgToIdUtil();

    public static RoomPubMsgToIdUtil getInstance() {
        return INSTANCE;
    }

    public String getToAll() {
        return "__all";
    }

    public String getToExauditor() {
        return "__allExceptAuditor";
    }

    public String getToExsender() {
        return "__allExceptSender";
    }
}
