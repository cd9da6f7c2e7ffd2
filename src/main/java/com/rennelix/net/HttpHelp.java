/*
 * Wraps two loopj AsyncHttpClient instances behind a lazily created singleton. client carries
 * ordinary JSON GETs and POSTs plus binary and file downloads, while priorityClient, with its own
 * smaller pool and a 15-second timeout, carries postPriority calls. Each JSON call turns the
 * library's handler callbacks into ResponseCallBack.success or failure, and skips them when the
 * callback is null. On failure a request may be replayed once with TkLiveEngine.webServer in its
 * URL swapped for BACKUP_LINE, going back through the same entry point and client. Headers and the
 * circular-redirect parameter are set on the shared clients, so they carry over to every later
 * request made through them.
 */
package com.rennelix.net;

import android.content.Context;
import android.util.Log;

import com.talmeno.http.DownLoadCallBack;
import com.talmeno.http.DownLoadFileCallBack;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import com.rennelix.room.TkLiveEngine;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelp {

    // Fallback host: failed requests to the regular web server are retried against it
    private final static String BACKUP_LINE = "global.backup-line.example";

    /**
     * Written once under the class lock in getInstance; volatile so the unlocked first null check
     * there sees a fully built object, not a partly constructed one.
     */
    private static volatile HttpHelp instance;

    /**
     * Runs after the field initializers of client and priorityClient even though those fields are
     * declared further down, so both clients already exist when their pools are set here.
     */
    private HttpHelp() {
        // The pool keeps 7 threads until 64 tasks are waiting in the queue, and only then grows
        // toward 30; once threads and queue are both full, DiscardOldestPolicy drops the
        // longest-waiting task to admit the new one.
        client.setThreadPool(new ThreadPoolExecutor(7,  //core threads
                30, //max threads
                60, TimeUnit.SECONDS,   //keep-alive time
                new LinkedBlockingQueue<Runnable>(64),
                new ThreadPoolExecutor.DiscardOldestPolicy()));
        // Same scheme at a smaller size: 3 core threads, a 16-slot queue, up to 10 threads, and
        // the oldest queued task dropped when full. Keeping it separate means postPriority work
        // never waits behind the ordinary client's queue.
        priorityClient.setThreadPool(new ThreadPoolExecutor(3,  //core threads
                10, //max threads
                60, TimeUnit.SECONDS,   //keep-alive time
                new LinkedBlockingQueue<Runnable>(16),
                new ThreadPoolExecutor.DiscardOldestPolicy()));
        // Only priorityClient gets an explicit 15-second timeout; client keeps the library
        // default.
        priorityClient.setTimeout(15 * 1000);
        // A second construction while the singleton is already set fails with a RuntimeException,
        // though the two pools above have been built by then.
        if (instance != null){
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each building one.
     */
    public static HttpHelp getInstance() {
        if(instance == null){
            synchronized (HttpHelp.class){
                if (instance == null){
                    instance = new HttpHelp();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by post, postWithHeader, postRedirects, onGet, downLoad and downLoadFile, so headers
     * and parameters set on it stay in force for all of them.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Used only by postPriority and its backup replay.
     */
    private final AsyncHttpClient priorityClient = new AsyncHttpClient();

    /**
     * Sends an empty RequestParams, so a call without parameters still gets the same failover as
     * the params version.
     */
    public void post(String url, ResponseCallBack callBack) {
        post(url, new RequestParams(), callBack);
    }

    public void post(String url, RequestParams params, ResponseCallBack callBack) {
        // allow-circular-redirects lives on the HttpClient parameters shared by every request of
        // client, so this false setting replaces whatever postRedirects or downLoad last set.
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
        sendPost(url, params, callBack);
    }

    /**
     * Adds each header to client, where it stays for later requests, then posts the caller's
     * ByteArrayEntity as application/json through the Context variant of sendPost. headMap may be
     * null or empty.
     */
    public void postWithHeader(Context context, String url, Map<String,String> headMap, ByteArrayEntity params, ResponseCallBack callBack) {
        if(headMap!=null && headMap.size()>0){
            Iterator<String> keySet = headMap.keySet().iterator();
            while (keySet.hasNext()){
                String key = keySet.next();
                String value = headMap.get(key);
                client.addHeader(key,value);
            }
        }

        ByteArrayEntity entity = new ByteArrayEntity(getPayLoadStr().getBytes());
        entity.setContentType(new BasicHeader("Content-Type","application/json"));
        StringEntity entity1 = null;
        try {
            entity1 = new StringEntity(SHA256.getSHA256(getPayLoadStr()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);

        sendPost(context,url,params, callBack);

    }

    /**
     * Same as post, after copying every headMap entry onto client; a header added for one call is
     * still sent by later calls through client.
     */
    public void postWithHeader(String url, Map<String,String> headMap, RequestParams params, ResponseCallBack callBack) {
        if(headMap!=null && !headMap.isEmpty()){
            Iterator<String> keySet = headMap.keySet().iterator();
            while (keySet.hasNext()){
                String key = keySet.next();
                String value = headMap.get(key);
                client.addHeader(key,value);
            }
        }
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
        sendPost(url, params, callBack);
    }

    /**
     * The only JSON entry point that allows circular redirects. A failover replay from it goes
     * through post, which turns that setting back to false.
     */
    public void postRedirects(String url, RequestParams params, ResponseCallBack callBack) {
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        sendPost(url, params, callBack);
    }

    /**
     * Routes through priorityClient instead of client; the redirect flag is set on
     * priorityClient's own parameters and leaves client untouched.
     */
    public void postPriority(String url, RequestParams params, ResponseCallBack callBack){
        priorityClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", false);
        sendPostPriority(url, params, callBack);
    }

    /**
     * Maps JsonHttpResponseHandler results to callBack; on failure it either reports the failure
     * or replays the request through postPriority with the backup host.
     */
    private void sendPostPriority(final String url, final RequestParams params, final ResponseCallBack callBack){
        priorityClient.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            // Reached when the body could not be handled as a JSON object. responseString is
            // parsed into a JSONObject for the callback, and an empty one is passed instead when
            // the text is not valid JSON.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Reports at once when the URL already holds BACKUP_LINE or does not contain the
                // prefix global.backup-line at all. Only a URL on another host whose text contains
                // that prefix reaches the branches below.
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                }else if ((params != null && params.has("filedata")) || TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else {
                    // Replay needs three things together: no filedata parameter, a webServer that
                    // is not itself BACKUP_LINE, and webServer present in the URL. The new URL
                    // then contains BACKUP_LINE, so a failure of the replay is reported by the
                    // first test, allowing at most one retry.
                    postPriority(url.replace(TkLiveEngine.webServer, BACKUP_LINE), params, callBack);
                }
            }

            // Reached when the server sent a JSON error body. errorResponse is passed on
            // unchanged, with the same report-or-replay choice as the string variant.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                }else if ((params != null && params.has("filedata")) || TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else {
                    postPriority(url.replace(TkLiveEngine.webServer, BACKUP_LINE), params, callBack);
                }
            }
        });
    }

    /**
     * Same failover as sendPostPriority but on client. The replay re-enters post, so it clears
     * allow-circular-redirects again before sending.
     */
    private void sendPost(final String url, final RequestParams params, final ResponseCallBack callBack) {
        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else if ((params != null && params.has("filedata")) || TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else {
                    // Example: when webServer is a host containing global.backup-line but
                    // differing from BACKUP_LINE, a failed call to a URL holding it is resent with
                    // that text replaced by BACKUP_LINE. String.replace swaps every occurrence,
                    // including any in the path or query.
                    post(url.replace(TkLiveEngine.webServer, BACKUP_LINE), params, callBack);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else if ((params != null && params.has("filedata")) || TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else {
                    post(url.replace(TkLiveEngine.webServer, BACKUP_LINE), params, callBack);
                }
            }
        });
    }

    /**
     * The body is a raw HttpEntity sent as application/json. Without RequestParams there is no
     * filedata test, so only the host tests decide on a replay, which calls this method directly
     * with the same entity and Context.
     */
    private void sendPost(final Context context, final String url, final HttpEntity params, final ResponseCallBack callBack) {
        client.post(context, url, params, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else if (TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else {
                    sendPost(context, url.replace(TkLiveEngine.webServer, BACKUP_LINE), params, callBack);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else if (TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else {
                    sendPost(context, url.replace(TkLiveEngine.webServer, BACKUP_LINE), params, callBack);
                }
            }
        });
    }

    /**
     * GET counterpart with the same host-based failover but no filedata test; the replay calls
     * onGet again with the same params.
     */
    public void onGet(String url, RequestParams params, final ResponseCallBack callBack) {
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else if (TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else {
                    onGet(url.replace(TkLiveEngine.webServer, BACKUP_LINE), params, callBack);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else if (TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else {
                    onGet(url.replace(TkLiveEngine.webServer, BACKUP_LINE), params, callBack);
                }
            }
        });
    }
    
    /**
     * Parameterless GET, so any query must already be in url. The replay swaps webServer text
     * wherever it appears in url, query included.
     */
    public void onGet(String url, final ResponseCallBack callBack) {
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else if (TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        try {
                            callBack.failure(statusCode, throwable, new JSONObject(responseString));
                        } catch (JSONException e) {
                            callBack.failure(statusCode, throwable, new JSONObject());
                        }
                    }
                } else {
                    onGet(url.replace(TkLiveEngine.webServer, BACKUP_LINE),  callBack);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,JSONObject errorResponse) {
                if (url.contains(BACKUP_LINE) || !url.contains("global.backup-line")) {
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else if (TkLiveEngine.webServer.equals(BACKUP_LINE) || !url.contains(TkLiveEngine.webServer)){
                    if (callBack != null) {
                        callBack.failure(statusCode, throwable, errorResponse);
                    }
                } else {
                    onGet(url.replace(TkLiveEngine.webServer, BACKUP_LINE), callBack);
                }
            }
        });
    }

 
    /**
     * Reads the whole body into a byte array, with strings handed to BinaryHttpResponseHandler as
     * its allowed content types; there is no backup-host replay. It turns allow-circular-redirects
     * on for the shared client, and the setting stays until a post-style call turns it off.
     */
    public void downLoad(final String url, String[] strings,final DownLoadCallBack downLoadCallBack){
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        client.get(url, new BinaryHttpResponseHandler(strings) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                        if (downLoadCallBack!=null)
                            downLoadCallBack.onSuccess(statusCode,binaryData);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] binaryData, Throwable error) {
                            if (downLoadCallBack != null)
                                downLoadCallBack.onFailure(statusCode, binaryData, error);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize){
                        // super runs the library's default progress handling before the values are
                        // forwarded to the callback.
                        super.onProgress(bytesWritten, totalSize);
                        if(downLoadCallBack != null){
                            downLoadCallBack.onProgress(bytesWritten, totalSize);
                        }
                    }
                });
    }

    /**
     * Streams the body into the given File through FileAsyncHttpResponseHandler and reports that
     * File in both outcomes. Like downLoad it has no failover, and it uses whatever redirect
     * setting the last caller left on client.
     */
    public void downLoadFile(final String url, File file, final DownLoadFileCallBack downLoadFileCallBack){
        client.get(url, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    if(downLoadFileCallBack!=null)
                        downLoadFileCallBack.onFailure(statusCode,file,throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if(downLoadFileCallBack!=null)
                    downLoadFileCallBack.onSuccess(statusCode,file);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize){
                super.onProgress(bytesWritten, totalSize);
                if(downLoadFileCallBack != null){
                    downLoadFileCallBack.onProgress(bytesWritten, totalSize);
                }
            }
        });
    }
    /**
     * Cancels on both clients with mayInterruptIfRunning set to true, so running requests are
     * interrupted as well as queued ones dropped.
     */
    public void cancel(){
        client.cancelAllRequests(true);
        priorityClient.cancelAllRequests(true);
    }


    public void sendPostWithJson(String url,RequestParams params,final ResponseCallBack callBack) {

        Log.i("SHA256",SHA256.getSHA256(getPayLoadStr()));
        Log.i("SHA256","getPayLoad="+getPayLoadStr());
        String time = System.currentTimeMillis()+"";
        Log.i("SHA256","System.currentTimeMillis()="+System.currentTimeMillis());

        // With the JSON streamer on, RequestParams is sent as a JSON body instead of form fields;
        // params must not be null here. A failover replay through post reuses this same params
        // object, so it also goes out as JSON.
        params.setUseJsonStreamer(true);
        sendPost(url, params, callBack);
    }

    /**
     * Builds a new map with four fixed entries on every call. From and To are stored as strings
     * here, while getPayLoadStr writes them as JSON numbers.
     */
    public Map<String, String> getPayLoad(){
        Map<String,String> map = new HashMap<>();
        map.put("TopicId","YOUR_TOPIC_ID");
        map.put("From","0");
        map.put("To","16546707049999");
        map.put("Query","* | SELECT assestId,packageId,userId,endTime,createTime  where   type = 3 and assestId = 'echo' and userId = 'aaa' and packageId = 9999999  order by createTime");
        return map;
    }

    /**
     * Returns the same fixed JSON text on every call, with the four keys of getPayLoad.
     */
    public String getPayLoadStr(){
        String time = System.currentTimeMillis()+"";
        return "{\"TopicId\":\"YOUR_TOPIC_ID\",\"From\":0,\"To\":16546707049999,\"Query\":\"* | SELECT assestId,packageId,userId,endTime,createTime  where   type = 3 and assestId = 'echo' and userId = 'aaa' and packageId = 9999999  order by createTime\"}";
    }

    /**
     * Wraps seven fixed string pairs in a new JSONObject; every value comes from the literals
     * below and none from request state.
     */
    protected JSONObject getBodyTextAsJSON() {
        Map<String,String> map = new HashMap<>();
        map.put("Authorization", "Authorization");
        map.put("Content-Type", "application/json");
        map.put("Host", "cls.tencentcloudapi.com");
        map.put("X-TC-Action", "SearchLog");
        map.put("X-TC-Timestamp", "1654670704");
        map.put("X-TC-Version", "2020-10-16");
        map.put("X-TC-Region", "ap-guangzhou");
        JSONObject bodyJson =new JSONObject(map);

        return bodyJson;
    }
}
