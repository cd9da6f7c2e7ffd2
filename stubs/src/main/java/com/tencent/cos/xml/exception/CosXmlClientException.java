package com.tencent.cos.xml.exception;

/** Stand-in for the COS SDK's client-side failure: the request could not be sent or answered. */
public class CosXmlClientException extends Exception {

    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
