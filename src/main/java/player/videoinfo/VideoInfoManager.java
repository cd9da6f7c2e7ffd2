package player.videoinfo;

import java.util.HashSet;

import app.proxy.ProxyServer;

/**
 * Singleton that owns the local proxy server.
 */
public class VideoInfoManager implements ProxyServer.Delegate {

    /**
     * Stays -1 until the adapter has been initialized.
     */
    public int initState = -1;
    public HashSet<VideoInfoRequest> pendingRequests = new HashSet<>();
    public static VideoInfoManager instance;
    public ProxyServer proxyServer;

    /**
     * Creating the instance also starts the proxy server, so the first call on any thread carries
     * that cost.
     */
    public static synchronized VideoInfoManager getInstance() {
        if (instance == null) {
            instance = new VideoInfoManager();
        }
        return instance;
    }

    public VideoInfoManager() {
        proxyServer = new ProxyServer(this);
        proxyServer.checkAndStart();
    }


}
