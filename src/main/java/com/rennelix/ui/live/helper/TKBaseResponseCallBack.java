/*
 * Turns the HTTP client's success and failure calls into two abstract hooks for subclasses: a
 * reply whose integer "result" is 0 reaches onSuccess as JSON text, and anything else reaches
 * onFailure with the status code and a message.
 */
package com.rennelix.ui.live.helper;

import com.talmeno.http.ResponseCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TKBaseResponseCallBack implements ResponseCallBack
{

	@Override
    public void success(int statusCode, JSONObject jlist)
    {
        try
        {
            // getInt throws when "result" is missing or not a number, and the catch below reports
            // that as a failure.
            if (jlist.getInt("result") == 0)
            {
                onSuccess(jlist.toString());
            }
            else
            {
                onFailure(statusCode, "服务端返回失败");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            onFailure(statusCode, e.getMessage());
        }
    }
    @Override
    public void failure(int statusCode, Throwable throwable, JSONObject errResponse)
    {
        onFailure(statusCode, throwable.getMessage());
    }

    public abstract void onSuccess(String jlist);
    public abstract void onFailure(int statusCode, String msg);
}
