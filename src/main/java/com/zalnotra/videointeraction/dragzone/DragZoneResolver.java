/*
 * Keeps an ordered list of drop zones and answers queries over it. Registration order decides both
 * the primary zone and which zone wins when several contain a video. Only zones with acceptingDrop
 * set take part in lookup and in showing borders, while hiding reaches every zone.
 */
package com.zalnotra.videointeraction.dragzone;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖放区域解析器
 * 管理所有拖放区域，解析拖动中的视频应该放置的目标区域
 */
public class DragZoneResolver {

    private final List<DropZone> dropZones = new ArrayList<>();
    private DropZone primaryZone;

    /**
     * 注册拖放区域，第一个注册的区域作为主区域
     */
    public void registerDropZone(DropZone zone) {
        // Duplicates are not rejected, so the same zone can be listed twice.
        dropZones.add(zone);
        if (primaryZone == null) {
            primaryZone = zone;
        }
    }

    /**
     * 注销拖放区域
     */
    public void unregisterDropZone(DropZone zone) {
        dropZones.remove(zone);
        if (primaryZone == zone) {
            // The primary falls back to the earliest remaining zone, or to null once the list is
            // empty.
            primaryZone = dropZones.isEmpty() ? null : dropZones.get(0);
        }
    }

    /**
     * 获取主拖放区域
     */
    public DropZone getPrimaryZone() {
        return primaryZone;
    }

    /**
     * 查找拖动中视频应该放置的区域
     * 遍历所有已注册区域，返回第一个接受拖放且包含该视频的区域
     */
    public DropZone findZoneForVideo(android.view.View videoView, int layoutState) {
        // The first match in registration order wins; null means no accepting zone contains the
        // view.
        for (DropZone zone : dropZones) {
            if (zone.isAcceptingDrop() && zone.isInZone(videoView, layoutState)) {
                return zone;
            }
        }
        return null;
    }

    /**
     * 获取所有接受拖放的区域
     */
    public List<DropZone> getAcceptingDropZones() {
        // Returns a fresh list, so callers may change it without touching the registry.
        List<DropZone> result = new ArrayList<>();
        for (DropZone zone : dropZones) {
            if (zone.isAcceptingDrop()) {
                result.add(zone);
            }
        }
        return result;
    }

    /**
     * 显示所有接受拖放区域的虚线提示
     */
    public void showAllBorders() {
        for (DropZone zone : dropZones) {
            if (zone.isAcceptingDrop()) {
                zone.showBorder();
            }
        }
    }

    /**
     * 隐藏所有区域的虚线提示
     */
    public void hideAllBorders() {
        for (DropZone zone : dropZones) {
            zone.hideBorder();
        }
    }

}
