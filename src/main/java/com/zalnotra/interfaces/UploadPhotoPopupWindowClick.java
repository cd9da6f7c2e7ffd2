package com.zalnotra.interfaces;

/**
 * The choices of the upload-photo popup: take a photo, or pick pictures for the given purpose.
 */
public interface UploadPhotoPopupWindowClick {

    void cameraClickListener();

    void photosClickListener(int type);
}
