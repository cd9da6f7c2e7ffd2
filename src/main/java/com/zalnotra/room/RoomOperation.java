package com.zalnotra.room;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.entity.FastReplyItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The room's operations on the room's web server and signalling: the class begun by the teacher,
 * the server's time (kept ticking, with the time the class has run), and the chat's quick replies
 * of each theme, fetched once and kept for the room.
 */
public class RoomOperation {

    /** The server's time, in seconds; it ticks on once known. */
    public static long serviceTime;
    /** How long the class has run, in seconds. */
    public static long localTime;
    /** The online-time counter of the title bar, started by the screen. */
    public static Timer timerOnlineTime;

    private static final RoomOperation INSTANCE = new RoomOperation();

    /** The class was begun while this user was in the room, not before it came. */
    public boolean isAlreadyBegin;
    private Timer clock;
    /** When the class began, in server seconds. */
    private long classBegan;
    /** The quick replies of each themeid that the server has given. */
    private final Map<String, List<FastReplyItem>> fastReplies = new HashMap<>();

    public static RoomOperation getInstance() {
        return INSTANCE;
    }

    /** The teacher begins the class: a ClassBegin kept in the room's list, for everyone. */
    public void startClass() {
        try {
            JSONObject data = new JSONObject().put("recordchat", true);
            TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", RoomPubMsgToIdUtil.getInstance().getToAll(),
                    data.toString(), true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the server's time before the class begins (a room that is left some time after its
     * class needs the server's clock for the class end), then begins the class.
     */
    public void getSystemTime(Activity activity) {
        syncTime(this::startClass);
    }

    /** Asks the room's web server for its time; then runs next, if given, on the caller's thread. */
    void syncTime(Runnable next) {
        RequestParams params = new RequestParams();
        params.put("serial", RoomInfo.getInstance().getSerial());
        HttpHelp.getInstance().post(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/systemtime", params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                if (response.optInt("result", -1) == 0) {
                    setServiceTime(response.optLong("time"));
                }
                if (next != null) {
                    next.run();
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    /**
     * Sets the server's time and keeps it ticking each second, with the class's time while it runs
     * (the class's time so far, for a class begun before the server's time came).
     */
    private synchronized void setServiceTime(long time) {
        serviceTime = time;
        if (RoomSession.isClassBegin) {
            onClassBegin(classBegan);
        }
        if (clock == null) {
            final Timer timer = new Timer();
            clock = timer;
            clock.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    synchronized (RoomOperation.this) {
                        if (clock != timer) {
                            return;
                        }
                        serviceTime++;
                        if (RoomSession.isClassBegin) {
                            localTime++;
                        }
                    }
                }
            }, 1000, 1000);
        }
    }

    /** The class began at ts (server seconds): its time so far. */
    synchronized void onClassBegin(long ts) {
        classBegan = ts;
        localTime = serviceTime > ts ? serviceTime - ts : 0;
    }

    /** The room is left: the clocks stop, the server's time, the class time and the replies of the room are dropped. */
    synchronized void onRoomLeaved() {
        if (clock != null) {
            clock.cancel();
            clock = null;
        }
        serviceTime = 0;
        localTime = 0;
        isAlreadyBegin = false;
        fastReplies.clear();
    }

    /**
     * Fetches the quick replies under themeId (0 the first level) from the room's web server and
     * keeps them; then runs done on the caller's thread, whether they came or not.
     */
    public void getFastReplyMsg(Activity activity, int themeId, Runnable done) {
        RequestParams params = new RequestParams();
        params.put("serial", RoomInfo.getInstance().getSerial());
        params.put("themeid", themeId);
        HttpHelp.getInstance().post(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/getFastReplyMsg", params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                if (response.optInt("result", -1) == 0 && data != null) {
                    List<FastReplyItem> items = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.optJSONObject(i);
                        items.add(new FastReplyItem(item.optString("themeid"), item.optString("content"), item.optBoolean("category")));
                    }
                    fastReplies.put(String.valueOf(themeId), items);
                }
                done.run();
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                done.run();
            }
        });
    }

    /** The kept quick replies of the themeid, null when they have not come. */
    public List<FastReplyItem> getFastReplyChildCached(String themeId) {
        return fastReplies.get(themeId);
    }

    public boolean isFastReplyChildCacheLoaded(String themeId) {
        return fastReplies.containsKey(themeId);
    }
}
