package com.talmeno.http;

import org.json.JSONObject;

/**
 * The answer of a request made through HttpHelp: success with the parsed JSON body, failure with
 * the error and the body (an empty object when the body was no JSON).
 */
public interface ResponseCallBack {

    void success(int statusCode, JSONObject response);

    default void failure(int statusCode, Throwable error, JSONObject response) {
    }
}
