package com.zalnotra.plusfunction;

/**
 * The classroom's plug-ins: the share plug-in, built on first use without keys of its own.
 */
public class TKPluginsManager {

    private static volatile TKPluginsManager instance;
    private TkShareApi shareApi;

    public static TKPluginsManager getInstance() {
        if (instance == null) {
            synchronized (TKPluginsManager.class) {
                if (instance == null) {
                    instance = new TKPluginsManager();
                }
            }
        }
        return instance;
    }

    public synchronized TkShareApi getShareApi() {
        if (shareApi == null) {
            shareApi = new TkShareApiImp(null, null);
        }
        return shareApi;
    }
}
