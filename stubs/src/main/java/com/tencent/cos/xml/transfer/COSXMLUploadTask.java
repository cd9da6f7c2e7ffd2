package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Stand-in for the COS SDK's upload task. The upload runs as soon as the task is made, so a result
 * that comes before the result listener is set is kept and handed to the listener when it is set.
 */
public class COSXMLUploadTask {

    private final String bucket;
    private final String key;
    private CosXmlProgressListener cosXmlProgressListener;
    private CosXmlResultListener cosXmlResultListener;
    private Runnable pendingResult;

    COSXMLUploadTask(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public synchronized CosXmlProgressListener getCosXmlProgressListener() {
        return cosXmlProgressListener;
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        cosXmlProgressListener = listener;
    }

    public synchronized CosXmlResultListener getCosXmlResultListener() {
        return cosXmlResultListener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        Runnable pending;
        synchronized (this) {
            cosXmlResultListener = listener;
            pending = pendingResult;
            pendingResult = null;
        }
        if (pending != null && listener != null) {
            pending.run();
        }
    }

    /** Reports the bytes sent so far. */
    public void progress(long complete, long target) {
        CosXmlProgressListener listener = getCosXmlProgressListener();
        if (listener != null) {
            listener.onProgress(complete, target);
        }
    }

    /** Reports the result: a result on success, else one of the two exceptions. */
    public void finish(CosXmlRequest request, CosXmlResult result, CosXmlClientException clientException,
            CosXmlServiceException serviceException) {
        CosXmlResultListener listener;
        synchronized (this) {
            listener = cosXmlResultListener;
            if (listener == null) {
                pendingResult = () -> finish(request, result, clientException, serviceException);
                return;
            }
        }
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }

    void fail(Exception e) {
        finish(new CosXmlRequest(bucket, key), null, new CosXmlClientException(e), null);
    }
}
