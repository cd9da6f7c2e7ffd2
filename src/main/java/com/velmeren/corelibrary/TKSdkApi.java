/*
 * Static entry points that start live rooms, classrooms and recorded playback on one of two room
 * engines. Each join first stores the activity in the shared TkJoinRoomCallBack singleton. It then
 * registers that singleton as both the notify and the join callback on the chosen engine, and only
 * after that asks the engine to join. Room type 8 goes to TkLiveEngine and any other type goes to
 * RoomClient. All playback paths use RoomClient. configParam sets app branding on both engines'
 * function managers and is separate from the join calls.
 */
package com.velmeren.corelibrary;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rennelix.room.TkLiveEngine;
import com.zalnotra.room.RoomClient;
import com.zalnotra.tools.FunctionSetManage;

import java.util.HashMap;
import java.util.Map;

public class TKSdkApi {

    /**
     * @param context 应用上下文
     * @param appName app名称
     * @param appLog app logo src
     */
    public static void configParam(Context context, int appName, int appLog) {
        // Both the zalnotra and rennelix managers get the same name and logo, so both room
        // engines show the same branding.
        FunctionSetManage.getInstance().setAppName(appName);
        com.rennelix.tools.FunctionSetManage.getInstance().setAppName(appName);
        FunctionSetManage.getInstance().setAppLogo(appLog);
        com.rennelix.tools.FunctionSetManage.getInstance().setAppLogo(appLog);

        FunctionSetManage.getInstance().setAppLogo(appLog);
        // The loading image and chat report switch are set only on the zalnotra manager.
        FunctionSetManage.getInstance().setLoaddingGifImgSrc(R.drawable.tk_loadingpad);
        FunctionSetManage.getInstance().setShowChatReport(true);
    }

    /**
     * @param activity
     * @param model 进入课堂需要的参数model
     * @see TKJoinRoomModel
     */
    public static void joinRoom(Activity activity, TKJoinRoomModel model) {
        // The keys are the parameter names handed to the engine; model values go in as they are,
        // so a null field becomes a null map value, which HashMap accepts.
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("serial", model.getRoomId());                //房间号
        parmas.put("password", model.getPwd());                 //班级密码
        parmas.put("nickname", model.getNickName());            //昵称
        parmas.put("userrole", model.getUserRole());            //角色
        parmas.put("userid", model.getUserId());                //用户Id
        // The activity is stored before the join so that result codes arriving in callBack have an
        // activity to show toasts on.
        TkJoinRoomCallBack.getInstance().setActivity(activity);
        // The room type is a string here, so null or empty falls to RoomClient, and only the exact
        // text "8" selects the live engine; for example "08" still goes to RoomClient.
        if (!TextUtils.isEmpty(model.getRoomtype()) && model.getRoomtype().equals("8")) {
            TkLiveEngine.getInstance().regiestInterface(TkJoinRoomCallBack.getInstance(), TkJoinRoomCallBack.getInstance());
            TkLiveEngine.getInstance().joinRoom(activity, parmas);
        } else {
            RoomClient.getInstance().regiestInterface(TkJoinRoomCallBack.getInstance(), TkJoinRoomCallBack.getInstance());
            RoomClient.getInstance().joinRoom(activity, parmas);
        }

    }

    /**
     * @param activity
     * @param url   进入房间的地址
     * @param roomType  房间类型，8：直播间
     */
    public static void joinRoomByUrl(Activity activity, String url, int roomType) {
        TkJoinRoomCallBack.getInstance().setActivity(activity);
        // Unlike the model form, the room type is an int here, so 8 is compared directly.
        if (roomType == 8) {// 直播间，roomType=8时，进入直播间
            TkLiveEngine.getInstance().regiestInterface(TkJoinRoomCallBack.getInstance(), TkJoinRoomCallBack.getInstance());
            TkLiveEngine.getInstance().joinRoom(activity, url);
        } else {
            RoomClient.getInstance().regiestInterface(TkJoinRoomCallBack.getInstance(), TkJoinRoomCallBack.getInstance());
            RoomClient.getInstance().joinRoom(activity, url);
        }
    }

    //通过地址进入回放
    public static void joinPlayBackRoom(Activity activity, String url, int roomType){
        // Playback by url always runs on RoomClient, whatever roomType is passed.
        TkJoinRoomCallBack.getInstance().setActivity(activity);
        RoomClient.getInstance().regiestInterface(TkJoinRoomCallBack.getInstance(), TkJoinRoomCallBack.getInstance());
        RoomClient.getInstance().joinPlayBackRoom(activity, url);
    }
    //录制mp4回放
    public static void joinPlayMp4Back(Activity activity, TKJoinBackRoomModel model){
        // The title is sent under both title keys. The shared callback is registered before joining.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("mp4Title", model.getTitle());
        parmas.put("recordtitle", model.getTitle());
        parmas.put("serial", model.getRoomId());
        parmas.put("company_id", model.getCompanyId());
        parmas.put("user_id", model.getUserId());
        TkJoinRoomCallBack.getInstance().setActivity(activity);
        RoomClient.getInstance().regiestInterface(TkJoinRoomCallBack.getInstance(), TkJoinRoomCallBack.getInstance());
        RoomClient.getInstance().joinRoomWithMediaUrl(activity, model.getMp4url(), parmas);
    }
    /**
     * Normal playback sends a fixed playback host with the model's url as the path, plus the user
     * id for reports, the room id and the recording title.
     */
    public static void joinPlayBackNormalRoom(Activity mActivity, TKJoinBackRoomModel model) {
        Map<String, Object> parmars = new HashMap<>();
        parmars.put("host", "global.playback-host.example");
        parmars.put("path", model.getUrl());
        parmars.put("reportUserID", model.getUserId());
        parmars.put("serial", model.getRoomId());
        parmars.put("recordtitle", model.getTitle());
        TkJoinRoomCallBack.getInstance().setActivity(mActivity);
        RoomClient.getInstance().regiestInterface(TkJoinRoomCallBack.getInstance(), TkJoinRoomCallBack.getInstance());
        RoomClient.getInstance().joinPlayBackRoom(mActivity, parmars);
    }
    /**
     * @param activity
     * @param model 回放传入录制信息，没有的字段可以不传
     */
    public static void joinPlayBackRoom(Activity activity, TKJoinBackRoomModel model) {
        // A null or empty mp4 url selects normal recorded playback; any non-empty mp4 url plays
        // that file through joinPlayMp4Back.
        if (TextUtils.isEmpty(model.getMp4url())) {
            joinPlayBackNormalRoom(activity, model);
        } else if (!TextUtils.isEmpty(model.getMp4url())) {
            joinPlayMp4Back(activity,model);
        }
    }
}
