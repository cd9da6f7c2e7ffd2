/*
 * Rewrites the caching headers of each response once the request has gone through the rest of the
 * chain, giving it a max-age chosen from substrings of the request's encoded path; a path that
 * matches none of the three checks returns the response untouched.
 */
package com.velmeren.networkshcool.baselibrary.http.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 响应拦截器：根据URL路径动态设置缓存策略
 * 不同类型数据设置不同的缓存时间
 */
public class CacheStrategyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        // 根据URL路径设置不同的缓存策略
        String path = chain.request().url().encodedPath();
        int cacheTime = 0;

        // Checks run in order and the first match wins, so a path such as /course/lesson/list gets
        // 300 seconds, not 120.
        if (path.contains("user/company")) {
            // 用户公司信息：10分钟缓存
            cacheTime = 10 * 60;
        } else if (path.contains("course")) {
            // 课程相关：5分钟缓存
            cacheTime = 5 * 60;
        } else if (path.contains("lesson")) {
            // 课堂相关：2分钟缓存
            cacheTime = 2 * 60;
        }

        if (cacheTime > 0) {
            return response.newBuilder()
                    .header("Cache-Control", "max-age=" + cacheTime)  // 设置缓存过期时间
                    .removeHeader("Pragma")  // 移除Pragma头
                    .build();
        } else {
            return response;  // 不缓存
        }
    }
}
