package com.rennelix.room;

import com.rennelix.entity.CheckRoomBean;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.room.RoomInfo;

import org.json.JSONObject;

/**
 * The joined live room's settings: the same room's data as the classroom's RoomInfo.
 */
public class TkLiveInfo {

    private static final TkLiveInfo INSTANCE = new TkLiveInfo();

    public static TkLiveInfo getInstance() {
        return INSTANCE;
    }

    public String getSerial() {
        return RoomInfo.getInstance().getSerial();
    }

    /** The room's layout (4 a layout without the notice). */
    public int getRoomlayout() {
        return TKRoomManager.getInstance().getRoomProperties().optInt("roomlayout");
    }

    public String getRoomName() {
        return RoomInfo.getInstance().getRoomName();
    }

    public String getCompanyid() {
        return RoomInfo.getInstance().getCompanyid();
    }

    /** The videos' height to width ratio (the room's videoheight:videowidth, 3:4 by default). */
    public int getHid_ratio() {
        return (int) RoomInfo.getInstance().getHid_ratio();
    }

    public int getWid_ratio() {
        return (int) RoomInfo.getInstance().getWid_ratio();
    }

    /** The room check's pull stream addresses of the room's live stream (none when it has none). */
    public CheckRoomBean.PullurlBean getPullurl() {
        JSONObject json = TKRoomManager.getInstance().getRoomProperties().optJSONObject("pullurl");
        CheckRoomBean.PullurlBean pullurl = new CheckRoomBean.PullurlBean();
        pullurl.setFlv(json == null ? null : json.optString("flv", null));
        return pullurl;
    }

    /** What the overlay counts: the people online (1, unless the room says otherwise) or the plays. */
    public int getNum_display() {
        return TKRoomManager.getInstance().getRoomProperties().optInt("num_display", 1);
    }
}
