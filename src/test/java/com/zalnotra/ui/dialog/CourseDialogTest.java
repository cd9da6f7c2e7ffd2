package com.zalnotra.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.bean.ShareDoc;
import com.velmeren.networkshcool.server.SchoolServer;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomParams;
import com.zalnotra.R;
import com.zalnotra.entity.SearchCourseBean;
import com.zalnotra.net.CourseRequestUtil;
import com.zalnotra.room.RoomVariable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The courseware dialog of the teacher of room 880501, on the server's catalogue and room files. */
@RunWith(RobolectricTestRunner.class)
public class CourseDialogTest {

    private SchoolServer server;

    @Before
    public void joinRoom() throws Exception {
        server = SchoolServer.start();
        JSONObject room = new JSONObject().put("serial", "880501").put("companyid", "1");
        TKRoomManager.getInstance().joinRoom("880501", 0, "", new RoomParams("Li Wei", "1001", new CheckRoomEntity(room, new RoomConfig())));
        RoomVariable.userid = "1001";
    }

    @After
    public void leave() {
        TKRoomManager.getInstance().destroy();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 1000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tk_tv_course_name)).getText().toString());
        }
        return names;
    }

    private static ShareDoc doc(String id, String name) {
        ShareDoc doc = new ShareDoc();
        doc.setFileid(id);
        doc.setFilename(name);
        doc.setData_type("1");
        return doc;
    }

    @Test
    public void theTabsListTheRoomsFilesAndTheCataloguesFoldersFilesAndSearch() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseDialog dialog = CourseDialog.getInstance();
        dialog.onUpdateRvCourse(Arrays.asList(doc("u101880501", "Lesson plan.pdf"), doc("f101", "Linear equations.pdf")));
        dialog.show(activity.getSupportFragmentManager(), CourseDialog.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        RecyclerView list = root.findViewById(R.id.tk_rv_course_list);
        assertEquals(Arrays.asList("Lesson plan.pdf", "Linear equations.pdf"), rows(list));

        // Mine: the teacher's folder first, then the file; "files only" leaves the folder out.
        root.findViewById(R.id.tv_title_personal).performClick();
        await(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("My lessons", "Exercise sheet.docx"), rows(list));
        root.findViewById(R.id.tk_iv_only_show_file).performClick();
        root.findViewById(R.id.tk_tv_only_show_file).performClick();
        assertEquals(Arrays.asList("Exercise sheet.docx"), rows(list));
        root.findViewById(R.id.tk_tv_show_all).performClick();

        // Into the folder and back to the tab's root.
        list.getChildAt(0).performClick();
        await(() -> rows(list).equals(Arrays.asList("Functions warm-up.pdf")));
        assertEquals("My lessons", ((TextView) root.findViewById(R.id.tv_title_file)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.cl_title1).getVisibility());
        root.findViewById(R.id.tk_img_back).performClick();
        await(() -> rows(list).size() == 2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_title1).getVisibility());

        // Public: a search finds the files of all its folders; an empty one says so.
        root.findViewById(R.id.tv_title_public).performClick();
        await(() -> rows(list).contains("Times tables.pdf"));
        ((EditText) root.findViewById(R.id.tk_et_course)).setText("equation");
        root.findViewById(R.id.tv_course_search_commit).performClick();
        await(() -> rows(list).size() == 2 && rows(list).get(0).startsWith("Linear"));
        ((EditText) root.findViewById(R.id.tk_et_course)).setText("nothing like it");
        root.findViewById(R.id.tv_course_search_commit).performClick();
        await(() -> rows(list).isEmpty());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tk_ll_empty).getVisibility());
        assertEquals(activity.getString(R.string.tk_not_search_course), ((TextView) root.findViewById(R.id.tk_tv_empty)).getText().toString());
        dialog.dismiss();
    }

    @Test
    public void renameBindAndUnbindChangeTheServersCatalogueAndRoomFiles() throws Exception {
        List<String> seen = new ArrayList<>();
        CourseRequestUtil request = CourseRequestUtil.getmInstance();
        request.setOnResponseCall(new CourseRequestUtil.onResponseCall() {
            @Override
            public void onSuccess(List<SearchCourseBean> list, String index, int isLastPage, int fileCount) {
                for (SearchCourseBean bean : list) {
                    seen.add(bean.getName());
                }
            }

            @Override
            public void onFailure(boolean isSearch, String index) {
                seen.add("failed");
            }

            @Override
            public void onBindSuccess() {
                seen.add("bound");
            }
        });
        request.onRenameCourse("f202", "Exercises week 2.docx");
        await(() -> post("getCatalogV2", "companyid=1&isself=2&userid=1001&keyword=week").contains("Exercises week 2.docx"));
        request.onGetCourse("", "", CourseDialogConstants.PAGE_SIZE, "", CourseDialogConstants.TAB_TYPE_PERSONAL);
        await(() -> seen.size() == 2);
        assertEquals(Arrays.asList("My lessons", "Exercises week 2.docx"), seen);

        // The public folder is linked: its files not yet in the room join it.
        request.onBindCourse(new ArrayList<>(), Arrays.asList(new JSONObject().put("catalogid", "c100").put("companyid", "1")),
                CourseDialogConstants.TAB_TYPE_PUBLIC);
        await(() -> seen.contains("bound"));
        assertEquals("u101880501 f101 f102", roomFiles());

        ShareDoc linked = doc("f101", "Linear equations.pdf");
        request.onCancleBindCourse(linked);
        await(() -> !roomFiles().contains("f101 "));
        assertEquals("u101880501 f102", roomFiles());
        request.setOnResponseCall(null);
    }

    /** The file ids of room 880501 as the server's getroomfile lists them. */
    private static String roomFiles() {
        try {
            org.json.JSONArray files = new JSONObject(post("getroomfile", "serial=880501")).getJSONArray("roomfile");
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < files.length(); i++) {
                ids.add(files.getJSONObject(i).getString("fileid"));
            }
            return String.join(" ", ids);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static String post(String call, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/" + call).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
