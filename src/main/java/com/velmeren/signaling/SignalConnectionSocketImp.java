/*
 * Implements the velmeRen signaling channel over a socket.io client: init only stores the URL,
 * event names, flags and path, and connect then builds the socket, subscribes each event name and
 * starts it. Incoming events pass through ListenerEx to onRecMsg, which maps lifecycle events to
 * RoomListener callbacks and drops repeated messages by uuid using the shared cacheMap. Replies to
 * sent messages pass through AckEx to onResponse together with the original request. Every access
 * to mIo is guarded by mSocketLock. The transport client is chosen on each connect: a DNS-bypass
 * OkHttp client when a direct host and IP are set, otherwise the static TLS client when secure
 * sockets are requested.
 */
package com.velmeren.signaling;

import android.content.Context;
import android.text.TextUtils;

import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.entity.TK_ROOM_TYPE;
import com.velmeren.signaling.io.tksocket.client.Ack;
import com.velmeren.signaling.io.tksocket.client.IO;
import com.velmeren.signaling.io.tksocket.client.Socket;
import com.velmeren.signaling.io.tksocket.emitter.Emitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import com.elvishew.xlog.XLog;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class SignalConnectionSocketImp extends SignalConnection<SignalConnectionSocketImp.Params> {
    public static final String TAG = "SignalConnection";
    public String connectionType;
    /**
     * Null until the first connect and replaced by each later one; read and written only under
     * mSocketLock.
     */
    private Socket mIo;
    private Object mSocketLock = new Object();
    private RoomListener listener = null;
    private String mStrUrl;
    private String[] methods;
    /**
     * Makes onRoomConnectionLost fire once per outage; it is reset by connect(), and by the
     * connect and disconnect events.
     */
    private boolean reconnectReported;
    private boolean userScureSocket = false;
    /**
     * When true, the uuid check in onRecMsg is skipped and every message is delivered.
     */
    private boolean roomPlayback = false;
    private String path = "/socket.io";

    /**
     * Built once by the static initializer and left null if that fails; it also serves as the base
     * for the bypass client.
     */
    private static OkHttpClient sOkHttpClient;

    private interface SignalCall {
        void call(String methodName, Object... args);
    }

    private interface SignalAck {
        void call(String methodName, Object[] args, Object obj1, Object obj2);// methodName,send args,resend obj,callback obj
    }

    /**
     * Binds the event name to the handler, so the single onRecMsg knows which event fired.
     */
    private class ListenerEx implements Emitter.Listener {
        public final String event;
        public final SignalCall fn;

        public ListenerEx(String event, SignalCall fn) {
            this.fn = fn;
            this.event = event;
        }

        @Override
        public void call(Object... objects) {
            fn.call(event, objects);
        }
    }

    /**
     * Carries the event name and the request object, so a reply can be matched back to what was
     * sent.
     */
    private class AckEx implements Ack {
        public final String event;
        public final SignalAck fn;
        public final Object object, userarg;

        public AckEx(String event, Object object, Object userarg, SignalAck fn) {
            this.event = event;
            this.object = object;
            this.fn = fn;
            this.userarg = userarg;
        }

        @Override
        public void call(Object... args) {
            fn.call(event, args, object, userarg);
        }
    }

    /**
     * Does nothing when no listener has been set through init.
     */
    private SignalCall onRecMsg = new SignalCall() {
        @Override
        public void call(String methodName, Object... args) {
            if (listener != null) {
                if (methodName == "connect") {
                    reconnectReported = false;
                    listener.onRoomConnected(SignalConnection.SIGNALCONNECTION_VELMEREN);
                } else if (methodName == "disconnect") {
                    reconnectReported = false;
                    // For IM class rooms the socket is also disconnected here before the listener
                    // is told.
                    if (TK_ROOM_TYPE.isIMClass(TKRoomManagerImpl.getInstance().getRoomType())) {
                        disconnect();
                    }
                    // The first argument is passed on as the disconnect reason, so this expects at
                    // least one argument.
                    listener.onRoomDisconnected(String.valueOf(args[0]), SignalConnection.SIGNALCONNECTION_VELMEREN);
                } else if (methodName == "reconnect") {
                    // Example: reconnect, reconnect, connect gives one onRoomConnectionLost,
                    // because the second reconnect sees the flag already set.
                    if (reconnectReported) return;
                    reconnectReported = true;
                    listener.onRoomConnectionLost(SignalConnection.SIGNALCONNECTION_VELMEREN);
                } else if (methodName == "reconnect_attempt") {
                    listener.onRoomReconnectAttempt(args, SignalConnection.SIGNALCONNECTION_VELMEREN);
                } else if (methodName == "connect_error" || methodName == "connect_timeout" || methodName == "error") {
                    listener.onRoomConnectionError(args, SignalConnection.SIGNALCONNECTION_VELMEREN, methodName);
                } else {
                    //房间uuid防重复
                    if (!roomPlayback && args.length > 0) {
                        Object object = args[0];
                        if (object instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) object;
                            if (jsonObject.has("uuid")) {
                                String uuid = jsonObject.optString("uuid");
                                if (!TextUtils.isEmpty(uuid)) {
                                    if (SignalConnection.cacheMap.containsKey(uuid)) {
                                        return;
                                    }
                                }
                                SignalConnection.cacheMap.put(uuid, uuid);
                            }
                        }
                    }

                    listener.onRoomNotification(methodName, args, SignalConnection.SIGNALCONNECTION_VELMEREN, false);
                }
            }
        }
    };

    /**
     * Forwards the server's acknowledgement together with the request object kept by AckEx.
     */
    private SignalAck onResponse = new SignalAck() {
        @Override
        public void call(String methodName, Object[] args, Object object, Object userarg) {
            if (listener != null) {
                listener.onRoomResponse(methodName, args, object, userarg, SignalConnection.SIGNALCONNECTION_VELMEREN);
            }
        }
    };

    /**
     * 为 socket.io 设置 DNS bypass，使用 OkHttp 客户端。
     * 当设置了直连 IP 时用它替换域名，其他情况走系统 DNS。
     */
    private static OkHttpClient buildDnsBypassClient() {
        // Returns null when either value is missing, so connect falls back to the static client or
        // the default transport.
        if (sDirectHost == null || sDirectIp == null) return null;

        OkHttpClient.Builder builder;
        // Starting from the static client keeps its TLS settings and only swaps the DNS resolver.
        if (sOkHttpClient != null) {
            builder = sOkHttpClient.newBuilder();
        } else {
            builder = new OkHttpClient.Builder();
        }

        builder.dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // Only an exact match on the configured host name uses the direct IP; all other
                // names go through system DNS.
                if (sDirectHost.equals(hostname)) {
                    XLog.i("DNS bypass: " + sDirectHost + " -> " + sDirectIp, TAG, 0);
                    return Collections.singletonList(InetAddress.getByName(sDirectIp));
                }
                return Dns.SYSTEM.lookup(hostname);
            }
        });

        return builder.build();
    }

    static {
        // A failure here is only printed, leaving sOkHttpClient null so secure sockets get no
        // custom client.
        try {
            prepareOkHttpClient();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a JKS keystore from a file, builds key and trust managers from it, and wraps a TLSv1
     * context into the static client.
     */
    private static void prepareOkHttpClient() throws GeneralSecurityException, IOException {
        final KeyStore keyStore = KeyStore.getInstance("JKS");
        File file = new File("src/test/resources/keystore.jks");
        FileInputStream keyStoreStream = new FileInputStream(file);
        try {
            keyStore.load(keyStoreStream, "password".toCharArray());
        } finally {
            keyStoreStream.close();
        }

        final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509");
        keyManagerFactory.init(keyStore, "password".toCharArray());
        final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("SunX509");
        trustManagerFactory.init(keyStore);
        final SSLContext sslContext = SSLContext.getInstance("TLSv1");
        sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

        sOkHttpClient = new OkHttpClient.Builder()
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return hostname.equals("localhost"); //The Hostname of your server. For being able to auth locally
                    }
                }).sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0])
                .build();

    }

    @Override
    public void getGroupOnlineMemberCount(SignalConnection.OnlineMemberCountCallback callback) {
    }

    /**
     * Holds the values that init copies into the connection; the outer class reads the private
     * fields directly.
     */
    public static class Params extends SignalingParams {
        private String uri;
        private String[] methods;
        private boolean userScureSocket;
        private boolean roomPlayback;
        private String path;

        public Params(String uri, String[] methods, boolean userScureSocket, boolean roomPlayback, String path) {
            this.uri = uri;
            this.methods = methods;
            this.userScureSocket = userScureSocket;
            this.roomPlayback = roomPlayback;
            this.path = path;
        }
    }

    @Override
    public void destory() {

    }

    /**
     * Only stores settings; no socket exists until connect is called.
     */
    @Override
    public void init(Context context, Params params, RoomListener roomListener) {
        mStrUrl = params.uri;
        this.listener = roomListener;
        methods = params.methods;
        userScureSocket = params.userScureSocket;
        roomPlayback = params.roomPlayback;
        path = params.path;
        connectionType = SIGNALCONNECTION_VELMEREN;
    }

    @Override
    public void connect() {
        // An existing live socket is kept, and an empty URL is logged and skipped without creating
        // a socket.
        if (connected()) {
            return;
        }

        if (TextUtils.isEmpty(mStrUrl)) {
            XLog.i("connect url =  null", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }

        // Reset before a new socket is built, so the first reconnect on it is reported.
        reconnectReported = false;
        // 指定链接
        IO.Options opt = new IO.Options();

        // DNS bypass + OkHttp 客户端：用于 socket.io 传输
        OkHttpClient dnsClient = buildDnsBypassClient();
        // The bypass client wins when present; otherwise the static client is used only for secure
        // sockets, and if neither applies the socket library's own transport is used.
        if (dnsClient != null) {
            opt.callFactory = dnsClient;
            opt.webSocketFactory = dnsClient;
        } else if (userScureSocket) {
            opt.callFactory = sOkHttpClient;
            opt.webSocketFactory = sOkHttpClient;
        }

        //设置传输方式
        opt.transports = new String[]{"websocket"};
        opt.forceNew = false;
        opt.reconnection = true;
        opt.path = path;


        synchronized (mSocketLock) {
            try {
                // A malformed URL is rethrown unchecked, so connect fails loudly instead of
                // leaving mIo unset.
                mIo = IO.socket(mStrUrl, opt);
                XLog.i("connect = url = " + mStrUrl + " opt = " + opt.path, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }

            // Only the listed event names reach onRecMsg; methods comes from init, so init must
            // run before connect.
            for (int i = 0; i < methods.length; i++) {
                mIo.on(methods[i], new ListenerEx(methods[i], onRecMsg));
            }

            //启动连接
            mIo.connect();
        }
    }

    @Override
    public boolean connected() {
        // False when no socket has been created yet.
        synchronized (mSocketLock) {
            boolean connected = false;
            if (mIo != null) {
                if (mIo.connected()) {
                    connected = true;
                }
            }
            return connected;
        }
    }

    @Override
    public void close() {
        synchronized (mSocketLock) {
            if (mIo != null) {
                mIo.close();
            }
        }
    }

    @Override
    public void disconnect() {
        synchronized (mSocketLock) {
            if (mIo != null) {
                mIo.disconnect();
            }
        }
    }

    /**
     * Only args are emitted; the request object stays local in AckEx and the user argument is
     * always null.
     */
    @Override
    public void sendMessageToConnection(String eventName, Object request, Object... args) {
        synchronized (mSocketLock) {
            if (mIo != null) {
                mIo.emit(eventName, args, new AckEx(eventName, request, null, onResponse));
            }
        }
    }


    /**
     * Always the velmeRen type, matching the connectionType value set in init.
     */
    @Override
    public String getConnectionType() {
        return SIGNALCONNECTION_VELMEREN;
    }
}
