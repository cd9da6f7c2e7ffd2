package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the COS SDK's transfer manager: each upload starts at once on the service's worker
 * and reports to the task that it returns.
 */
public class TransferManager {

    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Uploads the local file; the upload id of a resumed multipart upload is not used. */
    public COSXMLUploadTask upload(String bucket, String key, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(bucket, key);
        File file = new File(srcPath);
        try {
            service.upload(task, new FileInputStream(file), file.length());
        } catch (IOException e) {
            task.fail(e);
        }
        return task;
    }

    /** Uploads the rest of the stream. */
    public COSXMLUploadTask upload(String bucket, String key, InputStream input) {
        COSXMLUploadTask task = new COSXMLUploadTask(bucket, key);
        try {
            byte[] bytes = input.readAllBytes();
            service.upload(task, new ByteArrayInputStream(bytes), bytes.length);
        } catch (IOException e) {
            task.fail(e);
        }
        return task;
    }
}
