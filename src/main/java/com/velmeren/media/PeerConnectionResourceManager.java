package com.velmeren.media;

import android.util.Log;

import com.velmeren.utils.LooperExecutor;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.tkwebrtc.MediaConstraints;
import org.tkwebrtc.MediaStream;
import org.tkwebrtc.PeerConnection;
import org.tkwebrtc.PeerConnectionFactory;

import com.elvishew.xlog.XLog;

/**
 * Peer connection(PeerConnection) Manager 维护一个房间下的所有连接，增加/移除 , Sets the volume of remote media stream
 */
final class PeerConnectionResourceManager {
    /**
     * Keeps one TKPeerConnection per stream id. Executor tasks read the map as well as direct
     * callers, hence ConcurrentHashMap.
     */
    private static final String TAG = "PCResourceManager";

    // PeerConnection connections map. Key is streamID, value is connection
    private ConcurrentHashMap<String, TKPeerConnection> connections;

    private TKMediaEngine.NBMPeerConnectionParameters peerConnectionParameters;
    private PeerConnectionFactory factory;
    private String localId;
    private boolean videoCallEnabled;
    private boolean preferH264;
    private boolean preferIsac;
    private LooperExecutor executor;
    private boolean isRoomPlayBack = false;
    PeerConnectionResourceManager(PeerConnectionFactory factory, TKMediaEngine.NBMPeerConnectionParameters peerConnectionParameters, LooperExecutor executor, String localId, boolean isRoomPlayBack) {
        this.peerConnectionParameters = peerConnectionParameters;
        this.executor = executor;
        this.factory = factory;
        videoCallEnabled = peerConnectionParameters.videoCallEnabled;
        this.localId = localId;
        this.isRoomPlayBack = isRoomPlayBack;

        // H264 and ISAC are preferred only when the configured codec name equals the enum's
        // string. A null codec means no preference, and H264 also needs video enabled.
        preferH264 = videoCallEnabled && peerConnectionParameters.videoCodec != null && peerConnectionParameters.videoCodec.equals(TKMediaConfiguration.NBMVideoCodec.H264.toString());
        preferIsac = peerConnectionParameters.audioCodec != null && peerConnectionParameters.audioCodec.equals(TKMediaConfiguration.NBMAudioCodec.ISAC.toString());

        connections = new ConcurrentHashMap<>();
    }

    /**
     * This only changes which id closeAllConnections closes first. Existing connections keep the
     * localId they were created with.
     */
    void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * Create a peerConnection
     * @param sp this room SignalingParameters
     * @param pcConstraints PeerConnection configuration
     * @param connectionId streamId
     * @param isLocalStream is self stream，you can pass true
     * @return peerConnection
     */
    TKPeerConnection createPeerConnection(TKMediaEngine.SignalingParameters sp, MediaConstraints pcConstraints, String connectionId, boolean isLocalStream) {
        XLog.i("createPeerConnection connectionId= " + connectionId + " islocal=" + isLocalStream + " pcConstraints=" + pcConstraints.toString(), TAG, 0);

        // list iceServers initialize, left empty
        List<PeerConnection.IceServer> iceServers = new LinkedList<>();

        // The ICE server list is empty, so no STUN or TURN servers are configured here.
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);

        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;    // Bundle policy to apply.
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;    // RTCP/RTP mux policy. only RTCP/RTP can be multiplexed
        // Plan B semantics is chosen instead of the Unified Plan default, so SDP handling must
        // follow Plan B.
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;         // SDP - Specifies whether PLAN_B SDP semantics should be used instead of default UNIFIED_PLAN SDP

        // Create the TKPeerConnection instance.
        TKPeerConnection tkpc = new TKPeerConnection(connectionId, preferIsac, videoCallEnabled, preferH264, peerConnectionParameters, localId, isRoomPlayBack);

        // tkpc is passed in as the observer, so it must exist before the native connection and
        // gets it afterwards through setPc.
        PeerConnection peerConnection = factory.createPeerConnection(rtcConfig, pcConstraints, tkpc);

        tkpc.setPc(peerConnection);

        // Put PeerConnection TKpeerConnections Map.
        connections.put(connectionId, tkpc);

        Log.d(TAG, "Peer connection created.");
        return tkpc;
    }

    /**
     * get connection
     * @param connectionId
     * @return TKPeerConnection
     */
    TKPeerConnection getConnection(String connectionId) {
        // Returns null both for an empty map and for an unknown id.
        return (this.connections.size() == 0) ? null : this.connections.get(connectionId);
    }

    /**
     * get all connections
     * @return Collection<TKPeerConnection>
     */
    Collection<TKPeerConnection> getConnections() {
        // This is a live view of the map, so later adds and removes show through.
        return this.connections.values();
    }

    /**
     * Close and remove connection
     * @param connectionId Stream's id of the connection to close
     */
    void closeConnection(String connectionId) {
        // The entry is removed before closing so lookups no longer find a closing connection. An
        // unknown id does nothing.
        TKPeerConnection conn = connections.remove(connectionId);
        if(conn != null){
            conn.close();
        }
    }

    /**
     * Close all connections.
     */
    void closeAllConnections() {

        // First, close the local connection.
        if (connections.containsKey(localId)) {
            // The local connection is closed first. The rest are then closed in place and the map
            // is cleared afterwards.
            closeConnection(localId);
        }

        // Close any peer connections available.
        for (TKPeerConnection tkpc : connections.values()) {
            tkpc.close();
        }

        connections.clear();
    }

    void setRemoteStreamAudioVolume(final String streamId, final double volume){
        // Runs later on the executor and looks the stream up at run time. A missing id or a stream
        // without audio tracks is a no-op, and only the first audio track changes.
        executor.execute(new Runnable() {
                             @Override
                             public void run() {
                                 TKPeerConnection conn = connections.get(streamId);
                                 MediaStream stream = conn != null ? conn.getMediaStream() : null;
                                 if(stream != null && stream.audioTracks.size() > 0){
                                     stream.audioTracks.get(0).setVolume(volume);
                                 }
                             }
                         }
        );
    }

    void setEnableRemoteStreamAudio(final String streamId, final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Same lookup as the volume setter, so only the first audio track is enabled or
                // disabled.
                TKPeerConnection conn = connections.get(streamId);
                MediaStream stream = conn != null ? conn.getMediaStream() : null;
                if (stream != null && stream.audioTracks.size() > 0) {
                    stream.audioTracks.get(0).setEnabled(enable);
                    // Stack index 2 takes the line number of the frame that is logged.
                    XLog.i("setEnableRemoteStreamAudio " + "setEnable " +" enable= "+enable+" " +" streamId = "+streamId
                            , TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }
        });
    }

    
}
