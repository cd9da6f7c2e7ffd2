package com.talmeno.interfaces;

import com.talmeno.bean.ShareDoc;

/**
 * What the whiteboard tells the classroom screen: a document of the room changed, an action of
 * the whiteboard (page, scale, load state) and a document switch that resets the zoom.
 */
public interface IWBStateCallBack {

    void onRoomDocChange(boolean isPpt, boolean isShare, ShareDoc document);

    void onWhiteBoardAction(String actionJson, boolean coursePage);

    void onDocChangedResetZoom();
}
