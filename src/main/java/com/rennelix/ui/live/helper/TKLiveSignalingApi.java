/*
 * Publishes live room signaling messages through the room manager singleton: a sign-in notice
 * carrying the current user's peer id, and a question serialized to JSON. Each method builds its
 * JSON payload first and, on a JSONException, logs it instead of sending.
 */
package com.rennelix.ui.live.helper;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.rennelix.ui.live.model.TKMyQuestionModel;
import com.zalnotra.utils.TKJsonUtil;
import com.velmeren.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TKLiveSignalingApi {

    private static volatile TKLiveSignalingApi mInstance;

    private TKLiveSignalingApi (){
        if (mInstance != null){
            throw new RuntimeException("TKLiveSignalingApi instance is exist!");
        }
    }

    public static TKLiveSignalingApi getInstance(){
        if (mInstance == null){
            synchronized (TKLiveSignalingApi.class){
                if (mInstance == null){
                    mInstance = new TKLiveSignalingApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * 直播签到
     */
    public void sendSignalingSignIn(){
        JSONObject data = new JSONObject();
        try {
            data.put("id", TKRoomManager.getInstance().getMySelf().getPeerId());
            // Unlike the question message, this goes to the "__allSuperUsers" target rather than
            // to the to-all id.
            TKRoomManager.getInstance().pubMsg("UserSignIn", "UserSignIn", "__allSuperUsers", data.toString(),
                    false, "InitSignIn", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提问
     * @param question
     */
    public void sendSignalingMyQuestion(TKMyQuestionModel.MyQuestionData question){
        try {
            String questionStr = TKJsonUtil.objectToJson(question);

            //创建问答对象
            JSONObject data = new JSONObject();
            data.put("type", "question");
            // Parsing the serialized text back into a JSONObject nests it as an object, not a
            // quoted string; text that is not a JSON object throws, and nothing is sent.
            data.put("data", new JSONObject(questionStr));

            TKRoomManager.getInstance().pubMsg("questionAnswer", "questionAnswer",
                    RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(),
                    false, "questionAnswer", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
