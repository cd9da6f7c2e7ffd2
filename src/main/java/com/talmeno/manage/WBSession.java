package com.talmeno.manage;

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;
import com.talmeno.utils.NotificationCenter;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard's session: the document server (DocServerAddr, host and port, with its backup
 * lines), the class state, and the gate between the room and the whiteboard page. Until the page
 * has finished loading, or while its view is away, room notifications are kept and the view
 * replays them once the page is ready; an open gate passes them on at once.
 */
public class WBSession {

    private static final URI API_BASE = URI.create(MKHttpConfigs.API_BASE);

    /** The scheme of the document server's pages (that of the app's server setting). */
    public static final String SCHEME = API_BASE.getScheme();
    /** The room's host, as the document server's. */
    public static String host = API_BASE.getHost();
    public static String DocServerAddr = API_BASE.getPort() > 0 ? API_BASE.getHost() + ":" + API_BASE.getPort() : API_BASE.getHost();
    public static String DocServerAddrBackup = DocServerAddr;
    public static List<String> DocServerAddrBackupList = new ArrayList<>();
    public static boolean isPageFinish = false;
    public static boolean isClassBegin = false;
    /** The blank board's colour, 1-based, as the room sets it. */
    public static String whiteboardcolorIndex = "";

    private static final WBSession INSTANCE = new WBSession();

    /** Parameters an H5 document is opened with, as the room gives them. */
    public String h5docpar = "";
    private final List<Integer> catchCodeList = new ArrayList<>();
    private final List<Object[]> catchMsgList = new ArrayList<>();
    private boolean gateOpen = false;

    public static WBSession getInstance() {
        return INSTANCE;
    }

    /** A room notification for the whiteboard: passed on when the gate is open, else kept. */
    public synchronized void onRoomNotification(int code, Object... args) {
        if (!gateOpen) {
            catchCodeList.add(code);
            catchMsgList.add(args);
            return;
        }
        NotificationCenter.getInstance().postNotificationName(code, args);
    }

    public void onPageFinished() {
        isPageFinish = true;
        synchronized (this) {
            gateOpen = true;
        }
    }

    public synchronized void pauseGate() {
        gateOpen = false;
    }

    public synchronized void onRelease() {
        gateOpen = false;
        isPageFinish = false;
        catchCodeList.clear();
        catchMsgList.clear();
    }

    public List<Integer> getTkRoomJoinCatchCodeList() {
        return catchCodeList;
    }

    public List<Object[]> getTkRoomJoinCatchMsgList() {
        return catchMsgList;
    }
}
