package com.tencent.cos.xml.model;

/** Stand-in for the COS SDK's request: the bucket and the object key it was sent for. */
public class CosXmlRequest {

    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
