package com.tencent.qcloud.core.auth;

/** Stand-in for the COS SDK's temporary credentials, valid for a span of time. */
public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getToken();

    /** Whether the time now is inside the span the credentials are valid for. */
    boolean isValid();
}
