package com.talmeno.utils;

import com.loopj.android.http.RequestParams;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * One upload of a file to the document server: the url, then the file with its room, user and
 * kind, then start. The listener hears the server's answer when its result is 0, else a failure.
 */
public class UploadFile {

    private String url;
    private final RequestParams params = new RequestParams();
    private onUploadListener listener;
    private boolean fileMissing;

    public void UploadOperation(String url) {
        this.url = url;
    }

    public void packageFile(String path, String serial, String userId, String nickName, int index, int type) {
        params.put("serial", serial);
        params.put("userid", userId);
        params.put("sender", nickName);
        params.put("conversion", index);
        params.put("fileoldname", new File(path).getName());
        params.put("filetype", type);
        try {
            params.put("filedata", new File(path));
        } catch (FileNotFoundException e) {
            fileMissing = true;
        }
    }

    public void setOnUploadListener(onUploadListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (fileMissing) {
            if (listener != null) {
                listener.onUploadFailure(0, new FileNotFoundException(), null);
            }
            return;
        }
        HttpHelp.getInstance().post(url, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject object) {
                if (listener == null) {
                    return;
                }
                if (object.optInt("result") == 0) {
                    listener.onUploadSuccess(object);
                } else {
                    listener.onUploadFailure(statusCode, null, object);
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject data) {
                if (listener != null) {
                    listener.onUploadFailure(statusCode, error, data);
                }
            }
        });
    }

    public interface onUploadListener {
        void onUploadSuccess(JSONObject jsonObject);

        void onUploadFailure(int statusCode, Throwable errorResponse, JSONObject result);
    }
}
