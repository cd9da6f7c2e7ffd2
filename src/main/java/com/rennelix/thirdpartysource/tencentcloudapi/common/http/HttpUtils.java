/*
 * Queries the Tencent Cloud Log Service for the newest type 3 record matching an asset, user and
 * package, and also holds stream, callback and connectivity helpers. searchLogReqeust hands
 * searchLog to a shared pool of five worker threads. searchLog builds a SearchLogRequest whose
 * query carries the escaped ids, serializes it to JSON and posts it with caller-supplied
 * Authorization and timestamp headers. It then passes the body text, or the caught exception, to a
 * StringCallback on that worker thread. The post helpers instead deliver results through the
 * static Handler on its looper thread.
 */
package com.rennelix.thirdpartysource.tencentcloudapi.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.rennelix.thirdpartysource.tencentcloudapi.cls.v20201016.models.SearchLogRequest;
import com.rennelix.thirdpartysource.tencentcloudapi.common.AbstractModel;
import com.rennelix.thirdpartysource.tencentcloudapi.common.Sign;
import com.rennelix.thirdpartysource.tencentcloudapi.common.exception.TencentCloudSDKException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.Response;

public class HttpUtils {

    /**
     * Shared by every searchLogReqeust call; at most five searches run at once and later ones wait
     * in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Bound to the looper of whichever thread first loads this class, so that thread must have a
     * Looper; the post helpers run callbacks there.
     */
    private static Handler mHandler = new Handler();

    /**
     * 异步查询日志，结果通过回调返回
     */
    public static String searchLogReqeust(String Authorization, String timestamp, String assestId,String userId ,String packageId,long endtime, final StringCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                searchLog(Authorization, timestamp,assestId,userId, packageId,endtime,callback);
            }
        };
        executor.execute(runnable);
        // The result never comes back here; it reaches the callback later on a pool thread.
        return null;
    }

    /**
     * 同步获取Http响应中的返回的消息体
     */
    public static void searchLog(String Authorization, String timestamp, String assestId,String userId ,String packageId,long endtime,final StringCallback callback) {

        try {
            String strResp= "";
            SearchLogRequest req = new SearchLogRequest();
            req.setTopicId("YOUR_TOPIC_ID");
            req.setFrom(0L);
            // From is fixed at 0, so the window covers everything up to endtime.
            req.setTo(endtime);
            // Text ids are quote-escaped inside single quotes, while packageId is parsed as a long
            // so only a number reaches the query, e.g. " 42 " becomes 42; a non-numeric or null
            // packageId throws and is reported through onFaileure. Sorting by newest createTime
            // with limit 1 keeps at most one row.
            String query = "* | SELECT assestId,packageId,userId,endTime,createTime " +
                    " where   type = 3 and assestId =  '" + escapeQueryValue(assestId) + "' and userId = '" + escapeQueryValue(userId)+"' and packageId = " + Long.parseLong(packageId.trim()) +
                    " order by createTime desc " +
                    "offset  0 limit 1";
            req.setQuery(query);

            System.out.println("ss");
            Log.i("setQuery",query);

            byte[] bytes = "".getBytes(StandardCharsets.UTF_8);
            String json = AbstractModel.toJsonString(req);
            bytes = json.getBytes(StandardCharsets.UTF_8);
            System.out.println(Sign.sha256Hex(bytes));
            HttpConnection mConnection = new HttpConnection(60, 60, 60);
            Headers.Builder builder = new Headers.Builder();
            // Authorization and timestamp are passed through unchanged and no signature is
            // computed here, so the caller must have signed this same body and these headers.
            builder.add("Content-Type", "application/json")
                    .add("Host", "cls.tencentcloudapi.com")
                    .add("Authorization", Authorization)
                    .add("X-TC-Action", "SearchLog")
                    .add("X-TC-Timestamp", timestamp)
                    .add("X-TC-Version", "2020-10-16")
                    .add("X-TC-Region", "ap-guangzhou");
            Response response = mConnection.postRequest("https://cls.tencentcloudapi.com", bytes, builder.build());

            // A null body throws NullPointerException, caught below; an exception of that type
            // thrown inside onSuccess also ends up in onFaileure.
            strResp = response.body().string();
            callback.onSuccess(strResp);
            Log.i("strResp",strResp);
            System.out.println(strResp);
        } catch (TencentCloudSDKException e) {
            System.out.println(e.toString());
            // Every failure path reports code -1 with the original exception, on the worker
            // thread.
            callback.onFaileure(-1, e);
        }
        catch (NumberFormatException | NullPointerException e)
        {
            System.out.println(e.toString());
            callback.onFaileure(-1, e);
        }
        catch (IOException e)
        {
            System.out.println("aaaaa");
            System.out.println(e.toString());
            callback.onFaileure(-1, e);
        }

    }

    // 转义查询语句中单引号内的值，防止注入
    private static String escapeQueryValue(String value) {
        // Doubles each single quote so the value stays one string literal, e.g. a'b becomes a''b;
        // null stays null and is concatenated as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Common failure hook; each typed sub-interface adds an onSuccess for its own result type.
     */
    public interface Callback {
        void onFaileure(int code, Exception e);
    }

    public interface StringCallback extends Callback {
        void onSuccess(String data);
    }
    public interface BitmapCallback extends Callback {
        void onSuccess(Bitmap bitmap);
    }
    public interface ByteArrayCallback extends Callback {
        void onSuccess(byte[] byteArray);
    }
    public interface ObjectCallback<T> extends Callback {
        void onSuccess(T data);
    }

    private static void postSuccessString(final StringCallback callback, final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The cast needs callback to really be a BitmapCallback, or a ClassCastException is thrown on
     * the handler thread.
     */
    private static void postSuccessBitmap(final Callback callback, final Bitmap bmp) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((BitmapCallback)callback).onSuccess(bmp);
            }
        });
    }

    /**
     * Same cast requirement, here for ByteArrayCallback.
     */
    private static void postSuccessByte(final Callback callback, final byte[] byteArray) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((ByteArrayCallback)callback).onSuccess(byteArray);
            }
        });
    }

    /**
     * Uses the raw ObjectCallback type, so t is passed without a compile-time type check.
     */
    private static<T> void postSuccessObject(final ObjectCallback callback, final T t) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    private static void postFailed(final Callback callback, final int code, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFaileure(code, e);
            }
        });
    }

    /**
     * Reads one byte per call until -1, then decodes with the platform default charset; returns
     * null on a read error, and a non-null stream is always closed. A null stream throws
     * NullPointerException from read, which is not caught.
     */
    private static String inputStream2String(InputStream is) {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        try {
            // 逐字节读取
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte[] datas = bytestream.toByteArray();
            return new String(datas);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            try {
                bytestream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same byte-by-byte copy as inputStream2String, but returns the raw bytes; null on
     * IOException.
     */
    public static byte[] inputStream2ByteArray(InputStream is) {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        try {
            // 逐字节读取
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            return bytestream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            try {
                bytestream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 当前手机是否可上网
     */
    public static boolean isNetConnection(Context context) {
        ConnectivityManager connectivityManager;
        NetworkInfo info;
        boolean connected = false;
        if (context != null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active; isConnected then throws
            // and the catch turns that into false.
            info = connectivityManager.getActiveNetworkInfo();
            try {
                connected = info.isConnected();
            } catch (NullPointerException e) {
                connected = false;
            }
            // Requires both isConnected and a CONNECTED state; a null context falls through to
            // false.
            if (info != null && connected) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
