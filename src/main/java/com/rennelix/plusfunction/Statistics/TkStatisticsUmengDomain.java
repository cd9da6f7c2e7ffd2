/*
 * Wraps the Umeng SDK in a lazily created process-wide instance. Either initStatistics or
 * preInitStatistics stores the context that onEventObject later hands to MobclickAgent, so one of
 * them has to run before any event is reported. The one-argument overloads delegate to the
 * three-argument ones with a fixed default key and channel.
 */
package com.rennelix.plusfunction.Statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * 友盟统计单例
 */
public class TkStatisticsUmengDomain {
    private Context mContext;
    private HashMap map;

    private static volatile TkStatisticsUmengDomain mInstance;

    private TkStatisticsUmengDomain() {
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Double-checked locking: the volatile field plus the second null test inside the lock ensure
     * only one instance is built even if threads race here.
     */
    public static TkStatisticsUmengDomain getInstance() {
        if (mInstance == null) {
            synchronized (TkStatisticsUmengDomain.class) {
                if (mInstance == null) {
                    mInstance = new TkStatisticsUmengDomain();
                }
            }
        }
        return mInstance;
    }

    /**
     * 使用默认key初始化
     */
    public void initStatistics(Context context) {
        initStatistics(context, "YOUR_UMENG_APP_KEY", "Umeng_Android");

    }

    public void initStatistics(Context context, String appId, String channel) {
        this.mContext = context;
        // Passes the application context rather than the given one; the device type is phone and
        // the final argument is an empty string.
        UMConfigure.init(mContext.getApplicationContext(),
                appId, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//设置页面收集模式

    }

    public void onEventObject(String event, HashMap<String, Object> map) {
        MobclickAgent.onEventObject(mContext, event, map);
    }

    /**
     * 使用默认key预初始化
     */
    public void preInitStatistics(Context context) {
        preInitStatistics(context, "YOUR_UMENG_APP_KEY", "Umeng_Android");

    }

    /**
     * 友盟预初始化
     *
     * @param context
     * @param appId
     * @param channel
     */
    public void preInitStatistics(Context context, String appId, String channel) {
        this.mContext = context;
        // Logging is switched on before preInit, so every preInit call enables SDK log output.
        UMConfigure.setLogEnabled(true);//设置日志模式打印
        UMConfigure.preInit(mContext.getApplicationContext(), appId, channel);

    }
}
