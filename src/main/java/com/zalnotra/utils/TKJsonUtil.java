package com.zalnotra.utils;

import com.google.gson.Gson;

public class TKJsonUtil {

    /**
     * One Gson serves all calls; Gson instances are thread-safe.
     */
    private static Gson gson = new Gson();

    /**
     * Object对象转json字符串（不带格式化）
     *
     * @param obj Object对象
     * @return json字符串
     */
    public static String objectToJson(Object obj) {
        String jsonString = null;
        if (gson != null) {
            jsonString = gson.toJson(obj);
        }
        return jsonString;
    }

    /**
     * json字符串转javabean
     *
     * @param jsonString json字符串
     * @param cls     class.class
     * @param <T>     实体类
     * @return T实体类
     */
    public static <T> T jsonToBean(String jsonString, Class<T> cls) {
        // Returns null when gson is null; Gson also gives null for a null input string.
        T t = null;
        if (gson != null) {
            t = gson.fromJson(jsonString, cls);
        }
        return t;
    }

}
