package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.databinding.ActivityLoginPlusBinding;
import com.velmeren.networkshcool.baselibrary.databinding.ActivitySetnewpasswordBinding;
import com.velmeren.networkshcool.baselibrary.ui.activities.ChangeMobileActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.ChangeOrBindActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.ChooseResetWayActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.IdentifyCheckActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LoginPlusActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.PersonalSettingsActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.SetNewPasswordActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.VerifyActivity;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils;
import com.velmeren.networkshcool.server.SchoolServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * "Forgot password" from the login screen and the account's settings, against the stand-in server
 * of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /** A server of its own for each test: the tests change the accounts. */
    private SchoolServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The phone's last login: the reset starts from its number.
        AppPrefsUtil.setUserToken("");
        AppPrefsUtil.setUserMobile("13800000001");
        AppPrefsUtil.setUserLocaleCode("86");
        VariableConfig.login_process = 0;
    }

    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void click(Activity activity, int id) {
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the login screen to the code check of the phone number, with the code sent to it. */
    private VerifyActivity verifyByPhone() {
        LoginPlusActivity login = Robolectric.buildActivity(LoginPlusActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        ChooseResetWayActivity choose = open(login, ChooseResetWayActivity.class);
        click(choose, R.id.mobile_check_ll);
        VerifyActivity verify = open(choose, VerifyActivity.class);
        assertEquals("13800000001", ((TextView) verify.findViewById(R.id.et_phone)).getText().toString());
        click(verify, R.id.tv_send_verify_code);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.webView).getVisibility());
        // The captcha page reports that the slider was passed; the code is sent then.
        verify.jsResults(1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return verify;
    }

    private static void typeCode(VerifyActivity verify, String code) {
        ((TextView) verify.findViewById(R.id.et_pwd)).setText(code);
        click(verify, R.id.tv_confirm);
    }

    private static void setPassword(SetNewPasswordActivity screen, String pwd, String again) {
        ActivitySetnewpasswordBinding b = screen.getBinding();
        b.etPwd.setText(pwd);
        b.etPwdConfirm.setText(again);
        click(screen, R.id.tv_confirm);
    }

    /** A fresh login screen, the password way; the class of the screen the login opens, or null. */
    private static Class<?> loginWithPassword(String mobile, String pwd) throws Exception {
        LoginPlusActivity login = Robolectric.buildActivity(LoginPlusActivity.class).setup().get();
        ActivityLoginPlusBinding b = login.getBinding();
        click(login, R.id.tv_use_pwd);
        b.etPhone.setText(mobile);
        b.etPwd.setText(pwd);
        click(login, R.id.iv_user_privacy);
        click(login, R.id.tv_confirm);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        VerifyActivity verify = verifyByPhone();
        String code = server.lastCode("86-13800000001");
        assertNotNull(code);
        typeCode(verify, code);

        SetNewPasswordActivity setNew = open(verify, SetNewPasswordActivity.class);
        setPassword(setNew, "fresh2024", "fresh2024");
        open(setNew, LoginPlusActivity.class);
        assertEquals("", AppPrefsUtil.getUserToken());

        assertNull(loginWithPassword("13800000001", "teach1001"));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(MainMenuActivity.class, loginWithPassword("13800000001", "fresh2024"));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        VerifyActivity verify = verifyByPhone();
        String code = server.lastCode("86-13800000001");
        typeCode(verify, code.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void newPasswordMustBeTypedTwiceAlikeWithTheCodeThatWasSent() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("type", 2);
        extras.putInt("mode", 1);
        extras.putString("mobile", "zhang.min@school.example");
        extras.putString("verificationcode", "123456");
        SetNewPasswordActivity setNew = Robolectric.buildActivity(SetNewPasswordActivity.class,
                new Intent().putExtras(extras)).setup().get();

        setPassword(setNew, "", "");
        assertEquals(setNew.getString(R.string.setnewpwd_empty), ShadowToast.getTextOfLatestToast());
        setPassword(setNew, "fresh2024", "fresh2025");
        assertEquals(setNew.getString(R.string.setnewpwd_differ), ShadowToast.getTextOfLatestToast());
        // Alike, but with a code that the server never sent.
        setPassword(setNew, "fresh2024", "fresh2024");
        assertEquals("Wrong or expired verification code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setNew).getNextStartedActivity());
    }

    @Test
    public void phoneNumberIsChangedWithThePasswordAndACodeSentToTheNewNumber() throws Exception {
        assertEquals(MainMenuActivity.class, loginWithPassword("13800000003", "learn1003"));
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        click(settings, R.id.tv_mobile);
        ChangeOrBindActivity changeOrBind = open(settings, ChangeOrBindActivity.class);
        click(changeOrBind, R.id.change_account);
        VerifyActivity verify = open(changeOrBind, VerifyActivity.class);
        typeCode(verify, "learn1003");

        ChangeMobileActivity change = open(verify, ChangeMobileActivity.class);
        change.getBinding().etPhone.setText("13900000009");
        click(change, R.id.tv_send_verify_code);
        change.jsResults(1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        change.getBinding().etPwd.setText(server.lastCode("86-13900000009"));
        click(change, R.id.tv_confirm);
        open(change, PersonalSettingsActivity.class);
        assertEquals("13900000009", AppPrefsUtil.getUserMobile());

        assertNull(loginWithPassword("13800000003", "learn1003"));
        assertEquals(MainMenuActivity.class, loginWithPassword("13900000009", "learn1003"));
    }

    @Test
    public void passwordIsChangedInTheSettingsWithACodeSentToTheUsersPhone() throws Exception {
        assertEquals(MainMenuActivity.class, loginWithPassword("13800000001", "teach1001"));
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        click(settings, R.id.tv_update_pwd);
        IdentifyCheckActivity check = open(settings, IdentifyCheckActivity.class);
        click(check, R.id.mobile_check_ll);
        VerifyActivity verify = open(check, VerifyActivity.class);
        assertFalse(verify.findViewById(R.id.et_phone).isEnabled());
        click(verify, R.id.tv_send_verify_code);
        typeCode(verify, server.lastCode("86-13800000001"));

        SetNewPasswordActivity setNew = open(verify, SetNewPasswordActivity.class);
        setPassword(setNew, "fresh2024", "fresh2024");
        open(setNew, LoginPlusActivity.class);
        assertNull(loginWithPassword("13800000001", "teach1001"));
        assertEquals(MainMenuActivity.class, loginWithPassword("13800000001", "fresh2024"));
    }

    @Test
    public void emailIsUnboundWithThePassword() throws Exception {
        assertEquals(MainMenuActivity.class, loginWithPassword("13800000001", "teach1001"));
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        assertEquals("li.wei@school.example", AppPrefsUtil.getUserEmail());
        click(settings, R.id.tv_email);
        ChangeOrBindActivity changeOrBind = open(settings, ChangeOrBindActivity.class);
        click(changeOrBind, R.id.unbind);
        VerifyActivity verify = open(changeOrBind, VerifyActivity.class);
        typeCode(verify, "teach1001");

        open(verify, PersonalSettingsActivity.class);
        assertEquals("", AppPrefsUtil.getUserEmail());
    }
}
