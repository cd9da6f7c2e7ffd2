/*
 * Builds and reads the JSON bodies of the drag, scale and full-screen signals for one-to-many
 * mode. The drag and scale formatters key per-video data by peerid inside "otherVideoStyle" or
 * "ScaleVideoData", while full-screen uses a flat object. The parse methods accept a JSON string
 * or a Map and walk those keys back into info lists. Each peerid is resolved to a video item
 * through the optional lookup callback. The teacher-only send methods format and then publish
 * straight to the ToExauditor target, bypassing the dispatcher.
 */
package com.zalnotra.videointeraction.signaling.impl;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.signaling.DragSignalParseResult;
import com.zalnotra.videointeraction.signaling.FullScreenSignalParseResult;
import com.zalnotra.videointeraction.signaling.ScaleSignalParseResult;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对多模式信令适配器
 */
public class OneToManySignalingAdapter implements VideoSignalingAdapter {

    /**
     * peerid查找回调接口
     * 用于通过peerid查找对应的视频项
     */
    public interface VideoItemLookupCallback {
        /**
         * May return null for an unknown peerid; the parsers pass that null into their results
         * unchanged.
         */
        BaseVideoItem findByPeerId(String peerid);
    }

    /**
     * Optional. While null, every parsed info carries a null item, though drag and scale results
     * still carry the peerid.
     */
    private VideoItemLookupCallback lookupCallback;

    public OneToManySignalingAdapter() {
    }

    public OneToManySignalingAdapter(VideoItemLookupCallback lookupCallback) {
        this.lookupCallback = lookupCallback;
    }

    /**
     * Produces {"otherVideoStyle":{peerid:{"percentTop","percentLeft","isDrag"}}}. With a null
     * item the entry is built but never attached, leaving otherVideoStyle empty. A JSONException
     * yields "".
     */
    @Override
    public String formatDragSignal(DragSignalInfo info) {
        JSONObject jStudents = new JSONObject();
        JSONObject jallDatas = new JSONObject();
        try {
            JSONObject jOne = new JSONObject();
            jOne.put("percentTop", info.percentTop);
            jOne.put("percentLeft", info.percentLeft);
            jOne.put("isDrag", info.isDrag);
            if (info.videoItem != null) {
                jallDatas.put(info.videoItem.peerid, jOne);
            }
            jStudents.put("otherVideoStyle", jallDatas);
            return jStudents.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化多个视频项的拖拽信令
     */
    public String formatDragSignalAll(ArrayList<VideoItemToMany> viewArr) {
        try {
            JSONObject jStudents = new JSONObject();
            JSONObject jallDatas = new JSONObject();
            // viewArr must not be null. Every item gets an entry, and a later item with the same
            // peerid replaces an earlier one, because put overwrites.
            for (int i = 0; i < viewArr.size(); i++) {
                VideoItemToMany videoItem = viewArr.get(i);
                JSONObject jOne = new JSONObject();
                // A moved item sends its moveTop/moveLeft with isDrag true; any other state sends
                // 0,0 with isDrag false. For example, [a moved to 0.2/0.3, b idle] gives
                // {"a":{"percentTop":0.2,"percentLeft":0.3,"isDrag":true},"b":{"percentTop":0,"percentLeft":0,"isDrag":false}}.
                if (videoItem.videoState == VideoState.Move) {
                    jOne.put("percentTop", videoItem.moveTop);
                    jOne.put("percentLeft", videoItem.moveLeft);
                    jOne.put("isDrag", true);
                } else {
                    jOne.put("percentTop", 0);
                    jOne.put("percentLeft", 0);
                    jOne.put("isDrag", false);
                }
                jallDatas.put(videoItem.peerid, jOne);
            }
            jStudents.put("otherVideoStyle", jallDatas);
            return jStudents.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 发送全部视频项的拖拽信令
     * 包含：权限校验(仅老师)、格式化、二次校验、发送
     */
    public void sendDragSignalAll(ArrayList<VideoItemToMany> videoItemArr) {
        // Only the teacher may send; an assistant returns here, unlike the dispatcher's scale
        // check.
        if (!TKUserUtil.mySelf_isTeacher()) {
            return;
        }

        String jStr = formatDragSignalAll(videoItemArr);
        // An empty string only comes from a JSONException while formatting.
        if (jStr == null || jStr.isEmpty()) {
            return;
        }
        // Sent to ToExauditor, not to the ToExsender target the dispatcher uses.
        TKRoomManager.getInstance().pubMsg(getDragSignalName(), getDragSignalName()
                , RoomPubMsgToIdUtil.getInstance().getToExauditor(), jStr, true, "ClassBegin", null);
    }

    /**
     * 发送缩放信令（逻辑与formatScaleSignal+pubMsg一致）
     */
    public void sendScaleSignal(VideoItemToMany videoItem, float scaleSize) {
        if (!TKUserUtil.mySelf_isTeacher()) return;
        if (videoItem == null) return;
        // formatScaleSignal has no state or value check, so any scale, including 0, is published
        // for a non-null item.
        String formatted = formatScaleSignal(new ScaleSignalInfo(videoItem, scaleSize));
        if (formatted == null || formatted.isEmpty()) return;
        TKRoomManager.getInstance().pubMsg(getScaleSignalName(), getScaleSignalName()
                , RoomPubMsgToIdUtil.getInstance().getToExauditor(), formatted, true, "ClassBegin", null);
    }

    /**
     * 发送全部已移动视频项的缩放信令
     * 包含：权限校验(仅老师)、空列表校验、格式化、发送
     */
    public void sendAllScaleSignals(ArrayList<VideoItemToMany> allViewArr) {
        // A non-teacher caller or a null or empty list returns before formatting.
        if (!TKUserUtil.mySelf_isTeacher() || allViewArr == null || allViewArr.isEmpty()) {
            return;
        }
        String jStr = formatAllScaleSignals(allViewArr);
        if (jStr == null || jStr.isEmpty()) {
            return;
        }
        TKRoomManager.getInstance().pubMsg(getScaleSignalName(), getScaleSignalName()
                , RoomPubMsgToIdUtil.getInstance().getToExauditor(), jStr, true, "ClassBegin", null);
    }

    /**
     * 格式化全部已移动视频项的缩放信令
     */
    private String formatAllScaleSignals(ArrayList<VideoItemToMany> allViewArr) {
        try {
            JSONObject root = new JSONObject();
            JSONObject allMoveScale = new JSONObject();
            for (VideoItemToMany item : allViewArr) {
                // Only moved items with a positive moveScale are included. For example, [A moved
                // 1.5, B moved 0, C idle 2.0] gives {"ScaleVideoData":{"A":{"scale":1.5}}}.
                if (item.videoState == VideoState.Move && item.moveScale > 0) {
                    JSONObject scale = new JSONObject();
                    scale.put("scale", item.moveScale);
                    allMoveScale.put(item.peerid, scale);
                }
            }
            // With nothing qualifying, "" is returned, so sendAllScaleSignals publishes nothing
            // rather than an empty ScaleVideoData.
            if (allMoveScale.length() == 0) {
                return "";
            }
            root.put("ScaleVideoData", allMoveScale);
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Wraps one item's scale under its peerid. A null item gives {"ScaleVideoData":{}}, which is
     * non-empty text, so callers still publish it.
     */
    @Override
    public String formatScaleSignal(ScaleSignalInfo info) {
        JSONObject jStudents = new JSONObject();
        JSONObject jallDatas = new JSONObject();
        try {
            JSONObject jOne = new JSONObject();
            jOne.put("scale", info.scale);
            if (info.videoItem != null) {
                jallDatas.put(info.videoItem.peerid, jOne);
            }
            jStudents.put("ScaleVideoData", jallDatas);
            return jStudents.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Flat body {"isFullScreen":..,"peerid":..}; peerid is left out when the item is null.
     */
    @Override
    public String formatFullScreenSignal(FullScreenSignalInfo info) {
        JSONObject jStudents = new JSONObject();
        try {
            jStudents.put("isFullScreen", info.isFullScreen);
            if (info.videoItem != null) {
                jStudents.put("peerid", info.videoItem.peerid);
            }
            return jStudents.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public DragSignalParseResult parseDragSignal(Object objp) {
        // Input that is not parseable, or is neither a String nor a Map, gives an empty list, null
        // styles and isOther true.
        JSONObject jStudents = parseJsonObject(objp);
        if (jStudents == null) {
            return new DragSignalParseResult(new ArrayList<>(), null, true);
        }
        List<DragSignalInfo> list = new ArrayList<>();
        boolean isOther = true;
        JSONObject styles = jStudents.optJSONObject("otherVideoStyle");
        if (styles != null) {
            Iterator<String> keys = styles.keys();
            String key;
            BaseVideoItem baseVideoItem;
            DragSignalInfo one;
            while (keys.hasNext()) {
                key = keys.next();
                JSONObject stu = styles.optJSONObject(key);
                if (null == stu) continue;
                // Missing percent values default to 0 and negatives are clamped to 0; no upper
                // bound is applied here.
                float styleLeft = (float) stu.optDouble("percentLeft", 0);
                float styleTop = (float) stu.optDouble("percentTop", 0);
                if (styleLeft < 0) styleLeft = 0;
                if (styleTop < 0) styleTop = 0;
                // Reads the raw value through Tools.isTure, whereas the one-to-one parser uses
                // optBoolean.
                boolean isDrag = Tools.isTure(stu.opt("isDrag"));
                // isOther stays true only if no entry is dragging. For entries with isDrag false,
                // true, false, it turns false at the second and stays false.
                if (isOther) {
                    isOther = !isDrag;
                }

                baseVideoItem = findVideoItem(key);
                one = new DragSignalInfo(baseVideoItem, styleLeft, styleTop, isDrag);
                // The peerid is kept even when the lookup finds no item, so callers can still tell
                // which video the entry names.
                one.peerid = key;
                list.add(one);
            }
        }
        // styles is handed back as the raw JSON object, and it is null when "otherVideoStyle" is
        // absent.
        return new DragSignalParseResult(list, styles, isOther);
    }

    @Override
    public ScaleSignalParseResult parseScaleSignal(Object objp) {
        JSONObject jStudents = parseJsonObject(objp);
        if (jStudents == null) {
            return new ScaleSignalParseResult(new ArrayList<>());
        }
        List<ScaleSignalInfo> list = new ArrayList<>();
        JSONObject scaleArr = jStudents.optJSONObject("ScaleVideoData");
        if (scaleArr != null) {
            Iterator<String> keys = scaleArr.keys();
            String key;
            JSONObject stu;
            float scaleSize;
            BaseVideoItem baseVideoItem;
            while (keys.hasNext()) {
                key = keys.next();
                stu = scaleArr.optJSONObject(key);
                if (null == stu) continue;
                // A missing scale defaults to 1.
                scaleSize = (float) stu.optDouble("scale", 1);
                baseVideoItem = findVideoItem(key);
                list.add(new ScaleSignalInfo(baseVideoItem, scaleSize, key));
            }
        }
        return new ScaleSignalParseResult(list);
    }

    @Override
    public FullScreenSignalParseResult parseFullScreenSignal(Object objp) {
        JSONObject jStudent = parseJsonObject(objp);
        if (jStudent == null) {
            return new FullScreenSignalParseResult(new ArrayList<>());
        }
        List<FullScreenSignalInfo> list = new ArrayList<>();
        // When the JSON parses, the result always holds exactly one entry. A missing flag reads as
        // false, and a missing peerid reads as "", which is still passed to the lookup.
        boolean flag = jStudent.optBoolean("isFullScreen", false);
        String peerid = jStudent.optString("peerid", "");
        BaseVideoItem baseVideoItem = findVideoItem(peerid);
        list.add(new FullScreenSignalInfo(baseVideoItem, flag));
        return new FullScreenSignalParseResult(list);
    }

    @Override
    public String getDragSignalName() {
        return "videoDraghandle";
    }

    @Override
    public String getScaleSignalName() {
        return "VideoChangeSize";
    }

    @Override
    public String getFullScreenSignalName() {
        return "DoubleClickVideo";
    }

    /**
     * 从objp参数解析JSON对象
     */
    private JSONObject parseJsonObject(Object objp) {
        // A String is parsed and a Map is wrapped. Anything else, null included, returns null,
        // which each parser turns into an empty result.
        if (objp instanceof String) {
            try {
                return new JSONObject((String) objp);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else if (objp instanceof Map) {
            return new JSONObject((Map) objp);
        }
        return null;
    }

    /**
     * 通过peerid查找视频项
     */
    private BaseVideoItem findVideoItem(String peerid) {
        if (lookupCallback != null) {
            return lookupCallback.findByPeerId(peerid);
        }
        return null;
    }

    /**
     * 设置peerid查找回调
     */
    public void setLookupCallback(VideoItemLookupCallback callback) {
        this.lookupCallback = callback;
    }
}
