package com.velmeren.networkshcool.baselibrary.utils;

/**
 * Result of the slide captcha page: ret 0 the page was closed; ret 1 with verify 1 the captcha
 * was passed.
 */
public interface JsVerifyListener {
    void jsResults(int ret, int verify);
}
