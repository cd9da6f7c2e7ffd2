package com.velmeren.networkshcool.baselibrary.http.utils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain OkHttp calls to a URL outside the Retrofit services (the version update check).
 */
public class CallManager {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final String url;

    private CallManager(String url) {
        this.url = url;
    }

    public static CallManager getInstance(String url) {
        return new CallManager(url);
    }

    /** A form POST of the params to the URL, ready to enqueue. */
    public Call getPostRequest(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
