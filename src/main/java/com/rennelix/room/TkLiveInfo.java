package com.rennelix.room;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.room.RoomInfo;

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

    /** What the overlay counts: the people online (1, unless the room says otherwise) or the plays. */
    public int getNum_display() {
        return TKRoomManager.getInstance().getRoomProperties().optInt("num_display", 1);
    }
}
