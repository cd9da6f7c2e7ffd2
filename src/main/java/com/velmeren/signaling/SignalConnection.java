/*
 * Defines the base for one signaling channel: subclasses supply init, connect, send and
 * disconnect, while the final methods fix how these are called. initConnection runs init only when
 * the channel is not yet connected, sendMessage forwards to the subclass send, and disAllConnect
 * clears the shared cacheMap before disconnecting. cacheMap and the direct host/IP pair are
 * static, so every instance shares them, including both channels named by the two type constants.
 */
package com.velmeren.signaling;

import android.content.Context;
import android.util.Log;

import com.velmeren.signaling.entity.CacheMap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 1.创建、连接和维护服务器信息，如保证连接特性，心跳重连等；
 * 2.SignalConnection为双通道信令并发使用，故加入SignalConnectionType标识类型，以方便使用。
 */

public abstract class SignalConnection<T extends SignalingParams> {
    public final static String SIGNALCONNECTION_IM = "signalConnection_im";
    public final static String SIGNALCONNECTION_VELMEREN = "signalConnection_velmeRen";

    /**
     * Kept in source only, so it marks values such as the two type constants without any runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SIGNALCONNECTION {
    }

    public abstract void init(Context context, final T params, RoomListener roomListener);
    public abstract void destory();
    public abstract void connect();
    public abstract boolean connected();
    public abstract void close();
    public abstract void getGroupOnlineMemberCount(OnlineMemberCountCallback callback);
    public interface OnlineMemberCountCallback {
        /**
         * 返回群组中的在线成员数
         * @param onlineMembersCount 在线成员数
         */
        void callback(int onlineMembersCount);
    }

    /**
     * Static and shared by all connections; the socket implementation stores message uuids here to
     * drop repeats.
     */
    public static final CacheMap<String, String> cacheMap = new CacheMap<>();
    public boolean isUseIM = false;

    /**
     * Read by subclasses when building a transport; both stay null until setDirectIp is called.
     */
    protected static String sDirectHost, sDirectIp;

    /**
     * Set both values together, since a null in either one makes the socket implementation skip
     * the DNS bypass.
     */
    public static void setDirectIp(String host, String ip) {
        sDirectHost = host;
        sDirectIp = ip;
        Log.i("SignalConnection", "setDirectIp: " + host + " -> " + ip);
    }

    /**
     * A call on an already connected channel is ignored, so new params do not replace the ones in
     * use.
     */
    public final void initConnection(Context context, final T params, RoomListener roomListener) {
        if(!connected()) {
            init(context, params, roomListener);
        }
    }

    public void setIsUseIM(boolean isUseIM) {
        this.isUseIM = isUseIM;
    }

    public final void sendMessage(String eventName, Object request, Object... args) {
        sendMessageToConnection(eventName, request, args);
    }

    abstract void sendMessageToConnection(String eventName, Object request, Object... args);

    abstract void disconnect();

    /**
     * Clearing the uuid cache first means a later session does not drop messages whose uuid was
     * seen before.
     */
    public final void disAllConnect() {
        if (cacheMap != null) {
            cacheMap.clear();
        }
        disconnect();
    }

    /**
     * 如果为双通道这里会出现两个
     *
     * @return SIGNALCONNECTION IM 以及 VELMEREN
     */
    public abstract String getConnectionType();

}
