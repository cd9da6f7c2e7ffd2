package com.velmeren.networkshcool.baselibrary.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.velmeren.networkshcool.SignIn;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.server.SchoolServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The assistant page: its address, and its file input, where the picker's image goes back to the page as a content Uri.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AIAssistantActivityTest {

    private static SchoolServer server;

    /** The screen asks the server for a token at start; a server that is not there would turn the
     * API layer to its backup host for the tests after this one. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pageFileInputGetsThePickedImageOrNothing() throws Exception {
        // The token request runs to its end before the screen is used.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // FileProvider keeps each authority's roots in a static map; every test has its own cache dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AIAssistantActivity ai = Robolectric.buildActivity(AIAssistantActivity.class).setup().get();
        WebView page = ai.findViewById(R.id.wvAi);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();

        chrome.onShowFileChooser(page, answers::add, null);
        Intent request = shadowOf(ai).getNextStartedActivityForResult().intent;
        shadowOf(ai).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        File photo = new File(ai.getCacheDir(), "src/photo.png");
        photo.getParentFile().mkdirs();
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        chrome.onShowFileChooser(page, answers::add, null);
        request = shadowOf(ai).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        result.setData(FileProvider.getUriForFile(ai, "com.velmeren.networkshcool.fileprovider", photo));
        shadowOf(ai).receiveResult(request, Activity.RESULT_OK, result);
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Uri[] picked = answers.get(1);
        assertEquals(1, picked.length);
        assertEquals("content", picked[0].getScheme());
        try (InputStream in = ai.getContentResolver().openInputStream(picked[0])) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void theCourseTabsAssistantPageIsGivenTheServerOfTheSetting() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, SignIn.withPassword("13800000003", "learn1003")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        menu.getSupportFragmentManager().findFragmentByTag("tab" + MainMenuActivity.TAB_COURSE).requireView().findViewById(R.id.iv_course_ai).performClick();
        AIAssistantActivity ai = Robolectric.buildActivity(AIAssistantActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        String page = shadowOf((WebView) ai.findViewById(R.id.wvAi)).getLastLoadedUrl();
        assertTrue(page, page.contains("&baseurl=" + URLEncoder.encode(System.getProperty("networkschool.api.base"), StandardCharsets.UTF_8) + "&"));
    }
}
