/*
 * Builds and caches the Retrofit services used for network calls. getService looks up a Retrofit
 * per base URL and version, creating it on first use. Each Retrofit gets a client derived from one
 * lazily built shared OkHttpClient, plus a per-version OkHttpInterceptor. Every request passes the
 * offline cache interceptor, then the method-name interceptor, then OkHttpInterceptor. The
 * method-name interceptor tags the response with a Request-ID that BaseSubscriber resolves.
 * OkHttpInterceptor adds query parameters and headers and fails over to the backup host on
 * connection errors.
 */
package com.velmeren.networkshcool.baselibrary.http;

import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velmeren.networkshcool.baselibrary.TKBaseApplication;
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;
import com.velmeren.networkshcool.baselibrary.http.utils.MethodNameTracker;
import com.velmeren.networkshcool.baselibrary.http.utils.NetEventListener;
import com.velmeren.networkshcool.baselibrary.http.utils.OfflineCacheInterceptor;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.AppUtils;
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.manager.AliLogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理器
 * - 全局唯一 OkHttpClient（共享连接池 / 缓存配置统一）
 * - 缓存对同一 (baseUrl#version) 的 Retrofit 实例
 * - Gson 预创建统一日期格式
 * - 与业务相关的拦截器（离线缓存、方法名追踪、域名切换）集中装配
 */
public class RetrofitServiceManager {

    public static final String TAG = "RetrofitServiceManager";

    /** 共享 Gson */
    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create();

    /** 单例 */
    private static volatile RetrofitServiceManager instance;

    /** 全局共享 OkHttpClient（懒加载） */
    private volatile OkHttpClient sharedClient;

    /**
     * 缓存 Retrofit 实例（按 baseUrl#version 区分）。
     * 由于 sharedClient 内注入同样的拦截器链，不同 baseUrl 仅需区分 baseUrl 与版本 Header。
     */
    private final ConcurrentHashMap<String, Retrofit> retrofitCache = new ConcurrentHashMap<>();

    /** 统一缓存大小（50MB） */
    private static final int CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Double-checked locking on the volatile field creates the manager once, even when several
     * threads call this first.
     */
    public static RetrofitServiceManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitServiceManager.class) {
                if (instance == null) {
                    instance = new RetrofitServiceManager();
                }
            }
        }
        return instance;
    }

    /** 创建或返回全局共享的 OkHttpClient */
    public OkHttpClient getSharedClient() {
        // Built once, on the first call. It needs TKBaseApplication.myApplication to be set, since
        // the cache directory comes from its application context.
        if (sharedClient == null) {
            synchronized (this) {
                if (sharedClient == null) {
                    // The pool keeps up to 15 idle connections for 5 minutes each. The cache holds
                    // up to CACHE_SIZE, 50 × 1024 × 1024 = 52,428,800 bytes, in an http_cache
                    // folder. Application interceptors run in the order added, so
                    // OfflineCacheInterceptor sees each call before MethodNameInterceptor.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            // 超时
                            .writeTimeout(MKHttpConfigs.WRITE_TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(MKHttpConfigs.READ_TIME_OUT, TimeUnit.SECONDS)
                            .connectTimeout(MKHttpConfigs.CONNECT_TIME_OUT, TimeUnit.SECONDS)
                            .callTimeout(MKHttpConfigs.CALL_TIME_OUT, TimeUnit.SECONDS)
                            // 连接失败时重试
                            .retryOnConnectionFailure(true)
                            // 连接池
                            .connectionPool(new ConnectionPool(15, 5, TimeUnit.MINUTES))
                            // 业务拦截器
                            .addInterceptor(new OfflineCacheInterceptor())
                            .addInterceptor(new MethodNameInterceptor())
                            .eventListenerFactory(new EventListener.Factory() {
                                @Override
                                public EventListener create(Call call) {
                                    // Each call gets its own NetEventListener instance.
                                    return new NetEventListener();
                                }
                            });

                    // 缓存目录
                    File cacheDir = new File(TKBaseApplication.myApplication.getApplicationContext().getCacheDir(), "http_cache");
                    Cache cache = new Cache(cacheDir, CACHE_SIZE);
                    builder.cache(cache);

                    sharedClient = builder.build();
                }
            }
        }
        return sharedClient;
    }

    /**
     * 取得或创建 Retrofit（缓存）。
     * @param baseUrl 服务器地址
     * @param version 版本识别（用于 Header 透传，服务端区分）
     */
    private Retrofit getRetrofit(String baseUrl, String version) {
        // Example: base A and version 2 give the key A#2. A second call with the same pair reuses
        // that Retrofit, while version 3 builds another.
        final String key = baseUrl + "#" + version;
        return retrofitCache.computeIfAbsent(key, k -> {
            // newBuilder keeps the shared client's pool, cache and interceptors and appends
            // OkHttpInterceptor after them. MethodNameInterceptor therefore records the URL before
            // timezone and lang are appended.
            OkHttpClient client = getSharedClient().newBuilder()
                    // 这里挂载需要针对版本头的业务拦截器
                    .addInterceptor(new OkHttpInterceptor(version))
                    .build();

            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .build();
        });
    }

    /**
     * 获取 Service 实例（内部复用 Retrofit/CallAdapter/Converter）
     */
    public <T> T getService(Class<T> clz, String baseUrl, String version) {
        // Each call creates a new service proxy, but the Retrofit behind it comes from the cache.
        return getRetrofit(baseUrl, version).create(clz);
    }

    /**
     * 构建通用请求头参数
     */
    private static Request buildRequestWithHeaders(Request request, String version) {

        //时区 语言
        HttpUrl httpUrl = request.url().newBuilder()
                .addQueryParameter("timezone", PublicPracticalMethodFromJAVA.getInstance().getCurrentTimeZone())
                .addQueryParameter("lang", MultiLanguageUtil.getInstance().getHttpLanguage(TKBaseApplication.myApplication.getApplicationContext()))
                .build();

        // The timezone and lang query parameters are appended rather than replaced, so this must
        // be applied to the unmodified request each time; the retry in OkHttpInterceptor does so.
        Request.Builder builder = request.newBuilder();
        // BaseSubscriber refreshes the stored token from Authorization response headers; getToken
        // turns it into this request's Authorization value.
        String token = AppPrefsUtil.getUserToken();
        //移除  header 中的 user-agent
        builder.removeHeader("User-Agent");
        builder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(TKBaseApplication.myApplication.getApplicationContext()) + "  versionname=" + AppUtils.getAppVersionName(TKBaseApplication.myApplication.getApplicationContext()));
        builder.addHeader("Content-Type", "application/json; charset=UTF-8");
        builder.addHeader("Authorization", PublicPracticalMethodFromJAVA.getInstance().getToken(token));
        // version is half of the Retrofit cache key, so every service created for that version
        // sends the same header.
        builder.addHeader("version", version);
        builder.addHeader("terminal-type", "1");
        //设置备用域名
       return   builder.url(MKHttpConfigs.getUrlType() == 1 ?
                httpUrl.newBuilder().scheme(httpUrl.scheme()).host(MKHttpConfigs.BASE_BACKUP).port(httpUrl.port()).build() : httpUrl).build();
    }

    /**
     * 业务拦截器：设置通用请求头及域名切换
     */
    public static class OkHttpInterceptor implements Interceptor {
        private final String version;

        public OkHttpInterceptor(String version) {
            this.version = version;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Kept unmodified so that both attempts rebuild headers and query parameters from it.
            Request request = chain.request();
            // 需要时恢复主域名
            if (MKHttpConfigs.shouldResetToPrimary()) {
                // Checked on every request before headers are built, so the host chosen in
                // buildRequestWithHeaders reflects any reset to the primary domain.
                MKHttpConfigs.resetToPrimary();
            }
            try {
                // Only unknown host, socket timeout and connect failure trigger failover. The
                // request is then retried once against the backup host (a timed-out POST or PATCH
                // is not retried), and a second failure propagates to the caller. Other
                // IOExceptions are not retried here.
                return chain.proceed(buildRequestWithHeaders(request, version));
            } catch (UnknownHostException | SocketTimeoutException | ConnectException e) {
                // 捕获域名解析失败/超时/连接失败时，切换到备用域名并重试一次
                MKHttpConfigs.switchToBackup();
                if (e instanceof SocketTimeoutException
                        && ("POST".equals(request.method()) || "PATCH".equals(request.method()))) {
                    throw e;
                }
                // switchToBackup has already run, so this rebuild picks the host again from
                // MKHttpConfigs at retry time.
                return chain.proceed(buildRequestWithHeaders(request, version));
            }
        }
    }

    /**
     * 方法名拦截器：记录请求的方法名，并在响应时装载
     */
    public  static class MethodNameInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Retrofit attaches an Invocation tag to each call made through a service interface;
            // requests without one pass straight through.
            Invocation invocation = request.tag(Invocation.class);

            if (invocation != null) {
                Method method = invocation.method();
                String methodName = method.getName(); // 获取方法名
                // Adding nanoTime to the URL tells repeated calls to the same URL apart.
                // BaseSubscriber reads this ID from the response header and removes the tracker
                // entry.
                String requestId = request.url() + "_" + System.nanoTime(); // 生成唯一标识
                MethodNameTracker.setMethodName(requestId, methodName);
                AliLogUtils.uploadLogWithAccount("[Request] url:" + request.url() + "_time_" + System.currentTimeMillis());
                // Only the response gets the header; the outgoing request is sent unchanged.
                Response response = chain.proceed(request);
                // 在响应头中添加 ID，用于识别
                return response.newBuilder()
                        .addHeader("Request-ID", requestId)
                        .build();
            } else {
                return chain.proceed(request);
            }
        }
    }
}
