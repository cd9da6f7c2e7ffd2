package com.zalnotra.ui.live.helper;

import com.loopj.android.http.RequestParams;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.utils.TKLog;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;

import org.json.JSONObject;

/**
 * The classroom's requests to the room's web server that belong to the live lesson: a question
 * asked of the teacher.
 */
public class TKLiveApi {

    private static final TKLiveApi INSTANCE = new TKLiveApi();

    public static TKLiveApi getInstance() {
        return INSTANCE;
    }

    /** Asks the teacher a question: its text, or (type 2) the path of an uploaded picture. */
    public void requestAskQuestion(String content, int type) {
        RequestParams params = new RequestParams();
        params.put("serial", RoomInfo.getInstance().getSerial());
        params.put("userId", TKRoomManager.getInstance().getMySelf().getPeerId());
        params.put("userRoleId", TKRoomManager.getInstance().getMySelf().getRole());
        params.put("content", content);
        params.put("type", type);
        params.put("userName", TKRoomManager.getInstance().getMySelf().getNickName());
        HttpHelp.getInstance().post(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/askQuestion", params, new ResponseCallBack() {
            @Override
            public void success(int code, JSONObject jsonObject) {
            }

            @Override
            public void failure(int code, Throwable throwable, JSONObject jsonObject) {
                TKLog.uploadLog("askQuestion failed: " + code);
            }
        });
    }
}
