/*
 * Asks the room server to grab a red packet or to report its status, and hands the parsed record
 * list to one listener. Both requests build the URL from the TkLiveVariable scheme, host and port.
 * Each sends the packet id with the local user's peer id, nickname and the room serial, posting
 * through com.talmeno.http.HttpHelp. A single onResponseCall field on the shared instance receives
 * the outcome of both. A caller must therefore set it before requesting, and cannot tell from the
 * callback which endpoint replied.
 */
package com.rennelix.net;

import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import com.rennelix.entity.RedpacketRecordBean;
import com.rennelix.room.TkLiveInfo;
import com.rennelix.room.TkLiveVariable;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedpacketRequestUtil {
    /**
     * Created lazily in getmInstance.
     */
    public static RedpacketRequestUtil mInstance;

    /**
     * The one listener for both requests, and results are dropped while it is null. Replacing it
     * also redirects replies to requests already in flight.
     */
    private onResponseCall onResponseCall;

    public interface onResponseCall {
        void onSuccess(List<RedpacketRecordBean> recordBeanList, int receivedNum, int status);

        void onFailure(String msg);
    }

    /**
     * Locks on every call, not only the first, so getmInstance creates the object at most once
     * even under concurrent first calls.
     */
    public static RedpacketRequestUtil getmInstance() {
        synchronized (RedpacketRequestUtil.class) {
            if (mInstance == null) {
                mInstance = new RedpacketRequestUtil();
            }
            return mInstance;
        }
    }

    /**
     * Posts to /ClientAPI/grabRedPacket and returns at once; the outcome arrives later through
     * onResponseCall.
     */
    public void onRequestRedpacket(String packetId) {
        String mUrl = TkLiveVariable.scheme + "://" + TkLiveVariable.host + ":" + TkLiveVariable.port + "/ClientAPI/grabRedPacket";

        RequestParams params = new RequestParams();
        params.put("packetId", packetId);
        // Reads the local user from TKRoomManager at call time, so the request carries whoever is
        // the local peer when it is made.
        params.put("userId", TKRoomManager.getInstance().getMySelf().getPeerId());
        params.put("userName", TKRoomManager.getInstance().getMySelf().getNickName());
        params.put("serial", TkLiveInfo.getInstance().getSerial());

        // Goes through com.talmeno.http.HttpHelp, not com.rennelix.net.HttpHelp.
        com.talmeno.http.HttpHelp.getInstance().post(mUrl, params, new ResponseCallBack() {
            // optInt yields 0 for a missing result key, so a reply without a result field is
            // treated as success and parsed.
            @Override
            public void success(int statusCode, JSONObject responses) {
                // Only result == 0 reaches onSuccess. Any other result, like a transport failure,
                // reaches onFailure.
                if (responses.optInt("result") == 0) {
                    if (onResponseCall != null) {
                        try {
                            List<RedpacketRecordBean> list = new ArrayList<RedpacketRecordBean>();
                            // getJSONArray throws when data is missing or not an array. The catch
                            // below only prints the trace, so the listener then gets neither
                            // onSuccess nor onFailure.
                            JSONArray jsonArray = responses.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Passes creatTime, userName, packetNum and userId to the bean's
                                // constructor in that order; optString gives an empty string for
                                // any missing key.
                                list.add(new RedpacketRecordBean(((JSONObject) jsonArray.get(i)).optString("creatTime"),
                                        ((JSONObject) jsonArray.get(i)).optString("userName"),
                                        ((JSONObject) jsonArray.get(i)).optString("packetNum"),
                                        ((JSONObject) jsonArray.get(i)).optString("userId")));
                            }
                            // receivedNum and status also fall back to 0 when absent.
                            onResponseCall.onSuccess(list, responses.optInt("receivedNum"), responses.optInt("status"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (onResponseCall != null) {
                    // The non-zero result code is passed as text; for example, result 3 becomes
                    // "3".
                    onResponseCall.onFailure(String.valueOf(responses.optInt("result")));
                }
            }

            @Override
            public void failure(int errorCodes, Throwable throwable, JSONObject errorResponse) {
                if (onResponseCall != null) {
                    // Prefers the throwable's message; with no throwable the status code is sent
                    // as text, so 404 becomes "404".
                    onResponseCall.onFailure(throwable != null ? throwable.getMessage() : String.valueOf(errorCodes));
                }
            }
        });
    }

    /**
     * Same parameters, parsing and listener as onRequestRedpacket, but posted to
     * /ClientAPI/getPacketStatus.
     */
    public void onRequestRedpacketDetail(String packetId) {
        String mUrl = TkLiveVariable.scheme + "://" + TkLiveVariable.host + ":" + TkLiveVariable.port + "/ClientAPI/getPacketStatus";

        RequestParams params = new RequestParams();
        params.put("packetId", packetId);
        params.put("userId", TKRoomManager.getInstance().getMySelf().getPeerId());
        params.put("userName", TKRoomManager.getInstance().getMySelf().getNickName());
        params.put("serial", TkLiveInfo.getInstance().getSerial());

        com.talmeno.http.HttpHelp.getInstance().post(mUrl, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject responses) {
                if (responses.optInt("result") == 0) {
                    if (onResponseCall != null) {
                        try {
                            List<RedpacketRecordBean> list = new ArrayList<RedpacketRecordBean>();
                            JSONArray jsonArray = responses.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list.add(new RedpacketRecordBean(((JSONObject) jsonArray.get(i)).optString("creatTime"),
                                        ((JSONObject) jsonArray.get(i)).optString("userName"),
                                        ((JSONObject) jsonArray.get(i)).optString("packetNum"),
                                        ((JSONObject) jsonArray.get(i)).optString("userId")));
                            }
                            onResponseCall.onSuccess(list, responses.optInt("receivedNum"), responses.optInt("status"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (onResponseCall != null) {
                    onResponseCall.onFailure(String.valueOf(responses.optInt("result")));
                }
            }

            @Override
            public void failure(int errorCodes, Throwable throwable, JSONObject errorResponse) {
                if (onResponseCall != null) {
                    onResponseCall.onFailure(throwable != null ? throwable.getMessage() : String.valueOf(errorCodes));
                }
            }
        });
    }

    /**
     * Returns this so calls can chain, as in
     * getmInstance().setOnResponseCall(listener).onRequestRedpacket(id).
     */
    public RedpacketRequestUtil setOnResponseCall(RedpacketRequestUtil.onResponseCall onResponseCall) {
        this.onResponseCall = onResponseCall;
        return this;
    }
}
