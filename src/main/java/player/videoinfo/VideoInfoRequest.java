package player.videoinfo;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.txcplayeradapter.ITXCPlayerAssistor;
import com.tencent.txcplayeradapter.ITXCRequestVideoInfoCallback;
import com.tencent.txcplayeradapter.model.TXCImageSpriteInfo;
import com.tencent.txcplayeradapter.model.TXCKeyFrameDescInfo;
import com.tencent.txcplayeradapter.model.TXCStreamingInfo;
import com.tencent.txcplayeradapter.model.TXCVideoBasicInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.proxy.HttpFetcher;
import app.proxy.ProxyServer;
import player.videoinfo.util.DebugConfig;
import player.videoinfo.util.RsaUtil;

/**
 * Requests the play info of a VOD file and routes its stream through the local proxy.
 */
public class VideoInfoRequest implements ITXCPlayerAssistor {
    public static final String TAG = VideoInfoRequest.class.getSimpleName();

    private static final String URL_FORMAT = "%s/%s/%s";

    /**
     * Used to encrypt overlayKey and overlayIv before they are placed in the request query.
     */
    private static final String RSA_PUBLIC_KEY = "-----BEGIN PUBLIC KEY-----\nMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3pDA7GTxOvNbXRGMi9QSIzQEI\n+EMD1HcUPJSQSFuRkZkWo4VQECuPRg/xVjqwX1yUrHUvGQJsBwTS/6LIcQiSwYsO\nqf+8TWxGQOJyW46gPPQVzTjNTiUoq435QB0v11lNxvKWBQIZLmacUZ2r1APta7i/\nMY4Lx9XlZVMZNUdUywIDAQAB\n-----END PUBLIC KEY-----";

    public VideoInfoModel videoInfoModel;
    public String appId;
    public String signature;
    public String vodKey;
    public byte[] cipherKey;
    public byte[] cipherIv;
    public String overlayKey;
    public String overlayIv;

    public String sparId;
    public String decodedUrl;
    public String playToken;

    public VideoInfoRequest(String appId, String signature) {
        this.appId = appId;
        this.signature = signature;

        // A fresh random key and IV are made per request object and sent encrypted with each
        // play-info request.
        overlayKey = RsaUtil.randomKey();
        overlayIv = RsaUtil.randomKey();
    }


    /**
     * Calls onSuccess and returns true only for code 0 and version 4. Every other path calls
     * onError(-1, ...) once and returns false. It runs on the fetch thread, so callbacks arrive
     * there.
     */
    public static boolean handleResponse(VideoInfoRequest request, ITXCRequestVideoInfoCallback callback, HttpFetcher.Response2 result) {
        String content = null;
        if (result != null) {
            try {
                // A null body throws here and is reported as "content format error".
                content = new String(result.body, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(-1, "content format error");
                }
                return false;
            }
        } else {
            if (callback != null) {
                callback.onError(-1, "content is null");
            }
            return false;
        }

        if (TextUtils.isEmpty(content)) {
            if (callback != null) {
                callback.onError(-1, "content is null");
            }
            return false;
        }
        try {
            JSONObject object = new JSONObject(content);
            // A missing or non-numeric "code" or "version" throws and is reported as "parse json
            // exception".
            int code = object.getInt("code");
            String message = object.optString("message");
            String warning = object.optString("warning");

            if (code == 0) {
                final int version = object.getInt("version");
                if (version == 4) {
                    VideoInfoModel videoInfoModel = new VideoInfoModel();
                    videoInfoModel.parseMedia(object);
                    // The model is stored before the URL rewrite, so the getters return the
                    // rewritten streamingInfo.
                    request.videoInfoModel = videoInfoModel;

                    final VideoInfoModel model = request.videoInfoModel;
                    final TXCStreamingInfo streaming = model.streamingInfo;

                    if (streaming != null && !TextUtils.isEmpty(model.streamType)) {
                        streaming.playUrl = request.rewriteToProxyUrl(streaming.playUrl);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(-1, "version is not v4");
                    }
                    return false;
                }
            } else {
                if (callback != null) {
                    callback.onError(-1, "respond code = " + code);
                }
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "parse json exception");
            }
            return false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return true;
    }

    @Override
    public TXCImageSpriteInfo getImageSpriteInfo() {
        if (videoInfoModel != null) {
            return videoInfoModel.imageSpriteInfo;
        }
        return null;
    }

    @Override
    public List<TXCKeyFrameDescInfo> getKeyFrameDescInfo() {
        if (videoInfoModel != null) {
            return videoInfoModel.keyFrameDescList;
        }
        return null;
    }

    @Override
    public TXCStreamingInfo getStreamingInfo() {
        if (videoInfoModel != null) {
            return videoInfoModel.streamingInfo;
        }
        return null;
    }

    @Override
    public TXCVideoBasicInfo getVideoBasicInfo() {
        if (videoInfoModel != null) {
            return videoInfoModel.basicInfo;
        }
        return null;
    }

    @Override
    public void requestVideoInfo(final ITXCRequestVideoInfoCallback callback) {
        if (VideoInfoManager.getInstance().initState == -1) {
            if (callback != null) {
                callback.onError(-1, "requestVideoInfo need call TXCPlayerAdapter init() first!");
            }
            return;
        }
        String token1 = "";
        String encryptKey = "";
        String encryptIv = "";
        // initState is used as a path segment. For example, initState 1 and appId "123" give
        // ".../v4/1/123".
        final String url = String.format(URL_FORMAT, "https://playvideo.qcloud.com/getplayinfo/v4", VideoInfoManager.getInstance().initState, appId);
        StringBuilder urlString = new StringBuilder();
        if (!TextUtils.isEmpty(signature)) {
            urlString.append("psign=").append(signature).append("&");
        }
        encryptKey = RsaUtil.encrypt(overlayKey, RSA_PUBLIC_KEY);
        encryptIv = RsaUtil.encrypt(overlayIv, RSA_PUBLIC_KEY);
        // The ciphered pair and keyId=1 are sent only when both encryptions give non-empty text.
        // Otherwise the query holds at most psign.
        if (!TextUtils.isEmpty(encryptKey) && !TextUtils.isEmpty(encryptIv)) {
            token1 = "1";
        } else {
            token1 = "";
        }
        if (!TextUtils.isEmpty(token1)) {
            urlString.append("cipheredOverlayKey=").append(encryptKey).append("&cipheredOverlayIv=");
            urlString.append(encryptIv).append("&keyId=");
            urlString.append(token1).append("&");
        }
        // Drops the trailing '&' left by the last appended pair.
        if (urlString.length() > 1) {
            urlString.deleteCharAt(urlString.length() - 1);
        }
        String substring = urlString.toString();
        String request = url;
        if (!TextUtils.isEmpty(substring)) {
            request += "?" + substring;
        }

        if (DebugConfig.enabled) Log.d(TAG, "request urlString = " + request);

        final String final_requestURL = request;
        // The fetch runs on its own thread. This method returns at once, and the callback fires
        // from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpFetcher.Response2 response2;
                response2 = HttpFetcher.FetcherHolder.INSTANCE.fetch(final_requestURL);
                if (DebugConfig.enabled) Log.d(TAG, "request playInfo, result = " + response2);

                handleResponse(VideoInfoRequest.this, callback, response2);
            }
        }).start();
    }


    public final String rewriteToProxyUrl(String originUrl) {
        // appId followed by the current milliseconds, e.g. "123" at 5000 ms gives "1235000". It is
        // kept on the request and sent as "sparid".
        sparId = appId + System.currentTimeMillis();
        Uri.Builder builder = Uri.parse(originUrl).buildUpon();
        builder.appendQueryParameter("sparid", sparId);
        // Uri.decode undoes percent-encoding across the whole URL, so the proxy URL carries the
        // decoded path and query.
        decodedUrl = Uri.decode(builder.build().toString());

        String url = originUrl;
        if (!TextUtils.isEmpty(decodedUrl)) {
            VideoInfoManager.getInstance();
            int port = ProxyServer.NO_FLAG;
            VideoInfoManager.getInstance();

            // Same URL, but with the host replaced by the local proxy
            Uri orgUri = Uri.parse(decodedUrl);
            StringBuilder newUrl = new StringBuilder(orgUri.toString().length());
            // A URL without a scheme defaults to http.
            newUrl.append(orgUri.getScheme() == null ? "http" : orgUri.getScheme());
            newUrl.append("://");
            if (orgUri.getUserInfo() != null) {
                newUrl.append(orgUri.getUserInfo()).append('@');
            }
            // The original host and port are replaced by the fixed local proxy address. Path,
            // query, and fragment are kept.
            newUrl.append("localhost:8319");
            if (orgUri.getPath() != null) {
                newUrl.append(orgUri.getPath());
            }
            if (orgUri.getQuery() != null) {
                newUrl.append('?').append(orgUri.getQuery());
            }
            if (orgUri.getFragment() != null) {
                newUrl.append('#').append(orgUri.getFragment());
            }
            url = newUrl.toString();
            if (url.startsWith("https:")) {
                url = url.replace("https:", "http:");
            }
        }
        return url;
    }


}
