package com.tencent.cos.xml.exception;

/** Stand-in for the COS SDK's service failure: the storage answered with a non-2xx status. */
public class CosXmlServiceException extends Exception {

    private final int statusCode;

    public CosXmlServiceException(int statusCode) {
        super("COS answered HTTP " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
