/*
 * Formats and parses the same drag, scale and full-screen JSON bodies for one-to-one mode, with
 * helpers for a layout of at most two videos. formatDragSignalBoth and formatAllScaleSignals cover
 * one item plus an optional partner. calculatePercentPosition turns a dragged view's pixel
 * position into the fractions sent as percentLeft and percentTop. Full-screen is switched off:
 * formatting returns "" and parsing returns an empty list. The lookup callback, given to the only
 * constructor, resolves parsed peerids to items and may be null.
 */
package com.zalnotra.videointeraction.signaling.impl;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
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
 * 一对一模式信令适配器
 */
public class OneToOneSignalingAdapter implements VideoSignalingAdapter {

    /**
     * While null, parsed drag and scale infos carry a null item but keep their peerid.
     */
    private VideoItemLookupCallback lookupCallback;

    public OneToOneSignalingAdapter(VideoItemLookupCallback lookupCallback) {
        this.lookupCallback = lookupCallback;
    }

    /**
     * Same output shape as the one-to-many format, but the per-peer entry is only built when an
     * item is present; a null item gives {"otherVideoStyle":{}}.
     */
    @Override
    public String formatDragSignal(DragSignalInfo info) {
        try {
            JSONObject jStudents = new JSONObject();
            JSONObject jallDatas = new JSONObject();
            if (info.videoItem != null) {
                JSONObject jOne = new JSONObject();
                jOne.put("percentTop", info.percentTop);
                jOne.put("percentLeft", info.percentLeft);
                jOne.put("isDrag", info.isDrag);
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
     * 格式化两个视频项的拖拽信令
     * @param videoItem1 当前被拖拽的视频项
     * @param videoItem2 另一个视频项（可为null）
     */
    public String formatDragSignalBoth(VideoItem videoItem1, VideoItem videoItem2) {
        // videoItem1 must not be null. Each item's own isDrag flag is sent, not a value derived
        // from its video state. If both items share a peerid, videoItem2's entry replaces
        // videoItem1's.
        try {
            JSONObject jStudents = new JSONObject();
            JSONObject jallDatas = new JSONObject();
            JSONObject jOne = new JSONObject();
            jOne.put("percentTop", videoItem1.moveTop);
            jOne.put("percentLeft", videoItem1.moveLeft);
            jOne.put("isDrag", videoItem1.isDrag);
            jallDatas.put(videoItem1.peerid, jOne);
            if (videoItem2 != null) {
                JSONObject jTwo = new JSONObject();
                jTwo.put("percentTop", videoItem2.moveTop);
                jTwo.put("percentLeft", videoItem2.moveLeft);
                jTwo.put("isDrag", videoItem2.isDrag);
                jallDatas.put(videoItem2.peerid, jTwo);
            }
            jStudents.put("otherVideoStyle", jallDatas);
            return jStudents.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 计算拖拽后的百分比位置
     * @param videoItem 视频项
     * @param firstVideoLeft 第一个视频的left值
     * @param barrageL 弹幕左边的宽度
     * @param viewHeight 容器的高度
     * @param rightRole 右侧角色时是否是学生
     */
    public float[] calculatePercentPosition(VideoItem videoItem, int firstVideoLeft
            , int barrageL, int viewHeight, boolean rightRole) {
        // A view that is not being dragged returns {0,0}. The horizontal track is (firstVideoLeft
        // - barrageL - 8) minus the view width. For example, firstVideoLeft 1000, barrageL 100,
        // width 200 gives 692. A left of 300 then gives p = 300/692 ≈ 0.43 when rightRole is true,
        // or (300-108)/692 ≈ 0.28 when it is false.
        float p = 0;
        float v = 0;
        if (videoItem.isDrag) {
            if (rightRole) {
                p = (videoItem.parent.getLeft() / 1.0f) / ((firstVideoLeft - barrageL - 8) - videoItem.parent.getWidth());
            } else {
                p = ((videoItem.parent.getLeft() - barrageL - 8) / 1.0f) / ((firstVideoLeft - barrageL - 8) - videoItem.parent.getWidth());
            }
            // A view at the top, or one as tall as the container, reports 0, which also keeps the
            // divisor from being 0. For example, top 150, viewHeight 600 and height 300 give v =
            // 150/300 = 0.5.
            if (videoItem.parent.getTop() == 0 || viewHeight == videoItem.parent.getHeight()) {
                v = 0;
            } else {
                v = (videoItem.parent.getTop() / 1.0f) / (viewHeight - videoItem.parent.getHeight());
            }
        }
        return new float[]{p, v};
    }

    @Override
    public DragSignalParseResult parseDragSignal(Object objp) {
        // Same rules as the one-to-many parser: unreadable input gives an empty list, null styles
        // and isOther true. Percent values default to 0 and are clamped at 0.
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
                float styleLeft = (float) stu.optDouble("percentLeft", 0);
                float styleTop = (float) stu.optDouble("percentTop", 0);
                if (styleLeft < 0) styleLeft = 0;
                if (styleTop < 0) styleTop = 0;
                // A missing isDrag reads as false. Once any entry is dragging, isOther turns false
                // and stays false.
                boolean isDrag = stu.optBoolean("isDrag", false);
                if (isOther) {
                    isOther = !isDrag;
                }
                if (lookupCallback != null) {
                    baseVideoItem = lookupCallback.findByPeerId(key);
                } else {
                    baseVideoItem = null;
                }
                one = new DragSignalInfo(baseVideoItem, styleLeft, styleTop, isDrag);
                one.peerid = key;
                list.add(one);
            }
        }
        return new DragSignalParseResult(list, styles, isOther);
    }

    /**
     * A null item gives {"ScaleVideoData":{}}, which is still non-empty text and gets published if
     * a caller sends it.
     */
    @Override
    public String formatScaleSignal(ScaleSignalInfo info) {
        try {
            JSONObject jStudents = new JSONObject();
            JSONObject jallDatas = new JSONObject();
            if (info.videoItem != null) {
                JSONObject jOne = new JSONObject();
                jOne.put("scale", info.scale);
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
     * 发送两个视频项的缩放信令（老师才可发）
     */
    public void sendAllScaleSignals(VideoItem item0, VideoItem item1) {
        // Only the teacher publishes; anyone else returns before any formatting.
        if (!TKUserUtil.mySelf_isTeacher()) {
            return;
        }
        String jStr = formatAllScaleSignals(item0, item1);
        if (jStr == null || jStr.isEmpty()) {
            return;
        }
        // Sent to the target from getToIdTarget, which is ToExauditor.
        TKRoomManager.getInstance().pubMsg(getScaleSignalName(), getScaleSignalName()
                , getToIdTarget(), jStr, true, "ClassBegin", null);
    }

    /**
     * 格式化两个视频项中已移动项的缩放信令
     */
    public String formatAllScaleSignals(VideoItem item0, VideoItem item1) {
        // item0 is added first, then item1, so with a shared peerid item1's scale wins. When
        // neither qualifies, "" is returned and sendAllScaleSignals publishes nothing.
        try {
            JSONObject allDatas = new JSONObject();
            JSONObject jScaleVideoData = new JSONObject();
            appendScaleIfMoved(jScaleVideoData, item0);
            appendScaleIfMoved(jScaleVideoData, item1);
            if (jScaleVideoData.length() == 0) {
                return "";
            }
            allDatas.put("ScaleVideoData", jScaleVideoData);
            return allDatas.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void appendScaleIfMoved(JSONObject jScaleVideoData, VideoItem videoItem) throws JSONException {
        // A null item or one without a peerid is skipped instead of being keyed by null.
        if (videoItem == null || videoItem.peerid == null) return;
        // Only moved items with a positive moveScale are written; an idle item or a scale of 0 is
        // left out.
        if (videoItem.videoState == VideoState.Move && videoItem.moveScale > 0) {
            JSONObject jOne = new JSONObject();
            jOne.put("scale", videoItem.moveScale);
            jScaleVideoData.put(videoItem.peerid, jOne);
        }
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
                if (lookupCallback != null) {
                    baseVideoItem = lookupCallback.findByPeerId(key);
                } else {
                    baseVideoItem = null;
                }
                list.add(new ScaleSignalInfo(baseVideoItem, scaleSize, key));
            }
        }
        return new ScaleSignalParseResult(list);
    }

    /**
     * The dispatcher's empty check then drops the send, so no full-screen message leaves in this
     * mode.
     */
    @Override
    public String formatFullScreenSignal(FullScreenSignalInfo info) {
        // 1对1模式无全屏功能，返回空字符串
        return "";
    }

    @Override
    public FullScreenSignalParseResult parseFullScreenSignal(Object objp) {
        // 1对1模式无全屏功能，返回空结果
        return new FullScreenSignalParseResult(new ArrayList<>());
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
     * 获取1对1模式的信令toId目标
     */
    public String getToIdTarget() {
        // The same target that sendAllScaleSignals uses for its teacher scale messages.
        return RoomPubMsgToIdUtil.getInstance().getToExauditor();
    }

    /**
     * A String is parsed and a Map is wrapped; anything else, null included, returns null, and the
     * parsers turn that into an empty result.
     */
    private JSONObject parseJsonObject(Object objp) {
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
     * peerid查找回调接口
     */
    public interface VideoItemLookupCallback {
        /**
         * A separate type from the one-to-many callback, so one lookup object must implement both
         * interfaces to serve both adapters.
         */
        BaseVideoItem findByPeerId(String peerid);
    }
}
