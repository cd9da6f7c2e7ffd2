package com.zalnotra.room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.entity.RewardTilte;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The joined room's settings, read from the room's properties (the room check's answer): its
 * number, name, type, school, times, video limits and courseware size limit.
 */
public class RoomInfo {

    private static final RoomInfo INSTANCE = new RoomInfo();

    /** The big class's main room when this room is one of its small classes, else empty. */
    public String parentSerial = "";
    /** When the lesson begins, in seconds. */
    public long starttime;

    public static RoomInfo getInstance() {
        return INSTANCE;
    }

    /** Takes the joined room's start and main room from its properties. */
    public void onJoined() {
        starttime = room().optLong("starttime");
        parentSerial = room().optString("parentserial");
    }

    private JSONObject room() {
        return TKRoomManager.getInstance().getRoomProperties();
    }

    /** 0 one to one, 8 live; the rest are one-to-many classes. */
    public int getRoomType() {
        return room().optInt("roomtype", 0);
    }

    public String getSerial() {
        return room().optString("serial");
    }

    public String getCompanyid() {
        return room().optString("companyid");
    }

    public String getRoomName() {
        return room().optString("roomname");
    }

    public long getEndtime() {
        return room().optLong("endtime");
    }

    /** The video tiles' aspect: width to height. */
    public double getWid_ratio() {
        return room().optDouble("videowidth", 4);
    }

    public double getHid_ratio() {
        return room().optDouble("videoheight", 3);
    }

    /** How many users may be on stage at once. */
    public int getMaxVideo() {
        return room().optInt("maxvideo", 7);
    }

    /** The largest courseware file, in MB. */
    public int getCoursemaxsize() {
        return room().optInt("coursemaxsize", 20);
    }

    public long getCourseMaxByteSize() {
        return getCoursemaxsize() * 1024L * 1024L;
    }

    public boolean isLargeLiveClass() {
        return room().optInt("largeclass", 0) == 1;
    }

    /** Whether the room's video comes from an outside RTMP source. */
    public boolean isRtmpExternalSource() {
        return room().optInt("rtmpsource", 0) == 1;
    }

    /** The room's reward titles (id, name, icon), which a user's trophyTitleId names. */
    public List<RewardTilte> getRewardTilteList() {
        JSONArray titles = room().optJSONArray("rewardtitles");
        return titles == null ? new ArrayList<>()
                : new Gson().fromJson(titles.toString(), new TypeToken<List<RewardTilte>>() {}.getType());
    }
}
