/*
 * Specializes the one-to-many interaction adapter for large classes: only a local teacher or
 * assistant gets a drag-start border, which is a dashed yellow frame with corner marks and a faint
 * fill.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.graphics.Color;

import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;

/**
 * 大班课交互适配器
 * - 老师或助教拖动时显示边框
 */
public class LargeClassInteractionAdapter extends OneToManyInteractionAdapter {

    @Override
    public boolean shouldShowBorderOnDragStart() {
        // Any other role returns false, so no border appears at drag start.
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    @Override
    public ZoneBorderConfig getBorderConfig() {
        // A fresh config is built on every call; the fill's alpha byte 0x0D is 13 of 255.
        return new ZoneBorderConfig.Builder()
                .borderColor(Color.parseColor("#FFEB3B"))   // 亮黄
                .borderStyle(ZoneBorderConfig.Style.DASHED) // 虚线
                .showCornerMarks(true)                      // 四角标记
                .borderWidth(2.5f)                          // 稍粗的线条
                .cornerRadius(4f)                           // 轻微圆角
                .showFill(true)                             // 淡色填充
                .fillColor(Color.parseColor("#0DFFEB3B"))   // 透明度 ~5%
                .build();
    }
}
