/*
 * Passes requests through unchanged while the device is online; when offline it rewrites them to
 * be answered only from the HTTP cache, accepting entries up to seven days stale.
 */
package com.velmeren.networkshcool.baselibrary.http.utils;

import com.velmeren.networkshcool.baselibrary.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器：离线缓存策略
 * 无网络时强制使用缓存，有网络时正常请求
 */
public class OfflineCacheInterceptor implements Interceptor {

    // 缓存有效期：7天（604800秒）
    private static final int MAX_STALE_SECONDS = 7 * 24 * 60 * 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // With only-if-cached and no usable cached entry, OkHttp answers with a 504 instead of
        // using the network.
        if (!NetworkUtils.isConnected()) {
            // 无网络时，强制使用缓存（只读取缓存，不发起网络请求）
            request = request.newBuilder()
                    .header("Cache-Control", "only-if-cached, max-stale=" + MAX_STALE_SECONDS)
                    .build();
        }

        return chain.proceed(request);
    }
}
