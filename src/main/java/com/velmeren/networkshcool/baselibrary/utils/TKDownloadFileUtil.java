package com.velmeren.networkshcool.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file to a path. The listener set at the time the download ends is told the result
 * on the main thread, so it may be set just after the download starts.
 */
public class TKDownloadFileUtil {

    public interface DownloadListener {
        void onSuccess();

        void onFail();
    }

    private static final TKDownloadFileUtil INSTANCE = new TKDownloadFileUtil();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile DownloadListener listener;

    public static TKDownloadFileUtil getInstance() {
        return INSTANCE;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** Downloads url to path; a partly written file is removed on failure. */
    public void downloadFileOnly(String url, String path) {
        if (url == null || url.isEmpty()) {
            finish(false);
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            finish(false);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    finish(false);
                    return;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    finish(true);
                } catch (IOException e) {
                    file.delete();
                    finish(false);
                }
            }
        });
    }

    private void finish(boolean success) {
        main.post(() -> {
            DownloadListener l = listener;
            if (l != null) {
                if (success) {
                    l.onSuccess();
                } else {
                    l.onFail();
                }
            }
        });
    }
}
