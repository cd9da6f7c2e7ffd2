/*
 * Keeps a process-wide map from a params string to a method name, plus a second map recording when
 * each key was stored. setMethodName writes both maps, getMethodName reads only the first and
 * returns an empty string for unknown keys, and cleanupExpired drops entries older than five
 * minutes from both.
 */
package com.velmeren.networkshcool.baselibrary.http.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MethodNameTracker {
    private static final ConcurrentHashMap<String, String> methodNameMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Long> timestampMap = new ConcurrentHashMap<>(); // 记录保存时间
    private static final long EXPIRE_MS = 5 * 60 * 1000; // 5分钟过期

    public static void setMethodName(String params, String methodName) {
        methodNameMap.put(params, methodName);
        timestampMap.put(params, System.currentTimeMillis());
    }

    public static String getMethodName(String params) {
        return methodNameMap.getOrDefault(params, "");
    }

    public static void remove(String params) {
        methodNameMap.remove(params);
        timestampMap.remove(params);
    }

    /**
     * 清理过期条目
     */
    public static void cleanupExpired() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Long>> it = timestampMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Long> entry = it.next();
            // An entry stored at 1,000 ms is removed once now passes 301,000 ms; keys are walked
            // through timestampMap, and the name map is pruned by the same key.
            if (now - entry.getValue() > EXPIRE_MS) {
                methodNameMap.remove(entry.getKey());
                it.remove();
            }
        }
    }
}
