/*
 * Builds the form-encoded requests the live room sends to its backend and posts them through the
 * shared HTTP helper, filling RequestParams from the current room and user singletons before each
 * call. Results come back only through the ResponseCallBack passed in, except when asking a
 * question, which uses a callback stored earlier by setAskQuestionCallBack. The form requests pick
 * the room serial the same way: the broadcast room number when it is non-empty, otherwise the live
 * info serial. The class itself is a lazily created singleton.
 */
package com.rennelix.ui.live.helper;

import android.text.TextUtils;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import com.rennelix.room.TkLiveInfo;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.velmeren.room.TKRoomManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKLiveApi {

    /**
     * volatile so that a thread seeing a non-null reference in the unlocked check also sees a
     * fully built object.
     */
    private static volatile TKLiveApi mInstance;

    /**
     * Throws once an instance has been stored, so only the first construction through getInstance
     * succeeds.
     */
    private TKLiveApi() {
        if (mInstance != null) {
            throw new RuntimeException("TKLiveApi instance is exist!");
        }
    }

    public static TKLiveApi getInstance() {
        // Checked once without the lock for speed and again inside it, so two threads racing on
        // first use still create just one instance.
        if (mInstance == null) {
            synchronized (TKLiveApi.class) {
                if (mInstance == null) {
                    mInstance = new TKLiveApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * 请求问答列表数据
     */
    public void requestQAData(String title, int pageNum, ResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", TkLiveInfo.getInstance().getSerial());
        /** 页数 */
        requestParams.put("pageNum", pageNum);
        /** 列表排序 */
        requestParams.put("listOrder", 0);
        requestParams.put("pageListOrder", 1);
        // Any title other than these two sends only the common paging fields, with no userId or
        // isPublish field.
        if (title.equals("type_my_question")) {
            // 获取我的问题
            requestParams.put("userId", TKRoomManager.getInstance().getMySelf().getPeerId());
        } else if (title.equals("type_published_question")) {
            // 获取已发布问答
            requestParams.put("isPublish", 1);
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_LIVE_QA_LIST, requestParams, callBack);
    }

    /**
     * Only requestAskQuestion uses this field, so its reply goes to whatever callback
     * setAskQuestionCallBack last stored.
     */
    private ResponseCallBack askQuestionCallBack;

    /**
     * 直播 - 提问
     */
    public void requestAskQuestion(String content, int type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", TkLiveInfo.getInstance().getSerial());
        /** 用户id */
        requestParams.put("userId", TKRoomManager.getInstance().getMySelf().getPeerId());
        /** 用户身份id */
        requestParams.put("userRoleId", TKRoomManager.getInstance().getMySelf().getRole());
        /** 问答内容 */
        requestParams.put("content", content);
        /** 问题类型 */
        requestParams.put("type", type);
        /** 用户姓名 */
        requestParams.put("userName", TKRoomManager.getInstance().getMySelf().getNickName());
        HttpHelp.getInstance().post(TKLiveConstants.URL_LIVE_ASK_QUESTION, requestParams, askQuestionCallBack);
    }

    /**
     * 签到
     * @param id
     * @param callBack
     */
    public void requestSignIn(String id, ResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", TkLiveInfo.getInstance().getSerial());
        // Keys here are all lower case (signinid, userid, userroleid, username), unlike the
        // camel-case userId and userRoleId of the question requests, so keep them as written.
        requestParams.put("signinid", id);
        requestParams.put("userid", TKRoomManager.getInstance().getMySelf().getPeerId());
        requestParams.put("userroleid", TKRoomManager.getInstance().getMySelf().getRole());
        requestParams.put("username", TKRoomManager.getInstance().getMySelf().getNickName());
        HttpHelp.getInstance().post(TKLiveConstants.URL_LIVE_SIGN_IN, requestParams, callBack);
    }

    /**
     * 获取表单版本
     * @param callBack
     */
    public void getWebFormVersion(ResponseCallBack callBack) {
        // A plain GET with no parameters, so unlike the other calls it carries no serial or user
        // fields.
        HttpHelp.getInstance().onGet(TKLiveConstants.URL_WEB_FORM_VERSION, callBack);
    }

    /**
     * 提交表单
     */
    public void requestSubmitForm(String formId, String formType, String browerType, JSONObject jsonObject, ResponseCallBack callBack){
        RequestParams requestParams = new RequestParams();
        requestParams.put("companyid", TkLiveInfo.getInstance().getCompanyid());
        requestParams.put("type", 0);
        requestParams.put("formid", formId);
        requestParams.put("userid", TKRoomManager.getInstance().getMySelf().getPeerId());
        requestParams.put("lang", browerType);
        requestParams.put("form_number", formType);
        // Example: a broadcast room number of "" or null falls back to getSerial(), and any
        // non-empty value is sent in its place.
        requestParams.put("serial", TextUtils.isEmpty(RenneLixModelManager.getInstance().getBroadcastRoomNumber()) ? TkLiveInfo.getInstance().getSerial() : RenneLixModelManager.getInstance().getBroadcastRoomNumber());

        try {
            // A null form sends an empty answer field; otherwise each entry of the "answer" array
            // becomes its own bracket-indexed field.
            if (jsonObject != null) {
                JSONArray jlist = jsonObject.getJSONArray("answer");
                for (int i = 0; i < jlist.length(); i++) {
                    Object obj = jlist.get(i);
                    // Example: answer ["A", ["B","C"]] yields answer[0]=A, answer[1][0]=B and
                    // answer[1][1]=C, so one nested level is flattened and deeper arrays are put
                    // as whole values.
                    if (obj instanceof JSONArray) {
                        JSONArray list = (JSONArray) obj;
                        for (int j = 0; j < list.length(); j++) {
                            requestParams.put("answer[" + i + "][" + j + "]", list.get(j));
                        }
                    } else {
                        requestParams.put("answer[" + i + "]", obj);
                    }
                }
            } else {
                requestParams.put("answer", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // formSign is attached only when the room check entity and its form both exist; otherwise
        // the field is left out.
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null){
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_WEB_FORM_SUBMIT, requestParams, callBack);
    }

    /**
     * 考试回顾提交表单
     */
    public void requestAnswerReview(String formId, String formType, ResponseCallBack callBack){

        // Identifies the form to review by id, number, serial, user and company; unlike a submit,
        // it carries no answers, type or lang.
        RequestParams requestParams = new RequestParams();
        requestParams.put("formid", formId);
        requestParams.put("serial", TextUtils.isEmpty(RenneLixModelManager.getInstance().getBroadcastRoomNumber()) ? TkLiveInfo.getInstance().getSerial() : RenneLixModelManager.getInstance().getBroadcastRoomNumber());
        requestParams.put("userid", TKRoomManager.getInstance().getMySelf().getPeerId());
        requestParams.put("companyid", TkLiveInfo.getInstance().getCompanyid());
        requestParams.put("form_number", formType);
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null){
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_WEB_FORM_ANSWER_REVIEW, requestParams, callBack);
    }

    /**
     * 请求在线人数
     */
    public void requestOnlineNumber(ResponseCallBack callBack){
        // Sends the live info serial directly, without the broadcast room number fallback used by
        // the form requests.
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", TkLiveInfo.getInstance().getSerial());
        requestParams.put("companyid", TkLiveInfo.getInstance().getCompanyid());
        HttpHelp.getInstance().post(TKLiveConstants.URL_LIVE_ONLINE_NUMBER, requestParams, callBack);
    }

    /**
     * Replaces any earlier callback and is never cleared here, so one stored callback receives
     * every later question reply.
     */
    public void setAskQuestionCallBack(ResponseCallBack askQuestionCallBack) {
        this.askQuestionCallBack = askQuestionCallBack;
    }
    
    /**
     * 请求房间课件列表
     */
    public void requestRoomFile(ResponseCallBack callBack){
    	RequestParams requestParams = new RequestParams();
    	requestParams.put("serial", TkLiveInfo.getInstance().getSerial());
    	HttpHelp.getInstance().post(TKLiveConstants.URL_GET_ROOM_FILE, requestParams, callBack);
    }
}
