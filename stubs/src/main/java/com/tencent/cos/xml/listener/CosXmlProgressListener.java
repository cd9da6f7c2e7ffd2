package com.tencent.cos.xml.listener;

/** Stand-in for the COS SDK's progress callback: bytes sent of the bytes to send. */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
