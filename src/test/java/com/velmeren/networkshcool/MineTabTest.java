package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.databinding.ActivityFeedbackBinding;
import com.velmeren.networkshcool.baselibrary.ui.activities.CloudDiskActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.FeedbackActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.MyLessonActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.MyLessonDetailActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.MyOrderActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.PersonalSettingsActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.QRCodeDisplayActivity;
import com.velmeren.networkshcool.baselibrary.ui.fragment.MyFragment;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils;
import com.velmeren.networkshcool.server.SchoolServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that the Mine tab opens, against the stand-in server of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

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
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID);
        // Zhang Min, a student, signs in with the password.
        SignIn.withPassword("13800000003", "learn1003");
        assertTrue(!AppPrefsUtil.getUserToken().isEmpty());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theMainMenusMineTabShowsTheUserAndOpensTheSettings() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.tv_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment tab = (MyFragment) menu.getSupportFragmentManager().findFragmentByTag("tab" + MainMenuActivity.TAB_MINE);
        assertEquals("Zhang Min", ((TextView) tab.requireView().findViewById(R.id.tv_my_name)).getText().toString());

        tab.requireView().findViewById(R.id.iv_my_setting).performClick();
        assertEquals(PersonalSettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTeachersMineTabOpensTheDrive() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, SignIn.withPassword("13800000001", "teach1001")).setup().get();
        menu.findViewById(R.id.tv_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment tab = (MyFragment) menu.getSupportFragmentManager().findFragmentByTag("tab" + MainMenuActivity.TAB_MINE);
        RecyclerView options = tab.requireView().findViewById(R.id.rv_my_setting);
        options.measure(0, 0);
        options.layout(0, 0, 480, 2000);
        View drive = options.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(text(R.string.mk_disk), ((TextView) drive.findViewById(R.id.tv_setting_name)).getText().toString());
        drive.performClick();
        assertEquals(CloudDiskActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sentFeedbackIsKeptByTheServer() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ActivityFeedbackBinding b = feedback.getBinding();
        b.mFbRadioBtn1.performClick();
        b.mFbRadioBtn2.performClick();
        b.mFbContentEt.setText("  The lesson video stops after a minute. ");
        b.mFbSubmitBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<JsonObject> sent = server.suggestions();
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("1003", last.get("user").getAsString());
        assertEquals(2, last.get("type").getAsInt());
        assertEquals("The lesson video stops after a minute.", last.get("content").getAsString());
        assertTrue(!b.mFbRadioBtn1.isChecked() && b.mFbRadioBtn2.isChecked());
    }

    @Test
    public void feedbackWithoutAKindOrATextIsNotSent() {
        int before = server.suggestions().size();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ActivityFeedbackBinding b = feedback.getBinding();
        b.mFbContentEt.setText("Something");
        b.mFbSubmitBtn.performClick();
        assertEquals(text(R.string.mk_feedback_type_empty), ShadowToast.getTextOfLatestToast());

        b.mFbRadioBtn4.performClick();
        b.mFbContentEt.setText("   ");
        b.mFbSubmitBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(R.string.mk_feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.suggestions().size());
    }

    @Test
    public void qrCodeScreenShowsTheUsersCodeAndNothingForAStaleToken() {
        QRCodeDisplayActivity qr = Robolectric.buildActivity(QRCodeDisplayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BitmapDrawable shown = (BitmapDrawable) qr.getBinding().qrCodeImageView.getDrawable();
        assertNotNull(shown);
        assertEquals(200, shown.getBitmap().getWidth());

        AppPrefsUtil.setUserToken("0123456789abcdef0123456789abcdef");
        QRCodeDisplayActivity stale = Robolectric.buildActivity(QRCodeDisplayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stale.getBinding().qrCodeImageView.getDrawable());
    }

    @Test
    public void myOrdersListTheStudentsOrders() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, orders.getBinding().mkRvOrder.getAdapter().getItemCount());
        assertEquals(View.GONE, orders.getBinding().mkTvEmpty.getVisibility());
    }

    @Test
    public void myLessonsShowWhatIsLeftAndOpenTheConsumedLessons() {
        MyLessonActivity lessons = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = lessons.getBinding().mkRvLesson;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // 20 bought and 2 given, less 1 and 1.5 consumed.
        assertEquals("19.5", ((TextView) row.findViewById(R.id.tv_lesson_rest_count)).getText().toString());

        row.performClick();
        Intent next = shadowOf(lessons).getNextStartedActivity();
        assertEquals("9001", next.getStringExtra("KEY_PARAM1"));
        MyLessonDetailActivity detail = Robolectric.buildActivity(MyLessonDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, detail.getBinding().mkRvLessonDetail.getAdapter().getItemCount());
    }
}
