/*
 * Calls the red-packet endpoints for the current user and room, and turns the replies into
 * RedpacketRecordBean lists. Both requests send the same packetId, the user's peer id and
 * nickname, and the room serial. They report through one shared onResponseCall that
 * setOnResponseCall installs before the request. A reply with result 0 gives the status counters
 * plus the record list. Failures go to onFailure as the HTTP status code in string form.
 */
package com.zalnotra.net;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import com.zalnotra.entity.RedpacketRecordBean;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedpacketRequestUtil {
    private onResponseCall onResponseCall;
    /**
     * Unlike the lazy singleton, this field is public and can be reassigned from outside.
     */
    public static RedpacketRequestUtil mInstance;

    /**
     * Each call takes the class lock, so the first call creates the instance once, even under
     * concurrent access.
     */
    public static RedpacketRequestUtil getmInstance() {
        synchronized (RedpacketRequestUtil.class) {
            if (mInstance == null) {
                mInstance = new RedpacketRequestUtil();
            }
            return mInstance;
        }
    }

    public interface onResponseCall {
        void onSuccess(int status, int receivedNum, int packetNum, int totalNum, List<RedpacketRecordBean> list);

        void onFailure(String index);

    }

    /**
     * Returns this so a call can chain, as in
     * getmInstance().setOnResponseCall(cb).onRequestRedpacket(id). The listener replaces any
     * earlier one.
     */
    public RedpacketRequestUtil setOnResponseCall(RedpacketRequestUtil.onResponseCall onResponseCall) {
        this.onResponseCall = onResponseCall;
        return this;
    }

    /**
     * Attempts to grab the packet for the current user.
     */
    public void onRequestRedpacket(String packetId) {
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/grabRedPacket";
        RequestParams params = new RequestParams();
        params.put("packetId", packetId);
        params.put("userId", TKUserUtil.mySelf().getPeerId());
        params.put("userName", TKUserUtil.mySelf().getNickName());
        params.put("serial", RoomInfo.getInstance().getSerial());
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                // A non-zero result gives no callback. If "data" cannot be read as an array, the
                // exception is only printed and the listener hears nothing, unlike in the detail
                // request.
                if (object.optInt("result") == 0) {
                    if (onResponseCall != null) {
                        try {
                            ArrayList<RedpacketRecordBean> arrayList = new ArrayList<>();
                            JSONArray dataList = object.getJSONArray("data");
                            for (int i = 0; i < dataList.length(); i++) {
                                // Each record maps creatTime, userName, packetNum and userId to
                                // strings. A missing field becomes an empty string.
                                arrayList.add(
                                        new RedpacketRecordBean(
                                                ((JSONObject) dataList.get(i)).optString("creatTime"),
                                                ((JSONObject) dataList.get(i)).optString("userName"),
                                                ((JSONObject) dataList.get(i)).optString("packetNum"),
                                                ((JSONObject) dataList.get(i)).optString("userId")));
                            }
                            // onSuccess is called only after every record is parsed. The counters
                            // come from top-level fields, and a missing counter is read as 0.
                            onResponseCall.onSuccess(object.optInt("status"), object.optInt("receivedNum"), object.optInt("packetNum"), object.optInt("totalNum"), arrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject data) {
                if (onResponseCall != null) {
                    // statusCode here is the HTTP status that the helper reports.
                    onResponseCall.onFailure(String.valueOf(statusCode));
                }
            }
        });
    }

    /**
     * Queries a packet's status without grabbing it.
     */
    public void onRequestRedpacketDetail(String packetId) {
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/getPacketStatus";
        RequestParams params = new RequestParams();
        params.put("packetId", packetId);
        params.put("userId", TKUserUtil.mySelf().getPeerId());
        params.put("userName", TKUserUtil.mySelf().getNickName());
        params.put("serial", RoomInfo.getInstance().getSerial());
        // Teachers, assistants and patrol-parent users add queryList=1. Other roles omit the
        // parameter.
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant() || TKUserUtil.mySelf_isPatrolAndParent()) {
            params.put("queryList", "1");
        }
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                // Same parsing as onRequestRedpacket. A non-zero result produces no callback;
                // onFailure is called when the record array cannot be read, or on a transport
                // failure.
                if (object.optInt("result") == 0) {
                    if (onResponseCall != null) {
                        try {
                            ArrayList<RedpacketRecordBean> arrayList = new ArrayList<>();
                            JSONArray dataList = object.getJSONArray("data");
                            for (int i = 0; i < dataList.length(); i++) {
                                arrayList.add(
                                        new RedpacketRecordBean(
                                                ((JSONObject) dataList.get(i)).optString("creatTime"),
                                                ((JSONObject) dataList.get(i)).optString("userName"),
                                                ((JSONObject) dataList.get(i)).optString("packetNum"),
                                                ((JSONObject) dataList.get(i)).optString("userId")));
                            }
                            onResponseCall.onSuccess(object.optInt("status"), object.optInt("receivedNum"), object.optInt("packetNum"), object.optInt("totalNum"), arrayList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The HTTP status passed here comes from a reply that did arrive, so
                            // onFailure can receive a success code such as "200".
                            onResponseCall.onFailure(String.valueOf(statusCode));
                        }
                    }
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject data) {
                if (onResponseCall != null) {
                    onResponseCall.onFailure(String.valueOf(statusCode));
                }
            }
        });
    }
}
