/*
 * Holds the backend endpoint URLs, each made by appending a fixed path to the base URL, and builds
 * the address of a web form page with its query string. All constants are static finals set when
 * the class is first initialized, so they keep the base URL RoomVariable returned at that moment,
 * and a later change to it is not seen here.
 */
package com.rennelix.ui.live.helper;

import android.text.TextUtils;

import com.rennelix.room.TkLiveInfo;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.room.RoomVariable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 直播常量
 *
 */
public class TKLiveConstants {

    /** The room's web server: the app's own backend (the one setting networkschool.api.base). */
    public static final String BASE_URL = RoomVariable.getInstance().getBaseUrl();

    public static final String URL_LIVE_SIGN_IN = BASE_URL + "/ClientAPI/signIn";

    public static final String URL_LIVE_QA_LIST = BASE_URL + "/ClientAPI/qaList";

    public static final String URL_LIVE_ASK_QUESTION = BASE_URL + "/ClientAPI/askQuestion";

    /**
     *  获取最新版本表单信息
     */
    public static final String URL_WEB_FORM_VERSION = BASE_URL + "/ClientAPI/getWebFormVersion";

    /**
     * 提交表单
     */
    public static final String URL_WEB_FORM_SUBMIT = BASE_URL + "/ClientAPI/submitForm";

    /**
     * 提交考试回顾表单
     */
    public static final String URL_WEB_FORM_ANSWER_REVIEW = BASE_URL + "/ClientAPI/answerReview";

    /**
     * 请求在线人数
     */
    public static final String URL_LIVE_ONLINE_NUMBER = BASE_URL + "/ClientAPI/serialOnlineNumber";

    /**
     * 获取房间聊天接口
     */
    public static final String IMLISTURI = BASE_URL + "/ClientAPI/getChatList";

    /**
     * 获取房间人数访问数量
     */
    public static final String VISITSURI = BASE_URL + "/ClientAPI/getRoomVisits";

    /**
     * 点赞
     */
    public static final String URL_LIVE_LIKE_NUM = BASE_URL + "/client/ui/v1/sendLikes";
    
    public static final String URL_GET_ROOM_FILE = BASE_URL + "/ClientAPI/getroomfile";

    /**
     * 获取表单url
     * @param FormPath 表单文件夹
     * @param mode 表单模式
     * @param formId 表单id
     * @param formNumber 表单编号
     * @param formType 表单类型
     * @param lang 语言
     */
    public static String getLiveFormUrl(String FormPath, String mode, String formId, String formNumber, String formType, String lang){
        // Example: FormPath "exam" gives BASE_URL + "/static/exam/index.html?", with FormPath
        // inserted as is, not encoded.
        String mURL = BASE_URL + "/static/" + FormPath + "/index.html?";

        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(mURL);
        try {
            // host_address is percent-encoded, because it carries the ':' and '/' of the
            // https base. The values from mode to user_name are percent-encoded as well.
            String hostAddr =  URLEncoder.encode(BASE_URL, "UTF-8");
            // client_type is always the literal app, so it needs no encoding.
            String clientType = "app";
            stringBuffer.append("client_type=").append(clientType);
            stringBuffer.append("&mode=").append(encodeValue(mode));
            stringBuffer.append("&host_address=").append(hostAddr);
            stringBuffer.append("&form_type=").append(encodeValue(formType));
            stringBuffer.append("&lang=").append(encodeValue(lang));
            stringBuffer.append("&form_id=").append(encodeValue(formId));
            stringBuffer.append("&user_id=").append(encodeValue(TKRoomManager.getInstance().getMySelf().getPeerId()));
            stringBuffer.append("&role=").append(encodeValue(TKRoomManager.getInstance().getMySelf().getRole()));
            stringBuffer.append("&companyid=").append(encodeValue(TkLiveInfo.getInstance().getCompanyid()));
            stringBuffer.append("&form_number=").append(encodeValue(formNumber));
            // Same serial choice as the submit request: the broadcast room number when it is
            // non-empty, else the live info serial.
            stringBuffer.append("&serial=").append(encodeValue(TextUtils.isEmpty(RenneLixModelManager.getInstance().getBroadcastRoomNumber()) ? TkLiveInfo.getInstance().getSerial() : RenneLixModelManager.getInstance().getBroadcastRoomNumber()));
            stringBuffer.append("&user_name=").append(encodeValue(TKRoomManager.getInstance().getMySelf().getNickName()));
            // Seconds since the epoch, from integer division of the millisecond clock; for
            // example, 1700000000123 ms gives 1700000000.
            stringBuffer.append("&startTime=").append(System.currentTimeMillis()/1000);
            if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null){
                // Added only when the check entity and its form exist, and appended without
                // encodeValue.
                stringBuffer.append("&formSign=" + TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * String.valueOf lets int ids and null through: a null becomes the text "null", and URLEncoder
     * turns a nickname "a b&c" into "a+b%26c".
     */
    private static String encodeValue(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
