package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velmeren.networkshcool.baselibrary.databinding.ActivityCalendarCourseBinding;
import com.velmeren.networkshcool.baselibrary.ui.activities.CalendarCourseActivity;
import com.velmeren.networkshcool.server.SchoolServer;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lesson calendar that the course tab opens, against the stand-in server of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeCalendarTest {

    private static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The seeded days of Zhang Min's lessons (yesterday, in ten minutes, tomorrow) that fall in the month. */
    private static Set<String> lessonDays(YearMonth month) {
        Set<String> days = new TreeSet<>();
        LocalDateTime now = LocalDateTime.now();
        for (LocalDateTime start : new LocalDateTime[] {now.minusDays(1), now.plusMinutes(10), now.plusDays(1)}) {
            if (YearMonth.from(start).equals(month)) {
                days.add(String.format("%04d%02d%02d", start.getYear(), start.getMonthValue(), start.getDayOfMonth()));
            }
        }
        return days;
    }

    @Test
    public void theCalendarMarksTheMonthsLessonDaysFromTheServer() {
        SignIn.withPassword("13800000003", "learn1003");
        CalendarCourseActivity screen = Robolectric.buildActivity(CalendarCourseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityCalendarCourseBinding b = screen.getBinding();
        YearMonth month = YearMonth.now();
        assertEquals(month.toString(), b.tvMonthYear.getText().toString());
        assertEquals(lessonDays(month), new TreeSet<>(b.calendarView.getSchemeDate().keySet()));
        // Today's lesson is listed under the calendar.
        assertTrue(StartApp.visibleTexts(b.flLessonlistfragmentContainer).contains("Algebra: equations"));

        b.ivNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(month.plusMonths(1).toString(), b.tvMonthYear.getText().toString());
        assertEquals(lessonDays(month.plusMonths(1)), new TreeSet<>(b.calendarView.getSchemeDate().keySet()));
        // The list follows the day selected in the next month.
        assertFalse(StartApp.visibleTexts(b.flLessonlistfragmentContainer).contains("Algebra: equations"));
    }
}
