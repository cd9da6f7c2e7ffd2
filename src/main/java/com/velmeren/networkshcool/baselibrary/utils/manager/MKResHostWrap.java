package com.velmeren.networkshcool.baselibrary.utils.manager;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hosts of the web pages the app opens (AI assistant, exam paper, slide captcha, lesson invite).
 * detectHostAsync checks the primary host and moves to the backup host when it cannot be reached.
 */
public class MKResHostWrap {

    static final String RES_HOST = "https://res.school.example/";
    static final String RES_HOST_BACKUP = "https://res.school-backup.example/";

    private static volatile String host = RES_HOST;

    /** 1 the AI assistant page, 2 the exam paper page; any other type the bare host. */
    public static String getResHostByType(int type) {
        switch (type) {
            case 1:
                return host + "ai/";
            case 2:
                return host + "exam/";
            default:
                return host;
        }
    }

    /** The slide captcha page. */
    public static String getVerifyUrl() {
        return host + "captcha/";
    }

    /** The invite link, to be followed by the lesson serial. */
    public static String getInviteUrl() {
        return host + "invite/?serial=";
    }

    /** Probes the primary host off the main thread and picks the host the next pages use. */
    public static void detectHostAsync() {
        new Thread(() -> host = reachable(RES_HOST) ? RES_HOST : RES_HOST_BACKUP).start();
    }

    private static boolean reachable(String url) {
        OkHttpClient client = new OkHttpClient();
        try (Response ignored = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
