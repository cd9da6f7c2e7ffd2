/*
 * Wraps two AsyncHttpClient instances behind a lazily created singleton to send GET and POST
 * requests whose replies are read as JSON, signed POSTs, and binary or file downloads, handing
 * each result to a caller-supplied callback. Ordinary calls run on client; postPriority runs on
 * priorityClient, which has its own smaller pool, a 15 second timeout and no library retries. When
 * a JSON request whose url contains the checked host prefix fails, its handler resends it with the
 * host swapped for BACKUP_LINE; the callback gets the failure of that resend, or of a url outside
 * that prefix. The circular-redirect setting lives on the shared client and stays as the last
 * caller left it.
 */
package com.talmeno.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import com.velmeren.utils.UserSig;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelp {

    /**
     * Shared by post, both postSign overloads, postRedirects, onGet, the JSON-body posts and both
     * downloads, so its redirect parameter is common state for all of them.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Used only by postPriority and its backup-host resend, so priority requests never wait in the
     * main pool's queue.
     */
    private final AsyncHttpClient priorityClient = new AsyncHttpClient();
    /**
     * Host swapped in on failover; a url that already contains it counts as already failed over,
     * which stops further resends.
     */
    private static final String BACKUP_LINE = "main.lessonhub-b.example";

    /**
     * volatile so the unsynchronized read in getInstance cannot see a partly built object.
     */
    private static volatile HttpHelp instance;

    /**
     * With a bounded queue, ThreadPoolExecutor adds threads past the core count only once the
     * queue is full. With long-running requests, requests 1 to 7 get core threads, 8 to 71 wait in
     * the 64-slot queue, and 72 to 94 start extra threads up to 30. The 95th makes the oldest
     * queued request drop, so none of its handler methods run. The priority pool follows the same
     * steps with 3, 16 and 10: the 27th request drops the oldest queued one.
     */
    private HttpHelp() {
        // 1. 基础请求池 (7-30个)，用于 post, get, postSign
        client.setThreadPool(new ThreadPoolExecutor(
                7,                          // 核心线程数：7 个
                30,                         // 最大线程数：队列满时最多扩充至 30 个
                60L,                        // 空闲存活时间：非核心线程闲置 60 秒后回收
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(64), // 任务缓冲队列
                new ThreadPoolExecutor.DiscardOldestPolicy() // 兜底策略：队列满+线程满时，直接丢弃最老的任务
        ));

        // 2. 高优先级请求池 (3-10个)，用于 postPriority
        priorityClient.setThreadPool(new ThreadPoolExecutor(
                3,
                10,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(16),
                new ThreadPoolExecutor.DiscardOldestPolicy()
        ));

        // 15 * 1000 milliseconds, so a priority request gives up after 15 seconds rather than the
        // library default.
        priorityClient.setTimeout(15 * 1000);
        // Zero retries and zero pause between retries, so a failed priority request goes straight
        // to onFailure and the backup-host resend.
        priorityClient.setMaxRetriesAndTimeout(0, 0);

        // getInstance assigns instance only after this constructor returns, so the check fires
        // only for a second construction once the singleton exists, such as one made through
        // reflection.
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Double-checked locking: once instance is set, callers skip the lock, and the inner check
     * stops two threads that both saw null from building two objects.
     */
    public static HttpHelp getInstance() {
        if (instance == null) {
            synchronized (HttpHelp.class) {
                if (instance == null) {
                    instance = new HttpHelp();
                }
            }
        }
        return instance;
    }

    public void post(String url, ResponseCallBack back) {
        // A fresh empty RequestParams instead of null keeps the filedata test false, so the
        // request stays eligible for failover.
        post(url, new RequestParams(), back);
    }

    public void post(String url, RequestParams params, ResponseCallBack callBack) {
        // Resets the shared setting to false; it stays false for later requests on client until
        // postRedirects or downLoad turns it on again.
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
        sendPost(url, params, callBack);
    }

    /**
     * Unlike post, this leaves the redirect setting alone, so it runs with whatever the last
     * caller set. The signature is built from appId, privateKey and expiration written as a
     * decimal string.
     */
    public void postSign(String url, String appId, String privateKey, long expiration, RequestParams params, ResponseCallBack callBack) {
        String sign = UserSig.GenerateUserSig("tk-ui", appId, privateKey, String.valueOf(expiration));
        // The sign is sent as a header of this request only, and of its resend to the backup host.
        sendPost(url, new Header[]{new BasicHeader("Tk-Sign", sign)}, params, callBack);
    }

    public void postRedirects(String url, RequestParams params, ResponseCallBack callBack) {
        // Stays true on the shared client after this call, until post or a sendPost failover
        // resend sets it back to false.
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        sendPost(url, params, callBack);
    }

    public void postPriority(String url, RequestParams params, ResponseCallBack callBack) {
        // Touches only priorityClient, so it never changes the redirect setting that requests on
        // client use.
        priorityClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
        sendPostPriority(url, params, callBack);
    }

    /**
     * The resend goes back through postPriority, so it uses priorityClient again with the same
     * pool, timeout and zero retries.
     */
    private void sendPostPriority(final String url, final RequestParams params, final ResponseCallBack callBack) {
        priorityClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (null != callBack) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Failover moves a request from main.lessonhub-a.example to BACKUP_LINE. A url
                // that already contains BACKUP_LINE skips this branch, so after the host swap a
                // second failure goes to the callback instead of being resent. Requests that carry
                // a filedata part are not resent to the backup host either.
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub") && (params == null || !params.has("filedata"))) {
                    postPriority(url.replace("main.lessonhub-a.example", BACKUP_LINE), params, callBack);
                } else if (null != callBack) {
                    try {
                        // This overload gets a body the handler could not deliver as a JSONObject.
                        // Parsing is tried again here, and on JSONException an empty object is
                        // passed, so the callback still gets a failure call.
                        callBack.failure(statusCode, throwable, new JSONObject(responseString));
                    } catch (JSONException e) {
                        callBack.failure(statusCode, throwable, new JSONObject());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same failover rule as the text-body overload, for an error body already parsed
                // as a JSONObject. That object is passed through unchanged and is null when the
                // reply had no body.
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub") && (params == null || !params.has("filedata"))) {
                    postPriority(url.replace("main.lessonhub-a.example", BACKUP_LINE), params, callBack);
                } else if (null != callBack) {
                    callBack.failure(statusCode, throwable, errorResponse);
                }
            }
        });
    }

    private void sendPost(final String url, final RequestParams params, final ResponseCallBack callBack) {
        // No extra request headers; post, postRedirects and the plain GET paths go through this
        // form.
        sendPost(url, null, params, callBack);
    }

    private void sendPost(final String url, final Header[] requestHeaders, final RequestParams params, final ResponseCallBack callBack) {
        // A null Context means these requests are tied to no Context, so only cancel(), which
        // clears the whole client, stops them.
        client.post(null, url, requestHeaders, params, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (null != callBack) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Null params also qualifies for the resend, since only a present filedata key
                // blocks it. The same params object is sent again unchanged.
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub") && (params == null || !params.has("filedata"))) {
                    // The resend sets allow-circular-redirects back to false, as post() does.
                    // A request first sent through postRedirects is therefore
                    // retried with circular redirects disallowed.
                    HttpHelp.this.client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
                    HttpHelp.this.sendPost(url.replace("main.lessonhub-a.example", BACKUP_LINE), requestHeaders, params, callBack);
                } else if (null != callBack) {
                    try {
                        callBack.failure(statusCode, throwable, new JSONObject(responseString));
                    } catch (JSONException e) {
                        callBack.failure(statusCode, throwable, new JSONObject());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Same rule as the text-body overload above, including resetting the redirect
                // setting before the resend; the parsed error body reaches the callback as is.
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub") && (params == null || !params.has("filedata"))) {
                    HttpHelp.this.client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
                    HttpHelp.this.sendPost(url.replace("main.lessonhub-a.example", BACKUP_LINE), requestHeaders, params, callBack);
                } else if (null != callBack) {
                    callBack.failure(statusCode, throwable, errorResponse);
                }
            }
        });
    }

    /**
     * GET with query params. Unlike the POST paths, the failover test has no filedata check, and
     * the redirect setting is not touched, so it follows whatever the shared client last had.
     */
    public void onGet(final String url, final RequestParams params, final ResponseCallBack callBack) {
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (null != callBack) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub")) {
                    // The resend calls onGet again with the same params, so its own handler
                    // applies the same rule: once the url contains BACKUP_LINE, the next failure
                    // goes to the callback.
                    HttpHelp.this.onGet(url.replace("main.lessonhub-a.example", BACKUP_LINE), params, callBack);
                } else if (null != callBack) {
                    try {
                        callBack.failure(statusCode, throwable, new JSONObject(responseString));
                    } catch (JSONException e) {
                        callBack.failure(statusCode, throwable, new JSONObject());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub")) {
                    HttpHelp.this.onGet(url.replace("main.lessonhub-a.example", BACKUP_LINE), params, callBack);
                } else if (null != callBack) {
                    callBack.failure(statusCode, throwable, errorResponse);
                }
            }
        });
    }

    /**
     * GET without params; success, failover and error-body handling match the overload above.
     */
    public void onGet(final String url, final ResponseCallBack callBack) {
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (null != callBack) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub")) {
                    HttpHelp.this.onGet(url.replace("main.lessonhub-a.example", BACKUP_LINE), callBack);
                } else if (null != callBack) {
                    try {
                        callBack.failure(statusCode, throwable, new JSONObject(responseString));
                    } catch (JSONException e) {
                        callBack.failure(statusCode, throwable, new JSONObject());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub")) {
                    HttpHelp.this.onGet(url.replace("main.lessonhub-a.example", BACKUP_LINE), callBack);
                } else if (null != callBack) {
                    callBack.failure(statusCode, throwable, errorResponse);
                }
            }
        });
    }

    public void postSign(Context context, String url, String appId, String privateKey, long expiration, JSONObject jsonObject, ResponseCallBack callBack) {
        // Serializes jsonObject once into a UTF-8 body; a null jsonObject throws a
        // NullPointerException here, before any request is sent.
        StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
        String sign = UserSig.GenerateUserSig("tk-ui", appId, privateKey, String.valueOf(expiration));
        // Goes through the private overload, which also carries the Tk-Sign header into any
        // backup-host resend.
        post(context, url, new Header[]{new BasicHeader("Tk-Sign", sign)}, entity, callBack);
    }

    public void post(Context context, final String url, final StringEntity params, final ResponseCallBack callBack) {
        // Unsigned JSON-body POST with no extra headers.
        post(context, url, null, params, callBack);
    }

    /**
     * Sends params as the raw body with content type application/json and reuses the same
     * StringEntity for the backup-host resend, which works because a StringEntity keeps its
     * content in memory and can be written more than once. No filedata check applies here, and the
     * redirect setting is left as it was.
     */
    private void post(final Context context, final String url, final Header[] requestHeaders, final StringEntity params, final ResponseCallBack callBack) {
        client.post(context, url, requestHeaders, params, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (null != callBack) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub")) {
                    HttpHelp.this.post(context, url.replace("main.lessonhub-a.example", BACKUP_LINE), requestHeaders, params, callBack);
                } else if (null != callBack) {
                    try {
                        callBack.failure(statusCode, throwable, new JSONObject(responseString));
                    } catch (JSONException e) {
                        callBack.failure(statusCode, throwable, new JSONObject());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!url.contains(BACKUP_LINE) && url.contains("main.lessonhub")) {
                    HttpHelp.this.post(context, url.replace("main.lessonhub-a.example", BACKUP_LINE), requestHeaders, params, callBack);
                } else if (null != callBack) {
                    callBack.failure(statusCode, throwable, errorResponse);
                }
            }
        });
    }

    public void downLoad(String url, String[] allowedTypes, final DownLoadCallBack downLoadCallBack) {
        // Turns circular redirects on for the shared client and leaves them on for later requests
        // until post or a sendPost failover resets them.
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        // Holds the whole body in memory as one byte array. allowedTypes are content-type
        // patterns, and a response whose Content-Type matches none of them is reported through
        // onFailure. Downloads get no backup-host resend.
        client.get(url, new BinaryHttpResponseHandler(allowedTypes) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                if (null != downLoadCallBack) {
                    downLoadCallBack.onSuccess(statusCode, binaryData);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                if (null != downLoadCallBack) {
                    downLoadCallBack.onFailure(statusCode, binaryData, error);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // The base progress handling runs first, then the callback gets the bytes written
                // so far and the total size as the handler reports it.
                super.onProgress(bytesWritten, totalSize);
                if (null != downLoadCallBack) {
                    downLoadCallBack.onProgress(bytesWritten, totalSize);
                }
            }
        });
    }

    public void downLoadFile(String url, File targetFile, final DownLoadFileCallBack downLoadFileCallBack) {
        // Streams the body into targetFile instead of memory. As with downLoad there is no
        // failover, but unlike downLoad the redirect setting is left as the last caller set it.
        client.get(url, new FileAsyncHttpResponseHandler(targetFile) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                if (null != downLoadFileCallBack) {
                    downLoadFileCallBack.onFailure(statusCode, file, throwable);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (null != downLoadFileCallBack) {
                    downLoadFileCallBack.onSuccess(statusCode, file);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                if (null != downLoadFileCallBack) {
                    downLoadFileCallBack.onProgress(bytesWritten, totalSize);
                }
            }
        });
    }

    /**
     * Cancels pending and running requests on both clients, and the true flag lets running ones be
     * interrupted. A request already finished, or one a handler starts after this call, is not
     * affected.
     */
    public void cancel() {
        client.cancelAllRequests(true);
        priorityClient.cancelAllRequests(true);
    }
}
