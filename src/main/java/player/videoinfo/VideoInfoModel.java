package player.videoinfo;

import android.text.TextUtils;

import com.tencent.txcplayeradapter.model.TXCImageSpriteInfo;
import com.tencent.txcplayeradapter.model.TXCKeyFrameDescInfo;
import com.tencent.txcplayeradapter.model.TXCStreamingInfo;
import com.tencent.txcplayeradapter.model.TXCSubStreamInfo;
import com.tencent.txcplayeradapter.model.TXCVideoBasicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video information parsed from a getplayinfo v4 response.
 */
public class VideoInfoModel {
    /**
     * Taken from the "type" of the last output parsed. handleResponse rewrites the play URL to the
     * local proxy only when this is non-empty.
     */
    public String streamType;
    public TXCVideoBasicInfo basicInfo;
    public TXCStreamingInfo streamingInfo;
    public TXCImageSpriteInfo imageSpriteInfo;
    public List<TXCKeyFrameDescInfo> keyFrameDescList;

    /**
     * Parses one stream output. A non-empty drmToken is inserted before the file name of the URL.
     * @param jsonObject stream output object
     * @param drmToken DRM token, empty for plain output
     */
    public final void parseStreamingInfo(JSONObject jsonObject, String drmToken) {
        if (jsonObject == null) {
            return;
        }
        // Each call replaces streamingInfo, so the last call wins. A drmOutput entry overrides
        // plainOutput, and of several drmOutput entries only the last is kept.
        streamingInfo = new TXCStreamingInfo();

        String url = "";

        if (!TextUtils.isEmpty(drmToken)) {
            url = jsonObject.optString("url");
            if (url != null) {
                String subString;
                String[] result = url.split("/");
                if (result.length > 0) {
                    int index = url.lastIndexOf(result[result.length - 1]);
                    subString = url.substring(0, index) +
                            "voddrm.token." + drmToken +
                            "." + url.substring(index);
                    url = subString;
                }
            }
        } else {
            url = jsonObject.optString("url");
        }

        streamingInfo.playUrl = url;
        streamType = jsonObject.optString("type");

        JSONArray subStreams = jsonObject.optJSONArray("subStreams");
        // subStreams stays unset when the array is missing or empty.
        if (subStreams != null && subStreams.length() > 0) {
            streamingInfo.subStreams = new ArrayList<>();
            for (int i = 0; i < subStreams.length(); i++) {
                JSONObject subStreamInfo = subStreams.optJSONObject(i);
                TXCSubStreamInfo subInfo = new TXCSubStreamInfo();
                subInfo.width = subStreamInfo.optInt("width");
                subInfo.height = subStreamInfo.optInt("height");
                subInfo.resolutionName = subStreamInfo.optString("resolutionName");
                subInfo.type = subStreamInfo.optString("type");
                streamingInfo.subStreams.add(subInfo);
            }
        }
    }

    /**
     * Parses the "media" object of the response.
     * @param object response object
     */
    public void parseMedia(JSONObject object) {
        try {
            // getJSONObject throws when "media" is missing or not an object. The catch below
            // swallows this and leaves every field null.
            JSONObject media = object.getJSONObject("media");
            if (media == null) {
                return;
            }
            // media.basicInfo
            JSONObject basicInfoObject = media.optJSONObject("basicInfo");
            if (basicInfoObject != null) {
                basicInfo = new TXCVideoBasicInfo();
                basicInfo.name = basicInfoObject.optString("name");
                // optDouble returns NaN when "duration" is missing, so duration is then NaN.
                basicInfo.duration = (float) basicInfoObject.optDouble("duration");
                basicInfo.description = basicInfoObject.optString("description");
                basicInfo.coverUrl = basicInfoObject.optString("coverUrl");
            }

            // media.streamingInfo
            JSONObject streamingInfoObject = media.optJSONObject("streamingInfo");
            if (streamingInfoObject != null) {
                // plainOutput [object]
                JSONObject outputObject = streamingInfoObject.optJSONObject("plainOutput");
                if (outputObject != null) {
                    // The plain output is parsed first so that any DRM output parsed after it
                    // takes its place.
                    parseStreamingInfo(outputObject, "");
                }

                // drmOutput [array]
                JSONArray drmOutputObject = streamingInfoObject.optJSONArray("drmOutput");
                if (drmOutputObject != null && drmOutputObject.length() > 0) {
                    for (int i = 0; i < drmOutputObject.length(); i++) {
                        JSONObject streamInfoObjectDM = drmOutputObject.optJSONObject(i);
                        if (streamInfoObjectDM != null) {
                            // Every drmOutput entry uses the same top-level drmToken.
                            parseStreamingInfo(streamInfoObjectDM, streamingInfoObject.optString("drmToken"));
                        }
                    }
                }
            }

            // media.imageSpriteInfo
            JSONObject imageSpriteInfoObject = media.optJSONObject("imageSpriteInfo");
            if (imageSpriteInfoObject != null) {
                imageSpriteInfo = new TXCImageSpriteInfo();
                imageSpriteInfo.webVttUrl = imageSpriteInfoObject.optString("webVttUrl");

                JSONArray imageUrls = imageSpriteInfoObject.optJSONArray("imageUrls");
                if (imageUrls != null && imageUrls.length() > 0) {
                    imageSpriteInfo.imageUrls = new ArrayList<>();
                    for (int i = 0; i < imageUrls.length(); i++) {
                        // A missing or null element is stored as "", and non-string values are
                        // stored as their text form.
                        imageSpriteInfo.imageUrls.add(imageUrls.optString(i));
                    }
                }
            }

            // media.keyFrameDescInfo
            parseKeyFrameDescInfo(media.optJSONObject("keyFrameDescInfo"));
        } catch (JSONException e) {

        }
    }

    /**
     * Parses the key frame descriptions.
     * @param keyFrameDescInfo keyFrameDescInfo object
     */
    public final void parseKeyFrameDescInfo(JSONObject keyFrameDescInfo) {
        if (keyFrameDescInfo == null) {
            return;
        }
        // The list is created even when the array is absent or empty, so a present object always
        // yields a non-null list.
        keyFrameDescList = new ArrayList<>();

        JSONArray subStreams = keyFrameDescInfo.optJSONArray("keyFrameDescList");
        if (subStreams != null && subStreams.length() > 0) {
            for (int i = 0; i < subStreams.length(); i++) {
                JSONObject frameInfo = subStreams.optJSONObject(i);
                TXCKeyFrameDescInfo frameDescInfo = new TXCKeyFrameDescInfo();
                frameDescInfo.timeOffset = frameInfo.optLong("timeOffset");
                frameDescInfo.content = frameInfo.optString("content");
                keyFrameDescList.add(frameDescInfo);
            }
        }
    }

}
