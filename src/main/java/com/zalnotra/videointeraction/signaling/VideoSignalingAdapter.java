package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;

/**
 * 视频信令适配器接口
 * 定义视频模块发送/接收信令的标准接口
 * 各模块通过实现此接口,格式化和解析自己的信令数据
 */
public interface VideoSignalingAdapter {

    /**
     * 格式化拖拽信令(发送格式化)
     * @param dragInfo 拖拽信令信息(包含视频项、位置百分比、尺寸等)
     * @return 格式化后的信令字符串
     */
    String formatDragSignal(DragSignalInfo dragInfo);

    /**
     * 格式化缩放信令(发送格式化)
     * @param scaleInfo 缩放信令信息(包含视频项、缩放比例)
     * @return 格式化后的信令字符串
     */
    String formatScaleSignal(ScaleSignalInfo scaleInfo);

    /**
     * 格式化全屏信令(发送格式化)
     * @param fullScreenInfo 全屏信令信息(包含视频项、是否全屏)
     * @return 格式化后的信令字符串
     */
    String formatFullScreenSignal(FullScreenSignalInfo fullScreenInfo);

    /**
     * 拖拽信令通道名
     * @return 拖拽信令通道名
     */
    String getDragSignalName();

    /**
     * 缩放信令通道名
     * @return 缩放信令通道名
     */
    String getScaleSignalName();

    /**
     * 全屏信令通道名
     * @return 全屏信令通道名
     */
    String getFullScreenSignalName();

    /**
     * 解析拖拽信令(接收格式化准备)
     * 将模块特定的原始信令数据转换为通用 DragSignalInfo 列表
     * @param rawSignalData 原始信令数据(各模块自己的格式)
     * @return 解析结果,包含 DragSignalInfo 列表和其他视频的样式信息
     */
    DragSignalParseResult parseDragSignal(Object rawSignalData);

    /**
     * 解析缩放信令(接收格式化准备)
     * 将模块特定的原始信令数据转换为通用 ScaleSignalInfo 列表
     * @param rawSignalData 原始信令数据(各模块自己的格式)
     * @return 解析结果,包含 ScaleSignalInfo 列表
     */
    ScaleSignalParseResult parseScaleSignal(Object rawSignalData);

    /**
     * 解析全屏信令(接收格式化准备)
     * 将模块特定的原始信令数据转换为通用 FullScreenSignalInfo 列表
     * @param rawSignalData 原始信令数据(各模块自己的格式)
     * @return 解析结果,包含 FullScreenSignalInfo 列表
     */
    FullScreenSignalParseResult parseFullScreenSignal(Object rawSignalData);
}
