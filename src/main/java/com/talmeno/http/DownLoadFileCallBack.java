package com.talmeno.http;

import java.io.File;

/**
 * The answer of HttpHelp.downLoadFile: the file written, or the failure, and the progress on the way.
 */
public interface DownLoadFileCallBack {

    void onSuccess(int statusCode, File file);

    void onFailure(int statusCode, File file, Throwable error);

    void onProgress(long bytesWritten, long totalSize);
}
