package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velmeren.corelibrary.TKJoinRoomModel;
import com.velmeren.networkshcool.baselibrary.entity.LessonEntity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonNotifyDialogActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.LocalNotifyUtils;
import com.velmeren.networkshcool.server.SchoolServer;
import com.zalnotra.ui.activity.OneToOneActivity;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reminder of a lesson about to start, from the main menu to joining its room, against the
 * stand-in server of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonReminderTest {

    private static final String HISTORY = "locale_lessons_history";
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
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AppPrefsUtil.setUserToken("");
        LocalNotifyUtils.isInClass = false;
    }

    private static void tick(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The ids of the lessons whose reminder was opened since the last call. */
    private static List<Integer> reminded(Activity any) {
        List<Integer> ids = new ArrayList<>();
        for (Intent next; (next = shadowOf(any).getNextStartedActivity()) != null; ) {
            assertEquals(LessonNotifyDialogActivity.class.getName(), next.getComponent().getClassName());
            ids.add(((LessonEntity) next.getSerializableExtra("lessonEntity")).getId());
        }
        ids.sort(null);
        return ids;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void theMainMenuRemindsOfTheLessonAboutToStartAndJoinsItsRoom() throws Exception {
        Intent next = SignIn.withPassword("13800000003", "learn1003");
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();

        // "Algebra: equations" starts 10 minutes after the server did: one reminder, on the first tick.
        tick(4);
        Intent remind = shadowOf(menu).getNextStartedActivity();
        assertNotNull(remind);
        assertEquals(Arrays.asList(), reminded(menu));
        LessonNotifyDialogActivity dialog = Robolectric.buildActivity(LessonNotifyDialogActivity.class, remind).setup().get();
        String text = dialog.getBinding().tvToastMsg.getText().toString();
        assertTrue(text, text.startsWith("Algebra: equations starts in "));
        tick(60);
        assertEquals(Arrays.asList(), reminded(menu));

        // Join asks the server for the room; the classroom engine gets the model, checks the room
        // and opens the screen of its type.
        dialog.getBinding().tvOk.performClick();
        Intent screen = null;
        for (int i = 0; i < 500 && screen == null; i++) {
            Thread.sleep(20); // the room check on the way
            shadowOf(Looper.getMainLooper()).idle();
            screen = shadowOf(dialog).getNextStartedActivity();
        }
        assertEquals(OneToOneActivity.class.getName(), screen.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        LessonEntity lesson = AppPrefsUtil.getDataList(HISTORY, LessonEntity.class).get(0);
        assertEquals(501, lesson.getId());
        assertTrue(lesson.isEnter());
    }

    @Test
    public void remindsOnceInTheWindowsAndNeverOfAnEnteredLesson() {
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        long now = now();
        LessonEntity entered = new LessonEntity(5, now + 600, "entered", false, false, false);
        AppPrefsUtil.setDataList(HISTORY, Arrays.asList(entered));
        TKJoinRoomModel later = new TKJoinRoomModel();
        later.setSerialId("5");
        later.setStartTime(now + 1200);
        LocalNotifyUtils.isEnterClass(shown, later);
        assertFalse(AppPrefsUtil.getDataList(HISTORY, LessonEntity.class).get(0).isEnter());
        TKJoinRoomModel soon = new TKJoinRoomModel();
        soon.setSerialId("5");
        soon.setStartTime(now + 600);
        LocalNotifyUtils.isEnterClass(shown, soon);

        LocalNotifyUtils utils = new LocalNotifyUtils(shown);
        utils.updateList(new ArrayList<>(Arrays.asList(
                new LessonEntity(1, now + 600, "in 10 min", false, false, false),
                new LessonEntity(2, now + 1200, "in 20 min", false, false, false),
                new LessonEntity(3, now + 30, "in 30 s", false, false, false),
                new LessonEntity(4, now + 3, "now", false, false, false),
                new LessonEntity(5, now + 600, "entered", false, false, false))));
        tick(1);
        assertEquals(Arrays.asList(1, 4), reminded(shown));
        tick(8);
        assertEquals(Arrays.asList(), reminded(shown));

        // A new list keeps what was reminded; a reset lets the 15-minute reminder come again.
        utils.updateList(new ArrayList<>(Arrays.asList(new LessonEntity(1, now + 600, "in 10 min", false, false, false))));
        tick(1);
        assertEquals(Arrays.asList(), reminded(shown));
        utils.resetLessonList();
        utils.updateList(new ArrayList<>(Arrays.asList(new LessonEntity(1, now + 600, "in 10 min", false, false, false))));
        tick(1);
        assertEquals(Arrays.asList(1), reminded(shown));

        // Nothing is reminded while the user is in a classroom.
        LocalNotifyUtils.isInClass = true;
        utils.resetLessonList();
        utils.updateList(new ArrayList<>(Arrays.asList(new LessonEntity(1, now + 600, "in 10 min", false, false, false))));
        tick(8);
        assertEquals(Arrays.asList(), reminded(shown));
        utils.reset();
    }
}
