/*
 * Callbacks for a download's course: a key check, then start, progress, stop, error and finish.
 * Progress, stop and finish carry an XtCloudCatchVideoBean, while an error carries a code and
 * message.
 */
package com.obnovex.cloudplayer.corelibrary.listener;

import com.obnovex.cloudplayer.corelibrary.entity.XtCloudCatchVideoBean;

public interface XtCloudDownLoadListener {
   void hlsKeyVerify();//m3U8 key验证
   void onDownloadStart();//开始下载
   void onDownloadProgress(XtCloudCatchVideoBean videoInfo);//下载中...
   void onDownloadStop(XtCloudCatchVideoBean catchVideoBean);//下载暂停
   void onDownloadError(int code, String msg);//下载出错
   void onDownloadFinish(XtCloudCatchVideoBean catchVideoBean);//下载完成
}
