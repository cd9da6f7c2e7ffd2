package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.ui.activities.ClassCreateActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.CourseBelongActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.NoticeActivity;
import com.velmeren.networkshcool.server.SchoolServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notice and class-creation screens of the course tab, against the stand-in server of
 * stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeClassCreateTest {

    private static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static RecyclerView shownNotices() {
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.getBinding().rvNotice;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static TextView title(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_notice_title);
    }

    @Test
    public void theNoticeScreenShowsTheServersNoticesAndOpeningOneMarksItRead() {
        SignIn.withPassword("13800000003", "learn1003");
        RecyclerView list = shownNotices();
        // Zhang Min's notices, the newest first; the leave notice is read already.
        assertEquals("Lesson soon", title(list, 0).getText().toString());
        assertEquals("New homework", title(list, 1).getText().toString());
        assertEquals("Leave approved", title(list, 2).getText().toString());
        int unread = list.getContext().getColor(R.color.color_black_88);
        int read = list.getContext().getColor(R.color.color_black_45);
        assertEquals(unread, title(list, 1).getCurrentTextColor());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Shown anew from the server, the opened notice is read and the other one is not.
        RecyclerView again = shownNotices();
        assertEquals(read, title(again, 1).getCurrentTextColor());
        assertEquals(unread, title(again, 0).getCurrentTextColor());
    }

    @Test
    public void aTeacherCreatesALessonOfAPickedCourseThatTheServerThenHolds() {
        SignIn.withPassword("13800000001", "teach1001");
        ClassCreateActivity create = Robolectric.buildActivity(ClassCreateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView course = create.findViewById(R.id.tv_belong_course_name);
        assertEquals("Algebra", course.getText().toString());

        create.findViewById(R.id.ll_belong_course).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        CourseBelongActivity belong = Robolectric.buildActivity(CourseBelongActivity.class, pick).setup().get();
        RecyclerView courses = belong.getBinding().rvCourse;
        courses.measure(0, 0);
        courses.layout(0, 0, 480, 2000);
        courses.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("English", course.getText().toString());

        ((EditText) create.findViewById(R.id.edit_txt)).setText("Poems aloud");
        create.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject lesson = server.lessons().stream()
                .filter(l -> l.get("roomname").getAsString().equals("Poems aloud")).findFirst().orElse(null);
        assertNotNull(lesson);
        assertEquals(32, lesson.get("course_id").getAsInt());
        assertEquals("1001", lesson.get("teacher").getAsString());
        assertEquals(40 * 60, lesson.get("endtime").getAsLong() - lesson.get("starttime").getAsLong());
        Intent detail = shadowOf(create).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lesson.get("serial").getAsString(), detail.getStringExtra("serial"));
    }
}
