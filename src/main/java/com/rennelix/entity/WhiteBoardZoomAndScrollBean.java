/*
 * Holds a whiteboard zoom factor and its two scroll offsets as floats. getInstance is the only
 * place that reads them from JSON.
 */
package com.rennelix.entity;

import org.json.JSONObject;

/**
 * 描述 白板缩放和移动bean
 */

public class WhiteBoardZoomAndScrollBean {

    /**
     * {"zoom":1.4503934064402419,"scrollLeftAndRight":1.6596189268385023,"scrollUpAndDown":7.0707988980716255}
     */

    private float zoom;//放大倍数
    private float scrollUpAndDown;//上下滑动
    private float scrollLeftAndRight;//左右滑动

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getScrollUpAndDown() {
        return scrollUpAndDown;
    }

    public void setScrollUpAndDown(float scrollUpAndDown) {
        this.scrollUpAndDown = scrollUpAndDown;
    }

    public float getScrollLeftAndRight() {
        return scrollLeftAndRight;
    }

    public void setScrollLeftAndRight(float scrollLeftAndRight) {
        this.scrollLeftAndRight = scrollLeftAndRight;
    }


    public static WhiteBoardZoomAndScrollBean getInstance(JSONObject jo) {
        WhiteBoardZoomAndScrollBean bean = new WhiteBoardZoomAndScrollBean();
        // optDouble gives NaN for a missing or non-numeric key, and NaN stays NaN as a float. For
        // example, {"zoom":1.45} yields zoom 1.45f with both scroll values NaN. Narrowing to float
        // also drops precision, so 1.4503934064402419 is kept as about 1.4503934.
        bean.setZoom((float) jo.optDouble("zoom"));
        bean.setScrollLeftAndRight((float) jo.optDouble("scrollLeftAndRight"));
        bean.setScrollUpAndDown((float) jo.optDouble("scrollUpAndDown"));
        return bean;
    }
}
