package com.talmeno.http;

/**
 * The answer of HttpHelp.downLoad: the bytes downloaded, or the failure, and the progress on the way.
 */
public interface DownLoadCallBack {

    void onSuccess(int statusCode, byte[] binaryData);

    void onFailure(int statusCode, byte[] binaryData, Throwable error);

    void onProgress(long bytesWritten, long totalSize);
}
