/*
 * Abstracts a source of Credential objects; implementations either return one or throw
 * TencentCloudSDKException.
 */
package com.rennelix.thirdpartysource.tencentcloudapi.common.provider;

import com.rennelix.thirdpartysource.tencentcloudapi.common.Credential;
import com.rennelix.thirdpartysource.tencentcloudapi.common.exception.TencentCloudSDKException;

public interface CredentialsProvider {
    Credential getCredentials() throws TencentCloudSDKException;
}
