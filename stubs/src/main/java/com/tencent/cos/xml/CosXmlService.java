package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the COS object-storage SDK's service (the Android SDK is not served by a registry):
 * it uploads an object with one HTTP PUT of its bytes. The host is the bucket's COS host, unless
 * the system property {@link #ENDPOINT_PROPERTY} names another endpoint, to which the object is
 * then sent path-style ({endpoint}/{bucket}/{key}). The request carries the temporary key id and
 * session token; it is not signed.
 */
public class CosXmlService {

    /** The setting that points the uploads at another endpoint, e.g. "http://127.0.0.1:18080/". */
    public static final String ENDPOINT_PROPERTY = "cos.endpoint";

    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Stops the transfers still running. */
    public void release() {
        executor.shutdownNow();
    }

    /** The object's address: the endpoint setting's or the bucket's host on COS. */
    String url(String bucket, String key) {
        StringBuilder path = new StringBuilder();
        for (String segment : key.split("/", -1)) {
            path.append(path.length() == 0 ? "" : "/").append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (endpoint != null && !endpoint.isEmpty()) {
            return endpoint.replaceAll("/+$", "") + "/" + bucket + "/" + path;
        }
        String zone = config.isAccelerate() ? "accelerate" : config.getRegion();
        return "https://" + bucket + ".cos." + zone + ".myqcloud.com/" + path;
    }

    /** Sends the length bytes of the input as the object, reporting to the task, on a worker thread. */
    public void upload(COSXMLUploadTask task, InputStream input, long length) {
        executor.execute(() -> {
            CosXmlRequest request = new CosXmlRequest(task.getBucket(), task.getKey());
            HttpURLConnection connection = null;
            try (InputStream in = input) {
                QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
                connection = (HttpURLConnection) new URL(url(task.getBucket(), task.getKey())).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(length);
                connection.setRequestProperty("Authorization", "q-ak=" + credentials.getSecretId());
                connection.setRequestProperty("x-cos-security-token", credentials.getToken());
                byte[] buffer = new byte[8192];
                long sent = 0;
                try (OutputStream out = connection.getOutputStream()) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        task.progress(sent, length);
                    }
                }
                int status = connection.getResponseCode();
                if (status / 100 == 2) {
                    task.finish(request, new CosXmlResult(status, connection.getURL().toString()), null, null);
                } else {
                    task.finish(request, null, null, new CosXmlServiceException(status));
                }
            } catch (IOException | RuntimeException e) {
                task.finish(request, null, new CosXmlClientException(e), null);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
