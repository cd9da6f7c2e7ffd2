/*
 * Declares the room HTTP calls as annotated interface methods: each annotation gives the endpoint
 * path relative to the base URL, and each method takes that base URL, a body as a map or JSON
 * string, and a Respose callback typed to the expected reply. The base URL is passed on every
 * call, so the same declarations serve whatever server the caller targets. The int constants at
 * the end name status codes that callers can compare against server replies.
 */
package com.velmeren.room.net;

import com.velmeren.base.net.GET;
import com.velmeren.base.net.NetService;
import com.velmeren.base.net.POST;
import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.ServerAreaRespose;

import java.util.Map;

public interface RoomNetService extends NetService {
    /**
     * 获得当前所在的服务器区域列表
     */
    @POST("ClientAPI/getserverarea")
    void getServiceAreaList(String baseUrl, Map<String,Object> params, Respose<ServerAreaRespose> callBack);

    /**
     * 获得配置信息
     */
    @POST("ClientAPI/getconfig")
    void getConfig(String baseUrl, Map<String,String> params, Respose<RoomConfig> callBack);

    /**
     * 检查教室密码
     */
    @POST("ClientAPI/checkroom")
    void checkRoom(String baseUrl, Map<String, Object> params, Respose<CheckRoomEntity> callBack);

   /**
     * 获取地区location
     */
    @POST("ClientAPI/getPlatForm")
    void getPlatForm(String baseUrl, Map<String, Object> params, Respose<String> callBack);

    /**
     * 向房间发送参数上报,如版本号等
     */
    @POST("")
    void sendRoomParameters(String baseUrl, String jsonStr, Respose<String> callBack);


    @POST("ClientAPI/networkequipmentcount")
    void sendFrameBadCount(String baseUrl, Map<String,Object> bodyJson, Respose<String> callBack);


    /**
     * These two send a raw JSON string body instead of a map, and hand back the reply as an
     * unparsed String.
     */
    @POST("ClientAPI/getroomusernum")
    void getRoomUserNum(String baseUrl, String jsonStr, Respose<String> callBack);

    @POST("ClientAPI/getroomusers")
    void getRoomUserList(String baseUrl, String jsonStr, Respose<String> callBack);

    @POST("ClientAPI/getULiveStream")
    void getULiveStream(String baseUrl, Map<String ,String> bodyParams, Respose<String> callBack);

    @POST("ClientAPI/getroomfile")
    void getRoomFile(String baseUrl, Map<String ,String> bodyParams, Respose<String> callBack);

    /**
     * The path is empty, so the url argument is the whole target and queryParams only add to it.
     */
    @GET("")
    void getPlayBackRoomJson(String url, Map<String,String> queryParams, Respose<String> callBack);


    @GET("ClientAPI/getClientIP")
    void getClientIP(String baseUrl, Map<String, String> queryParams, Respose<String> callBack);

    /**
     * Status codes for room entry: the 300x values concern company, server and classroom validity,
     * the 4xxx values concern room limits, existence and password checks.
     */
    int SUCCESS_COMPANY_FROZEN=3002;
    int SUCCESS_SERVER_EXPIRED=3001;
    int SUCCESS_CLASSROOM_EXPIRED=3003;
    int SUCCESS_CLASSROOM_LIMIT_ENTER_ROOM=4117;
    int SUCCESS_CLASSROOM_NOT_EXIST=4007;
    int SUCCESS_CLASSROOM_PASSWORD_ERROR=4008;
    int SUCCESS_CLASSROOM_NEED_PASSWORD=4110;
}
