package com.tencent.qcloud.core.auth;

/**
 * Stand-in for the COS SDK's credential provider: it keeps the credentials that
 * {@link #fetchNewCredentials()} gives and fetches new ones once they are no longer valid.
 */
public abstract class BasicLifecycleCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    public synchronized QCloudLifecycleCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }
}
