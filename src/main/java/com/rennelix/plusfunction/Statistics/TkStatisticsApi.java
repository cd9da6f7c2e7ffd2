package com.rennelix.plusfunction.Statistics;

import android.content.Context;

import java.util.HashMap;

/**
 * 统计功能接口
 * 规范接口名和参数
 */
public interface TkStatisticsApi {

    //使用友盟初始化统计
    void initStatistics(Context context);

    //友盟多参数事件上报
    void onEventObject(String event, HashMap<String, Object> map);

    //友盟预初始化
    void preInitStatistics(Context context);
}
