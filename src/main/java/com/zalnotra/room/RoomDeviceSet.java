/*
 * Keeps one shared object holding the local user's gift count and a class-size value, plus static
 * helpers that route call audio to the loudspeaker or a headset. getUserPropertyList posts a
 * signed request for the user's counters. Its callback finds the local user's drag, on-stage and
 * gift entries and publishes any positive values to every room member through
 * TKRoomManager.changeUserProperty. In customized builds with room type 0, it instead writes the
 * heart counters in Constant and fires the one static OnRefreshAiXin listener. onRelease drops the
 * singleton, so the next getmInstance starts from zero values.
 */
package com.zalnotra.room;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;

import com.talmeno.Constant;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.loopj.android.http.RequestParams;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomDeviceSet {

    /**
     * Created by getmInstance and cleared by onRelease; it is public, so other code can also read
     * or replace it directly.
     */
    public static RoomDeviceSet mInstance;

    /**
     * Written from the getUserPropertyList callback, narrowed from the long parsed out of the
     * response.
     */
    public int giftnum = 0;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public int bigOrSmallClass = 0;

    public static RoomDeviceSet getmInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (RoomDeviceSet.class) {
                if (mInstance == null) {
                    mInstance = new RoomDeviceSet();
                }
            }
        }
        return mInstance;
    }

    public void setBigOrSmallClass(int bigOrSmallClass) {
        this.bigOrSmallClass = bigOrSmallClass;
    }

    public int getBigOrSmallClass() {
        return bigOrSmallClass;
    }

    public void setGiftnum(int giftnum) {
        this.giftnum = giftnum;
    }

    public int getGiftnum() {
        return giftnum;
    }

    /**
     * 根据是否佩戴耳机切换扬声器：未佩戴耳机时使用扬声器，否则关闭扬声器
     *
     * @param context
     */
    public static void closeSpeaker(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                //耳机的判断
                if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                    TKRoomManager.getInstance().useLoudSpeaker(false);
                } else {
                    TKRoomManager.getInstance().useLoudSpeaker(true);
                    // Besides the room manager's flag, this sets the system communication mode and
                    // speakerphone; on TV-mode devices that step is skipped.
                    openSpeaker(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开扬声器
     *
     * @param context
     */
    public static void openSpeaker(Context context) {
        // Does nothing on TV-mode devices. This line is outside the try, so its exceptions reach
        // the caller; closeSpeaker catches them. Communication mode is set even when the
        // speakerphone is already on.
        if (((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                if (!audioManager.isSpeakerphoneOn()) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.setSpeakerphoneOn(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Its listener is held in a static field, so there is a single listener across all instances
     * and a new set replaces the old one.
     */
    public interface OnRefreshAiXin {
        void onRefresh();
    }

    public static OnRefreshAiXin onRefreshAiXin;

    public void setOnRefreshAiXin(OnRefreshAiXin onRefreshAiXin) {
        RoomDeviceSet.onRefreshAiXin = onRefreshAiXin;
    }

    /**
     * The request is posted asynchronously; all results arrive in the success callback, and
     * nothing is returned to the caller.
     */
    public static void getUserPropertyList(Context context) {
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/getUserPropertyList";
        String userId = TKUserUtil.mySelf().getPeerId();
        RequestParams params = new RequestParams();
        params.put("companyId", RoomInfo.getInstance().getCompanyid());
        params.put("serial", RoomInfo.getInstance().getSerial());
        params.put("userId", userId);
        // The same timestamp goes into the parameters and into postSign's signature arguments, so
        // both carry one value.
        long timestamp = System.currentTimeMillis();
        params.put("ts", timestamp);
        if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0) {
            params.put("receiveid", userId);
            // Inside this branch the room type was just checked to be 0, so this evaluates to 1
            // unless the room type changes between the two reads.
            params.put("isNeedSendgiftNum", RoomInfo.getInstance().getRoomType() == 0 ? 1 : 0);
        }

        HttpHelp.getInstance().postSign(url, RoomInfo.getInstance().getSerial(), userId, timestamp, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject json) {
                JSONObject object = null;
                JSONArray jsonArray = null;
                JSONObject jsonObject = null;
                try {
                    // A non-zero result skips all parsing and falls to the reset branch below.
                    if (json.optInt("result") == 0) {
                        int num = 0;
                        // Only the first entry whose userId matches is used; a num of 0 or a
                        // missing num is not published.
                        if (json.has("dragList")) {//拖拽次数
                            jsonArray = json.getJSONArray("dragList");
                            int len = jsonArray.length();
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    if (TextUtils.equals(jsonObject.optString("userId"), userId)) {
                                        num = jsonObject.optInt("num");
                                        if (num > 0) {
                                            TKRoomManager.getInstance().changeUserProperty(userId, RoomPubMsgToIdUtil.getInstance().getToAll(), "dragNum", num);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        if (json.has("onStageList")) {//上台次数
                            jsonArray = json.getJSONArray("onStageList");
                            int len = jsonArray.length();
                            if (len > 0) {
                                for (int i = 0; i < len; i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    if (TextUtils.equals(jsonObject.optString("userId"), userId)) {
                                        num = jsonObject.optInt("num");
                                        if (num > 0) {
                                            TKRoomManager.getInstance().changeUserProperty(userId, RoomPubMsgToIdUtil.getInstance().getToAll(), "onstageNum", num);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Both stay 0 when no giftinfo entry names this user as receiver.
                        long gifNum = 0, rewardId = 0;
                        if (json.has("roomGiftList")) {
                            object = json.getJSONObject("roomGiftList");
                            // optJSONArray yields null for a missing or non-array field, which
                            // skips the loop and the customized branch but still reaches
                            // setGiftnum with 0.
                            jsonArray = object.optJSONArray("giftinfo");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                final int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    if (TextUtils.equals(jsonObject.optString("receiveid"), userId)) {
                                        gifNum = jsonObject.optInt("giftnumber", 0);
                                        rewardId = jsonObject.optInt("reward_id", 0);
                                        break;
                                    }
                                }
                                if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0) {
                                    // Remaining hearts are 10 minus those already sent, e.g.
                                    // sendGiftNum 3 gives 7, and a missing field gives 10. The
                                    // return then skips setGiftnum and the UI-thread publishing.
                                    Constant.AIXIN_NUMBER = 10 - object.optInt("sendGiftNum");
                                    // gifNum came from optInt, so toIntExact cannot overflow here.
                                    Constant.AIXIN_STAR_COUNT = Math.toIntExact(gifNum);
                                    if (onRefreshAiXin != null) {
                                        onRefreshAiXin.onRefresh();
                                    }
                                    return;
                                }
                            }
                            // Final copies are needed because the anonymous Runnable captures
                            // them.
                            final long finalGifNum = gifNum;
                            final long finalRewardId = rewardId;
                            getmInstance().setGiftnum((int) gifNum);
                            // When context is not an Activity, the gift count is stored but not
                            // published to the room.
                            if (context instanceof Activity) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Zero values are neither stored locally nor sent to other
                                        // members.
                                        if (finalGifNum > 0) {
                                            TKUserUtil.mySelf().getProperties().put("giftnumber", finalGifNum);
                                            RoomSession.getInstance().getStudentTrophy().put(TKUserUtil.mySelf_peerId(), finalGifNum);
                                            TKRoomManager.getInstance().changeUserProperty(userId, RoomPubMsgToIdUtil.getInstance().getToAll(), "giftnumber", finalGifNum);
                                        }
                                        if (finalRewardId != 0) {
                                            TKUserUtil.mySelf().getProperties().put("trophyTitleId", finalRewardId);
                                            TKRoomManager.getInstance().changeUserProperty(userId, RoomPubMsgToIdUtil.getInstance().getToAll(), "trophyTitleId", finalRewardId);

                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // On a failed result the customized counters reset to the full 10 hearts
                        // and 0 stars, and the listener is notified.
                        if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0) {
                            Constant.AIXIN_NUMBER = 10;
                            Constant.AIXIN_STAR_COUNT = 0;
                            if (onRefreshAiXin != null) {
                                onRefreshAiXin.onRefresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The static listener is not cleared, and a later getmInstance builds a fresh object with
     * giftnum and bigOrSmallClass at 0.
     */
    public void onRelease() {
        mInstance = null;
    }

}
