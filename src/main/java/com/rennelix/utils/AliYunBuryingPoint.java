/*
 * Reports a user action as a single HTTP GET whose query string carries the action item together
 * with the current room serial and type, the local user's id, name and role, and the device model
 * and OS version. Each value is read from the room and user singletons at call time, except role,
 * which is read once when the class is first initialized. The request is fire-and-forget: both
 * callbacks are empty, so results and failures are dropped.
 */
package com.rennelix.utils;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.room.RoomInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

public class AliYunBuryingPoint {
    private static final String APIVersion = "0.6.0";
    private static String companyId = "10076";
    private static String action = "click";
    /**
     * Evaluated once at class initialization, so a later change of the local user's role does not
     * reach the reports.
     */
    private static String role = TKRoomManager.getInstance().getMySelf().getRole() + "";

    public static void BuryingPointEvent(String item) {
        // Only item and name go through encodeParam; the other values are appended as they are.
        String url = "https://event-log.example/logstores/user-op/track" + "?APIVersion=" + APIVersion + "&ts=" + getUTCTimeStr() + "&serial=" + getCurrentSerial()
                + "&companyid=" + companyId + "&userid=" + getUserId() + "&action=" + action + "&item=" + encodeParam(item) + "&name=" + encodeParam(getUserNickName())
                + "&device_type=" + getSystemModelType() + "&role=" + role + "&room_type=" + getRoomType() + "&os=" + getPhoneSystemVersion();
        HttpHelp.getInstance().onGet(url, new ResponseCallBack() {
            @Override
            public void success(int code, JSONObject jsonObject) {
            }

            @Override
            public void failure(int code, Throwable throwable, JSONObject jsonObject) {
            }
        });
    }

    /**
     * String.valueOf turns a null value into the text "null". UTF-8 is always supported on the
     * platform, so the fallback of returning the raw value is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    //获取时间
    private static String getUTCTimeStr() {
        // Epoch milliseconds are the same in every time zone, so setting GMT does not change the
        // returned value.
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        cal.setTimeZone(timeZone);
        return cal.getTimeInMillis() + "";
    }

    //获取项目的serial
    private static String getCurrentSerial() {
        return RoomInfo.getInstance().getSerial();
    }

    //获取用户userId
    private static String getUserId() {
        return TKRoomManager.getInstance().getMySelf().getPeerId();
    }

    //获取nickName
    private static String getUserNickName() {
        return TKRoomManager.getInstance().getMySelf().getNickName();
    }

    //获取RoomType
    private static int getRoomType() {
        return RoomInfo.getInstance().getRoomType();
    }

    //获取设备型号
    private static String getSystemModelType() {
        return android.os.Build.MODEL;
    }

    //获取手机系统版本号
    private static String getPhoneSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
}
