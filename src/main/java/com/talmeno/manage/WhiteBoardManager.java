package com.talmeno.manage;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.interfaces.IWBStateCallBack;
import com.talmeno.utils.NotificationCenter;
import com.velmeren.room.TKNotificationCenter;
import com.velmeren.room.TKRoomManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's documents as the whiteboard knows them: the list, the default document, the
 * courseware shown and the media playing, and the classroom screen that hears what the whiteboard
 * does. A document that changes in the room (added, deleted, shown) comes in through
 * onRoomFileChange; the room's list of files, as the room SDK posts it (1003), replaces the list.
 */
public class WhiteBoardManager implements TKNotificationCenter.NotificationCenterDelegate {

    /** The room SDK's notification of the room's files: a JSONArray of their file data. */
    public static final int NOTIFY_ROOM_FILES = 1003;

    /** Notification that the shown courseware changed and is to be loaded. */
    public static final int NOTIFY_COURSE_CHANGED = 1;

    private static final WhiteBoardManager INSTANCE = new WhiteBoardManager();

    private final List<ShareDoc> docList = new ArrayList<>();
    private final ShareDoc whiteboard = new ShareDoc();
    private ShareDoc defaultFileDoc;
    private ShareDoc currentFileDoc;
    private ShareDoc currentMediaDoc = new ShareDoc();
    private IWBStateCallBack callBack;
    private String testCoursewareToken = "";

    private WhiteBoardManager() {
        whiteboard.setFileid("0");
        whiteboard.setFilename("whiteboard");
        currentFileDoc = whiteboard;
        defaultFileDoc = whiteboard;
        TKNotificationCenter.getInstance().addObserver(this, NOTIFY_ROOM_FILES);
    }

    /** The room's files: the list holds them, and the classroom hears of it with the document shown. */
    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id != NOTIFY_ROOM_FILES || !(args[0] instanceof JSONArray)) {
            return;
        }
        JSONArray files = (JSONArray) args[0];
        docList.clear();
        for (int i = 0; i < files.length(); i++) {
            JSONObject data = new JSONObject();
            try {
                data.put("filedata", files.getJSONObject(i));
                data.put("isMedia", files.getJSONObject(i).optBoolean("isMedia"));
            } catch (org.json.JSONException e) {
                continue;
            }
            docList.add(Packager.pageDoc(data));
        }
        if (callBack != null) {
            callBack.onRoomDocChange(currentFileDoc.isDynamicPPT(), true, currentFileDoc);
        }
    }

    public static WhiteBoardManager getInstance() {
        return INSTANCE;
    }

    public void setWBCallBack(IWBStateCallBack callBack) {
        this.callBack = callBack;
    }

    public List<ShareDoc> getDocList() {
        return docList;
    }

    public ShareDoc getCurrentFileDoc() {
        return currentFileDoc;
    }

    public void setCurrentFileDoc(ShareDoc doc) {
        currentFileDoc = doc == null ? whiteboard : doc;
    }

    public ShareDoc getCurrentMediaDoc() {
        return currentMediaDoc;
    }

    public ShareDoc getDefaultFileDoc() {
        return defaultFileDoc;
    }

    public String getPeerId() {
        return TKRoomManager.getInstance().getMySelf().getPeerId();
    }

    public String getSerial() {
        return TKRoomManager.getInstance().getRoomEntity() != null ? TKRoomManager.getInstance().getRoomEntity().getRoomId() : "";
    }

    public String getTestCoursewareToken() {
        return testCoursewareToken;
    }

    /**
     * A document of the room changed: a deleted one leaves the list (and the board, if shown,
     * goes back to the default document), another is added or updated; a shown one (isShow)
     * becomes the current courseware or media (the blank board, file id "0", is not listed). A
     * changed courseware is shown on the board, and the classroom screen hears of the document
     * shown and its page.
     */
    public void onRoomFileChange(ShareDoc doc, boolean isDel, boolean isShow, boolean isClassBegin) {
        ShareDoc listed = null;
        for (ShareDoc d : docList) {
            if (d.getFileid().equals(doc.getFileid())) {
                listed = d;
                break;
            }
        }
        boolean shownChanged = isShow && !doc.isMedia();
        if (isDel) {
            docList.remove(listed);
            if (doc.getFileid().equals(currentFileDoc.getFileid())) {
                shownChanged = true;
                setCurrentFileDoc(defaultFileDoc);
                NotificationCenter.getInstance().postNotificationName(NOTIFY_COURSE_CHANGED, currentFileDoc);
            }
            if (doc.getFileid().equals(currentMediaDoc.getFileid())) {
                currentMediaDoc = new ShareDoc();
            }
        } else {
            if (listed != null) {
                docList.set(docList.indexOf(listed), doc);
            } else if (doc.isFile()) {
                docList.add(doc);
            }
            if (isShow) {
                if (doc.isMedia()) {
                    currentMediaDoc = doc;
                } else {
                    setCurrentFileDoc(doc.isFile() ? doc : null);
                    NotificationCenter.getInstance().postNotificationName(NOTIFY_COURSE_CHANGED, currentFileDoc);
                }
            }
        }
        if (shownChanged) {
            SharePadMgr.getInstance().showCourseSelectPage(Packager.getShowPageBean(currentFileDoc), false);
        }
        if (callBack != null) {
            // The classroom is told of the document shown, as changed (isShare false) or not,
            // and of its page.
            callBack.onRoomDocChange(currentFileDoc.isDynamicPPT(), !shownChanged, currentFileDoc);
            if (shownChanged) {
                callBack.onDocChangedResetZoom();
                JSONObject page = new JSONObject();
                try {
                    page.put("page", new JSONObject().put("currentPage", currentFileDoc.getCurrentPage()).put("totalPage", currentFileDoc.getPagenum()));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                callBack.onWhiteBoardAction(page.toString(), false);
            }
        }
    }

    public void onWhiteBoardReceiveActionCommand(String actionJson, boolean coursePage) {
        if (callBack != null) {
            callBack.onWhiteBoardAction(actionJson, coursePage);
        }
    }

    /** The page asks to record (state 1) or stop (0) the audio of an item: the room is told. */
    public void onRecordAudio(int state, String id) {
        onWhiteBoardReceiveActionCommand(command("record", "state", state, "id", id), false);
    }

    /** An assessment of the page starts (0, with its data) or finishes (1). */
    public void onAssessment(int state, JSONObject data) {
        onWhiteBoardReceiveActionCommand(command("assessment", "state", state, "data", data), false);
    }

    /** The whiteboard goes to or leaves full screen on this device only. */
    public void fullScreenLocal(boolean isFullScreen, boolean isSend) {
        onWhiteBoardReceiveActionCommand(command("fullScreen", "fullScreen", isFullScreen, "send", isSend), false);
    }

    private static String command(String action, String key1, Object value1, String key2, Object value2) {
        JSONObject json = new JSONObject();
        try {
            json.put("action", action);
            json.put(key1, value1);
            json.put(key2, value2 == null ? JSONObject.NULL : value2);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
