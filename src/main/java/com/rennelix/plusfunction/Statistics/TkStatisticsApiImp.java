/*
 * Routes the statistics calls to the Umeng-backed singleton, passing along the app id and channel
 * given at construction. Each method first checks the static plugin type, so only the value 1 does
 * anything; any other value turns all three calls into no-ops.
 */
package com.rennelix.plusfunction.Statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class TkStatisticsApiImp implements TkStatisticsApi {

    /**
     * Public and mutable, so a change here affects every instance at once.
     */
    public static int STATISTICS_PLUGIN_TYPE = 1;//1 代表友盟

    private String appId;
    private String channel;

    public TkStatisticsApiImp(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    @Override
    public void initStatistics(Context context) {
        if (STATISTICS_PLUGIN_TYPE == 1) {
            // Both values must be non-empty to be used; if either is null or empty, the singleton
            // falls back to its default overload with a built-in key and channel.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channel)) {
                TkStatisticsUmengDomain.getInstance().initStatistics(context, appId, channel);
            } else {
                TkStatisticsUmengDomain.getInstance().initStatistics(context);
            }
        }
    }

    @Override
    public void onEventObject(String event, HashMap<String, Object> map) {
        if (STATISTICS_PLUGIN_TYPE == 1) {
            TkStatisticsUmengDomain.getInstance().onEventObject(event, map);
        }
    }

    @Override
    public void preInitStatistics(Context context) {
        if (STATISTICS_PLUGIN_TYPE == 1) {
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channel)) {
                TkStatisticsUmengDomain.getInstance().preInitStatistics(context, appId, channel);
            } else {
                TkStatisticsUmengDomain.getInstance().preInitStatistics(context);
            }
        }
    }


}
