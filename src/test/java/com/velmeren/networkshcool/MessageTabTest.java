package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.server.SchoolServer;
import com.velmeren.networkschool.impushlibrary.main.SessionFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu's Message tab, against the stand-in server of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theMessageTabShowsTheConversationsOnceSignedInToChat() {
        AppPrefsUtil.setUserToken("");
        Intent next = SignIn.withPassword("13800000003", "learn1003");
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();

        menu.findViewById(R.id.tv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SessionFragment tab = (SessionFragment) menu.getSupportFragmentManager().findFragmentByTag("tab" + MainMenuActivity.TAB_MESSAGE);
        TitleBarLayout title = tab.requireView().findViewById(R.id.main_title_bar);
        assertEquals("Messages", title.getLeftTitle().getText().toString());
        ViewPager2 pager = tab.requireView().findViewById(R.id.view_pager);
        pager.measure(1080, 1920);
        pager.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        TextView page = (TextView) tab.getChildFragmentManager().getFragments().get(0).requireView();
        assertEquals("No conversations yet", page.getText().toString());
    }
}
