package com.tencent.cos.xml.model;

/** Stand-in for the COS SDK's result: the HTTP status and the object's address. */
public class CosXmlResult {

    public final int httpCode;
    public final String accessUrl;

    public CosXmlResult(int httpCode, String accessUrl) {
        this.httpCode = httpCode;
        this.accessUrl = accessUrl;
    }
}
