package com.talmeno.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A whiteboard action sent to the classroom: the scale mode and the page's width to height ratio
 * ("irregular"), written as JSON by toString.
 */
public class WhiteBroadActionBean {

    private int scale;
    private double irregular;

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setIrregular(double irregular) {
        this.irregular = irregular;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("scale", scale);
            json.put("irregular", irregular);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
