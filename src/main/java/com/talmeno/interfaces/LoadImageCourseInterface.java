package com.talmeno.interfaces;

/**
 * The view that loads the current courseware when the shown document changes.
 */
public interface LoadImageCourseInterface {

    void onCourseLoad(boolean isReload);
}
