/*
 * Tracks, for the local user, whether chat is banned for everyone, whether the user is blacklisted
 * and whether asking questions is disabled, and persists the last two so they survive leaving and
 * re-entering a room. Each persisted list is a JSON object in shared preferences keyed by room
 * serial, holding the peer id, role and time the flag was set. The set methods update the
 * in-memory flag and the user's property map, then write or remove the current room's entry. The
 * getMeCatch methods, run on entry, prune entries older than eight hours and re-send a still-valid
 * flag as a user property. Both lists use the same logic on separate keys.
 */
package com.rennelix.utils;

import android.app.Activity;

import com.TKLiveUISDK.R;
import com.rennelix.room.TkLiveInfo;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.utils.SharePreferencesHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListUtil {

    private static BlackListUtil INSTANCE;
    private final String BLACKLIST = "inblacklist";
    private final String DISABLE_QUESTION = "disableQuestion";
    private final String BLACK_LIST_PATH = "inblacklist_path";
    private final String DISABLE_QUESTION_PATH = "disableQuestion_path";
    private boolean isBanChat;//是否禁止聊天
    private boolean isEveryoneBanChat;//全体禁言
    private boolean isBlackList;//是否拉入黑名单
    private boolean isDisableQuestion;//是否禁止提问

    private BlackListUtil() {
    }

    /**
     * Missing data reads as "{}" and unparsable data as an empty object, so a following write
     * replaces corrupt content instead of failing.
     */
    private JSONObject readStored(Activity activity, String path, String key) {
        try {
            return new JSONObject(SharePreferencesHelper.getString(activity, path, key, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Lazily created under a class lock; resetInstance drops it so the next call builds a fresh
     * object.
     */
    public static BlackListUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (BlackListUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BlackListUtil();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * The everyone-ban flag also sets the individual chat-ban flag, and in this class it is the
     * only place that sets it.
     */
    public void setEveryoneBan(boolean isEveryoneBan) {
        this.isEveryoneBanChat = isEveryoneBan;
        isBanChat = isEveryoneBan;
    }

    public boolean isBan() {
        // Either a chat ban or a blacklist entry counts as banned.
        return isBanChat || isBlackList;
    }

    /**
     * Chooses the hint for the input box in order: everyone banned, then blacklisted, otherwise
     * the normal input hint.
     */
    public int getBanString() {
        if (isBanChat && isEveryoneBanChat) {
            return R.string.tklive_everyone_ban_chat;
        } else if (isBlackList) {
            return R.string.tklive_black_list;
        }
        return R.string.tklive_hint_inputpop;
    }

    /**
     * 重置单例
     */
    public void resetInstance(){
        // Only the chat-ban flags are cleared here; code still holding the old instance keeps its
        // other flags.
        isBanChat = false;
        isEveryoneBanChat = false;
        INSTANCE = null;
    }


    /**
     * 初始化本地8h集合，及添加该用户到房间的全体列表
     *
     * @param activity
     */
    public void getMeCatchBlackState(Activity activity) {
        // Stored shape: {serial: {"peerid": ..., "role": ..., "ts": millis}}; when nothing is
        // stored the default "{}" is empty and the method does nothing.
        String json = SharePreferencesHelper.getString(activity, BLACK_LIST_PATH, BLACKLIST, "{}");
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.length() > 0) {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String serial = keys.next();
                    // Only the current room's entry is checked against the local user; other
                    // rooms' entries are only aged out.
                    if (serial.equals(TkLiveInfo.getInstance().getSerial())) {
                        JSONObject serialJson = jsonObject.optJSONObject(TkLiveInfo.getInstance().getSerial());
                        if (serialJson.length() > 0) {
                            String peerId = serialJson.optString("peerid");
                            int role = serialJson.optInt("role");
                            long ts = serialJson.optLong("ts");
                            // The entry applies only if both the peer id and the role match the
                            // current user, so the same device under another user or role is not
                            // flagged.
                            if (peerId.equals(TKUserUtil.mySelf_peerId()) && role == TKUserUtil.mySelf().getRole()) {
                                long time = System.currentTimeMillis() - ts;
                                // 1000*60*60*8 is 28,800,000 ms, eight hours, and fits an int.
                                // Example: ts set three hours ago gives 10,800,000, below the
                                // limit, so the blacklist flag is re-sent to "__allSuperUsers"
                                // with the nickname.
                                if (time < 1000 * 60 * 60 * 8) {
                                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                                    stringObjectHashMap.put(BLACKLIST, true);
                                    stringObjectHashMap.put("nickname", TKUserUtil.mySelf().getNickName());
                                    TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), "__allSuperUsers", stringObjectHashMap);
                                } else {
                                    // Removing through the key iterator drops the expired entry
                                    // from the object that is written back below.
                                    keys.remove();
                                }
                            }
                        }
                    } else {
                        JSONObject serialJson = jsonObject.optJSONObject(serial);
                        long ts = serialJson.optLong("ts");
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1000 * 60 * 60 * 8) {
                            keys.remove();
                        }
                    }
                }
                // The pruned object is written back whenever the stored object was non-empty, even
                // if nothing changed.
                SharePreferencesHelper.putString(activity, BLACK_LIST_PATH, BLACKLIST, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否被拉入黑名单
     *
     * @param activity
     * @param isEnabled 是否被拉入黑名单
     */
    public void setBlackList(Activity activity, boolean isEnabled) {
        // Only students and spectators are tracked; other roles leave flags and storage untouched.
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) {
            Map<String, Object> mProperties = TKUserUtil.mySelf().getProperties();
            // Also recorded in the local user's property map and in isBlackList, which isBan and
            // getBanString read.
            mProperties.put(BLACKLIST, isEnabled);
            isBlackList = isEnabled;
            if (isEnabled) {
                // The stored JSON is read first, so entries for other rooms are kept when a ban
                // is set.
                JSONObject jsonObject = readStored(activity, BLACK_LIST_PATH, BLACKLIST);
                JSONObject object = new JSONObject();
                try {
                    object.put("peerid", TKUserUtil.mySelf().getPeerId());
                    object.put("role", TKUserUtil.mySelf().getRole());
                    object.put("ts", System.currentTimeMillis());
                    // Putting under the serial replaces an earlier entry for the same room,
                    // restarting its eight-hour window from now.
                    jsonObject.put(TkLiveInfo.getInstance().getSerial(), object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SharePreferencesHelper.putString(activity, BLACK_LIST_PATH, BLACKLIST, jsonObject.toString());
            } else {
                try {
                    //获取sp
                    String json = SharePreferencesHelper.getString(activity, BLACK_LIST_PATH, BLACKLIST, "{}");
                    JSONObject jsonObject = new JSONObject(json);
                    // With nothing stored there is nothing to remove and no write happens.
                    if (jsonObject.length() > 0) {
                        //移除这个课堂数据
                        if (jsonObject.has(TkLiveInfo.getInstance().getSerial())) {
                            jsonObject.remove(TkLiveInfo.getInstance().getSerial());
                        }
                        SharePreferencesHelper.putString(activity, BLACK_LIST_PATH, BLACKLIST, jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化本地8h集合，及添加该用户到房间的禁止提问列表
     *
     * @param activity
     */
    public void getMeCatchDisableQuestionState(Activity activity) {
        // Same flow as getMeCatchBlackState on the question-disable key; a still-valid entry
        // re-sends the disableQuestion property.
        String json = SharePreferencesHelper.getString(activity, DISABLE_QUESTION_PATH, DISABLE_QUESTION, "{}");
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.length() > 0) {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String serial = keys.next();
                    if (serial.equals(TkLiveInfo.getInstance().getSerial())) {
                        JSONObject serialJson = jsonObject.optJSONObject(TkLiveInfo.getInstance().getSerial());
                        if (serialJson.length() > 0) {
                            String peerId = serialJson.optString("peerid");
                            int role = serialJson.optInt("role");
                            long ts = serialJson.optLong("ts");
                            if (peerId.equals(TKUserUtil.mySelf_peerId()) && role == TKUserUtil.mySelf().getRole()) {
                                long time = System.currentTimeMillis() - ts;
                                // For a matching user the flag is restored while under eight hours
                                // since ts; at or past eight hours the current room's entry is
                                // dropped.
                                if (time < 1000 * 60 * 60 * 8) {
                                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                                    stringObjectHashMap.put(DISABLE_QUESTION, true);
                                    stringObjectHashMap.put("nickname", TKUserUtil.mySelf().getNickName());
                                    TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), "__allSuperUsers", stringObjectHashMap);
                                } else {
                                    keys.remove();
                                }
                            }
                        }
                    } else {
                        JSONObject serialJson = jsonObject.optJSONObject(serial);
                        long ts = serialJson.optLong("ts");
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1000 * 60 * 60 * 8) {
                            keys.remove();
                        }
                    }
                }
                SharePreferencesHelper.putString(activity, DISABLE_QUESTION_PATH, DISABLE_QUESTION, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否被拉入禁止提问名单
     *
     * @param activity
     * @param isEnabled 是否被拉入禁止提问名单
     */
    public void setDisableQuestion(Activity activity, boolean isEnabled) {
        // Mirrors setBlackList on the disable-question key and file; only students and spectators
        // are affected.
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) {
            Map<String, Object> mProperties = TKUserUtil.mySelf().getProperties();
            mProperties.put(DISABLE_QUESTION, isEnabled);
            isDisableQuestion = isEnabled;
            if (isEnabled) {
                JSONObject jsonObject = readStored(activity, DISABLE_QUESTION_PATH, DISABLE_QUESTION);
                JSONObject object = new JSONObject();
                try {
                    object.put("peerid", TKUserUtil.mySelf().getPeerId());
                    object.put("role", TKUserUtil.mySelf().getRole());
                    object.put("ts", System.currentTimeMillis());
                    // Keyed by serial, so each room holds at most one entry and a repeat call
                    // refreshes its timestamp.
                    jsonObject.put(TkLiveInfo.getInstance().getSerial(), object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SharePreferencesHelper.putString(activity, DISABLE_QUESTION_PATH, DISABLE_QUESTION, jsonObject.toString());
            } else {
                try {
                    //获取sp
                    String json = SharePreferencesHelper.getString(activity, DISABLE_QUESTION_PATH, DISABLE_QUESTION, "{}");
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.length() > 0) {
                        //移除这个课堂数据
                        if (jsonObject.has(TkLiveInfo.getInstance().getSerial())) {
                            // Removing the room entry stops the flag from being restored on
                            // re-entry; other rooms' entries stay.
                            jsonObject.remove(TkLiveInfo.getInstance().getSerial());
                        }
                        SharePreferencesHelper.putString(activity, DISABLE_QUESTION_PATH, DISABLE_QUESTION, jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
