/*
 * Single-method callback that delivers a translation outcome as an int code and a message string.
 */
package com.rennelix.interfaces;

public interface TranslateCallback {
     void onResult(int code,String message);
}
