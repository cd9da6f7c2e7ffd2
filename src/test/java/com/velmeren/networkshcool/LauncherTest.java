package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velmeren.networkshcool.baselibrary.TKExtManage;
import com.velmeren.networkshcool.baselibrary.ui.activities.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheSplash() throws Exception {
        assertEquals(StartUpActivity.class, StartApp.launcherActivity());
        // The manifest's application copied the flavour settings in before the screen opened.
        assertEquals(BuildConfig.company_id, TKExtManage.getInstance().getCompanyId());

        Activity activity = Robolectric.buildActivity(StartApp.launcherActivity()).setup().get();
        View logo = activity.findViewById(com.velmeren.networkshcool.baselibrary.R.id.iv_logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertTrue(StartApp.visibleTexts(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.app_name)));
    }
}
