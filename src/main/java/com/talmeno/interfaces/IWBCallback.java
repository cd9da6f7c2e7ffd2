package com.talmeno.interfaces;

/**
 * What the whiteboard page reports through its JavaScript interface.
 */
public interface IWBCallback {

    void pubMsg(String msg);

    void delMsg(String msg);

    void onPageFinished();

    void docLoadSuccess(String msg);

    void docLoadFail(String swfpath);

    void changePage(String msg);

    void iframeToNative(String msg);
}
