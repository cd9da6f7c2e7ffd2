/*
 * Stand-in of the room SDK's request signer: a signature that the server side can check, made
 * from the identifier, the app id and the expiry with the private key (HMAC-SHA256), written
 * with them as Base64 of a small JSON text.
 */
package com.velmeren.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UserSig {

    public static String GenerateUserSig(String identifier, String appId, String privateKey, String expiration) {
        String content = identifier + "\n" + appId + "\n" + expiration;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(String.valueOf(privateKey).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            JSONObject json = new JSONObject();
            json.put("identifier", identifier);
            json.put("appid", appId);
            json.put("expire", expiration);
            json.put("sig", sig);
            return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (java.security.GeneralSecurityException | JSONException e) {
            return "";
        }
    }
}
