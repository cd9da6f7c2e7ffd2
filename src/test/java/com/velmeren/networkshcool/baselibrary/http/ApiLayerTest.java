package com.velmeren.networkshcool.baselibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService;
import com.velmeren.networkshcool.baselibrary.ui.activities.ChargeForWebActivity;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import retrofit2.Response;

/** The rules of the network layer that every screen's request rests on. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    private static class Recorder extends BaseSubscriber<Response<ApiResponse<Object>>> {
        boolean succeeded;
        String failMsg;
        Integer failCode;

        Recorder(Activity activity) {
            super(activity, false, false);
        }

        @Override
        public void onSuccess(Response<ApiResponse<Object>> response) {
            succeeded = true;
        }

        @Override
        public void onFailure(String msg, int code) {
            failMsg = msg;
            failCode = code;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Recorder answer(int result, String msg) {
        Recorder recorder = new Recorder(activity);
        recorder.onNext(Response.success(new ApiResponse<Object>(result, msg, null)));
        return recorder;
    }

    @Test
    public void resultCodesReachTheirExits() {
        Recorder ok = answer(0, "");
        assertTrue(ok.succeeded);
        assertNull(ok.failCode);

        ShadowToast.reset();
        Recorder wrong = answer(3, "Wrong password");
        assertFalse(wrong.succeeded);
        assertEquals("Wrong password", wrong.failMsg);
        assertEquals(Integer.valueOf(3), wrong.failCode);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Recorder missing = answer(404, "Not found");
        assertEquals(Integer.valueOf(404), missing.failCode);
        assertEquals(0, ShadowToast.shownToastCount());

        Recorder charge = answer(10000, "Recharge");
        assertFalse(charge.succeeded);
        assertNull(charge.failCode);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeForWebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRenewedTokenReplacesTheStoredOne() {
        AppPrefsUtil.setUserToken("old");
        Recorder renewed = new Recorder(activity);
        renewed.onNext(Response.success(new ApiResponse<Object>(0, "", null),
                Headers.of("Authorization", "renewed")));
        assertEquals("renewed", AppPrefsUtil.getUserToken());
    }

    @Test
    public void requestsCarryTheHeadersAndQueryTheServerNeeds() throws Exception {
        AtomicReference<com.sun.net.httpserver.Headers> headers = new AtomicReference<>();
        AtomicReference<String> query = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            headers.set(exchange.getRequestHeaders());
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = "{\"result\":0,\"msg\":\"\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppPrefsUtil.setUserToken("tok");
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway/";
            Response<?> response = RetrofitServiceManager.getInstance()
                    .getService(AuthApiService.class, base, "v1").serverInfo("android").blockingFirst();
            assertEquals(200, response.code());
        } finally {
            server.stop(0);
        }
        assertEquals("Bearer tok", headers.get().getFirst("Authorization"));
        assertEquals("v1", headers.get().getFirst("version"));
        assertEquals("1", headers.get().getFirst("terminal-type"));
        assertTrue(query.get(), query.get().contains("p=android"));
        assertTrue(query.get(), query.get().contains("timezone="));
        assertTrue(query.get(), query.get().contains("lang="));
    }
}
