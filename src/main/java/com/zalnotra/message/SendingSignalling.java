package com.zalnotra.message;

import android.app.Activity;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardManager;
import com.talmeno.bean.ShareDoc;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.utils.TKUserUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The classroom's own signals, published as room messages: the course sync switch, the teacher's
 * whiteboard zoom and scroll, a user's going on or off the stage, and a message given whole (the
 * class begin).
 */
public class SendingSignalling {

    private static final SendingSignalling INSTANCE = new SendingSignalling();

    public static SendingSignalling getInstance() {
        return INSTANCE;
    }

    /**
     * Going on stage counts one more time in the user's "onstageNum"; going off sets the user's
     * publish state to 0 for everyone.
     */
    public void operateOnStage(Activity activity, boolean onStage) {
        RoomUser mySelf = TKUserUtil.mySelf();
        if (mySelf == null) {
            return;
        }
        if (onStage) {
            Object num = mySelf.getProperties().get("onstageNum");
            int count = num instanceof Number ? ((Number) num).intValue() : 0;
            TKRoomManager.getInstance().changeUserProperty(mySelf.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                    "onstageNum", count + 1);
        } else {
            TKRoomManager.getInstance().changeUserProperty(mySelf.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                    "publishstate", 0);
        }
    }

    /** "SyncCourse" with "isSyncCourse", kept by the room for those who join later. */
    public void sendSyncCourse(boolean isSyncCourse) {
        JSONObject data = new JSONObject();
        try {
            data.put("isSyncCourse", isSyncCourse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("SyncCourse", "SyncCourse", RoomPubMsgToIdUtil.getInstance().getToAll(),
                data.toString(), true, null, null);
    }

    /**
     * "WhiteBoardZoomAndScroll" with the zoom, the scroll fractions and the page and file shown, so
     * a receiver on another page ignores it.
     */
    public void sendWhiteBoardZoomAndScroll(float zoom, float scrollLeftAndRight, float scrollUpAndDown) {
        JSONObject data = new JSONObject();
        try {
            data.put("zoom", zoom);
            data.put("scrollLeftAndRight", scrollLeftAndRight);
            data.put("scrollUpAndDown", scrollUpAndDown);
            ShareDoc page = WhiteBoardManager.getInstance().getCurrentFileDoc();
            if (page != null) {
                data.put("currpage", page.getCurrentPage());
                data.put("fileId", page.getFileid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("WhiteBoardZoomAndScroll", "WhiteBoardZoomAndScroll",
                RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
    }

    /**
     * Publishes (isPub) or deletes the message that msgJson describes (its id, toID and save; the
     * name and data as given).
     */
    public void updateGroupInfo(String msgName, String data, boolean isPub, String msgJson) {
        JSONObject msg;
        try {
            msg = new JSONObject(msgJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String id = msg.optString("id", msgName);
        String toId = msg.optString("toID", RoomPubMsgToIdUtil.getInstance().getToAll());
        if (isPub) {
            TKRoomManager.getInstance().pubMsg(msgName, id, toId, data, msg.optBoolean("save", true), null, null);
        } else {
            TKRoomManager.getInstance().delMsg(msgName, id, toId, data);
        }
    }
}
