package com.velmeren.networkshcool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velmeren.networkshcool.baselibrary.databinding.ActivityLoginPlusBinding;
import com.velmeren.networkshcool.baselibrary.ui.activities.LoginPlusActivity;
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;

/** Signs a user in on the login screen, as the user would, for the tests of the screens after it. */
public final class SignIn {

    private SignIn() {
    }

    /** Phone and password; requests and their answers run in turn on the test's thread. Returns what the login opened. */
    public static Intent withPassword(String phone, String password) {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // A sign-in of the test before, less than half a second ago, would make this tap a double tap.
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID);
        LoginPlusActivity login = Robolectric.buildActivity(LoginPlusActivity.class).setup().get();
        ActivityLoginPlusBinding b = login.getBinding();
        b.tvUsePwd.performClick();
        b.etPhone.setText(phone);
        b.etPwd.setText(password);
        b.ivUserPrivacy.performClick();
        b.tvConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(login).getNextStartedActivity();
    }
}
