package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.databinding.ActivityChooseidentityBinding;
import com.velmeren.networkshcool.baselibrary.databinding.ActivityLoginPlusBinding;
import com.velmeren.networkshcool.baselibrary.ui.activities.ChooseIdentityActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.CountryAreaActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LoginPlusActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.StartUpActivity;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils;
import com.velmeren.networkshcool.server.SchoolServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Start, login, identity and the main menu, against the stand-in server of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Requests and their answers run in turn on the test's thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AppPrefsUtil.setUserToken("");
        AppPrefsUtil.setUserIdentity("");
        AppPrefsUtil.setUserMobile("");
        AppPrefsUtil.setUserLocaleCode("");
        // A tap in the test before is no double tap of this one's.
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID);
    }

    /** The launcher, past its splash: the screen that it opens. */
    private static Class<?> afterSplash() throws Exception {
        Activity start = Robolectric.buildActivity(StartApp.launcherActivity()).setup().get();
        assertEquals(StartUpActivity.class, start.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartUpActivity.SPLASH_MILLIS));
        return opened(start);
    }

    /** The class of the next screen that the activity started. */
    private static Class<?> opened(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    private static <T extends Activity> T open(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static LoginPlusActivity login() {
        return Robolectric.buildActivity(LoginPlusActivity.class).setup().get();
    }

    /** Fills in the account and the password or code, agrees to the privacy terms and confirms. */
    private static void submit(LoginPlusActivity login, String account, String pwdOrCode) {
        ActivityLoginPlusBinding b = login.getBinding();
        b.etPhone.setText(account);
        b.etPwd.setText(pwdOrCode);
        b.ivUserPrivacy.performClick();
        b.tvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newUserSeesTheLogin() throws Exception {
        assertEquals(LoginPlusActivity.class, afterSplash());
    }

    @Test
    public void phoneAndCodeLoginLandsOnTheMainMenu() throws Exception {
        LoginPlusActivity login = login();
        ActivityLoginPlusBinding b = login.getBinding();
        b.etPhone.setText("13800000003");
        b.tvSendVerifyCode.performClick();
        assertEquals(View.VISIBLE, b.webView.getVisibility());
        // The captcha page reports that the slider was passed; the code is sent then.
        login.jsResults(1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, b.webView.getVisibility());
        assertFalse(login.getCanSendPhoneCode());
        String code = server.lastCode("86-13800000003");
        assertNotNull(code);

        submit(login, "13800000003", code);
        MainMenuActivity menu = open(login, MainMenuActivity.class);
        assertFalse(AppPrefsUtil.getUserToken().isEmpty());
        assertEquals("13800000003", AppPrefsUtil.getUserMobile());
        assertEquals(AppPrefsUtil.IDENTITY_STUDENT, AppPrefsUtil.getUserIdentity());
        assertNotEquals(LoginPlusActivity.class, opened(menu));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginPlusActivity login = login();
        login.getBinding().tvUsePwd.performClick();
        assertEquals(-99986, login.getLoginMethod());
        submit(login, "13800000003", "not-the-password");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(opened(login));
        assertFalse(login.isFinishing());
        assertTrue(AppPrefsUtil.getUserToken().isEmpty());
    }

    @Test
    public void userWithTwoIdentitiesChoosesOne() throws Exception {
        LoginPlusActivity login = login();
        login.getBinding().tvUsePwd.performClick();
        // Her number is German: the country code comes from the picker.
        login.getBinding().clPhoneCountryCode.performClick();
        CountryAreaActivity countries = open(login, CountryAreaActivity.class);
        RecyclerView list = countries.getBinding().rvCountrycode;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(countries.isFinishing());
        assertEquals("49", login.getLocalecode());

        submit(login, "1701234567", "both1002");
        ChooseIdentityActivity choose = open(login, ChooseIdentityActivity.class);
        ActivityChooseidentityBinding b = choose.getBinding();
        b.clStudent.performClick();
        b.tvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        open(choose, MainMenuActivity.class);
        assertEquals(AppPrefsUtil.IDENTITY_STUDENT, AppPrefsUtil.getUserIdentity());
    }

    @Test
    public void restartWithAStoredTokenOpensTheMainMenu() throws Exception {
        LoginPlusActivity login = login();
        login.getBinding().tvUsePwd.performClick();
        submit(login, "13800000001", "teach1001");
        open(login, MainMenuActivity.class);
        assertEquals(AppPrefsUtil.IDENTITY_TEACHER, AppPrefsUtil.getUserIdentity());

        assertEquals(MainMenuActivity.class, afterSplash());
    }

    @Test
    public void staleTokenReturnsToTheLogin() throws Exception {
        AppPrefsUtil.setUserToken("0123456789abcdef0123456789abcdef");
        assertEquals(MainMenuActivity.class, afterSplash());
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginPlusActivity.class, opened(menu));
        assertTrue(AppPrefsUtil.getUserToken().isEmpty());
    }
}
