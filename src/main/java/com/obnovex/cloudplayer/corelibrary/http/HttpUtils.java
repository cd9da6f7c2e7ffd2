package com.obnovex.cloudplayer.corelibrary.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnovex.cloudplayer.corelibrary.srt.SubtitleInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The player's requests to the video service: GET with the parameters in the query, POST with
 * them as a form; the JSON answer is read into the given class and handed to the callback on the
 * main thread. "version" and the company's id go along as headers.
 * <p>
 * The service's address is in each caller's URL. When the JVM property {@code cloudplayer.api.base}
 * is set, every request goes to that address instead, with the URL's path and query kept.
 */
public class HttpUtils {

    public static final String BASE_PROPERTY = "cloudplayer.api.base";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }

    public interface ObjectCallback<T> {
        void onSuccess(T data);

        void onFaileure(int code, Exception e);
    }

    public static <T> void doHttpReqeust(String method, String url, Map<String, ?> params,
                                         Class<T> cls, ObjectCallback<T> callback) {
        doHttpReqeust(method, url, params, null, null, cls, callback);
    }

    public static <T> void doHttpReqeust(String method, String url, Map<String, ?> params, String version,
                                         Class<T> cls, ObjectCallback<T> callback) {
        doHttpReqeust(method, url, params, version, null, cls, callback);
    }

    public static <T> void doHttpReqeust(String method, String url, Map<String, ?> params, String version,
                                         String companyId, Class<T> cls, ObjectCallback<T> callback) {
        doHttpReqeust(method, url, params, version, companyId, null, cls, callback);
    }

    /** The same, with the language of the answer's messages ("lang" header, e.g. "en-US"). */
    public static <T> void doHttpReqeust(String method, String url, Map<String, ?> params, String version,
                                         String companyId, String langTag, Class<T> cls, ObjectCallback<T> callback) {
        Request request;
        try {
            request = buildRequest(method, url, params, version, companyId);
            if (!TextUtils.isEmpty(langTag)) {
                request = request.newBuilder().header("lang", langTag).build();
            }
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onFaileure(-1, e));
            return;
        }
        send(request, callback, body -> GSON.fromJson(body, cls));
    }

    /** Downloads a subtitle file (SRT) and hands its lines to the callback on the main thread. */
    public static void DownLoadFile2String(String url, ObjectCallback<SubtitleInfo> callback) {
        Request request;
        try {
            request = new Request.Builder().url(rebase(url)).get().build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onFaileure(-1, e));
            return;
        }
        send(request, callback, SubtitleInfo::parse);
    }

    private interface BodyReader<T> {
        T read(String body) throws Exception;
    }

    /** Sends the request; a successful answer's body is read and handed on, on the main thread. */
    private static <T> void send(Request request, ObjectCallback<T> callback, BodyReader<T> reader) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFaileure(-1, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    int code = response.code();
                    if (!response.isSuccessful() || response.body() == null) {
                        MAIN.post(() -> callback.onFaileure(code, new IOException("HTTP " + code)));
                        return;
                    }
                    T data = reader.read(response.body().string());
                    MAIN.post(() -> callback.onSuccess(data));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onFaileure(-1, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The request for a call; the address is moved to the set base when there is one. */
    public static Request buildRequest(String method, String url, Map<String, ?> params, String version,
                                       String companyId) {
        HttpUrl httpUrl = HttpUrl.get(rebase(url));
        Request.Builder builder = new Request.Builder();
        if (!TextUtils.isEmpty(version)) {
            builder.header("version", version);
        }
        if (!TextUtils.isEmpty(companyId)) {
            builder.header("companyId", companyId);
        }
        if ("POST".equalsIgnoreCase(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(ub.build()).get();
        }
        return builder.build();
    }

    static String rebase(String url) {
        String base = System.getProperty(BASE_PROPERTY);
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        HttpUrl original = HttpUrl.get(url);
        HttpUrl target = HttpUrl.get(base);
        return original.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
