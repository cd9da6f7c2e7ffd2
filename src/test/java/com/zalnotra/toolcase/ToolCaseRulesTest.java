package com.zalnotra.toolcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeno.bean.AnswerBean;
import com.velmeren.networkshcool.server.SchoolServer;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomParams;
import com.zalnotra.entity.RedpacketRecordBean;
import com.zalnotra.net.RedpacketRequestUtil;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.toolcase.answer.AnswerStatisticsView;
import com.zalnotra.toolcase.answer.PublishAnswerView;
import com.zalnotra.utils.GroupingNumsUtil;
import com.rennelix.ui.dialogFragment.TkLiveRedPacketDialog;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules of the classroom's tool case: the answer tool's question and answers, who can take part
 * in a grouping, and the red packets of a room.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolCaseRulesTest {

    private static SchoolServer server;
    private final List<String[]> messages = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void leave() {
        TKRoomManager.getInstance().leaveRoom();
    }

    /** Joins the seeded lesson's room as this user, hearing the messages that reach the user after the join. */
    private void join(String userId, int role) throws Exception {
        TKRoomManager.getInstance().registerRoomObserver((TKRoomManagerObserver) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{TKRoomManagerObserver.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRemotePubMsg")) {
                        messages.add(new String[]{(String) args[1], (String) args[3]});
                    }
                    return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                }));
        JSONObject room = new JSONObject().put("serial", "880501").put("roomname", "Algebra");
        TKRoomManager.getInstance().joinRoom("880501", role, "", new RoomParams("User " + userId, userId, new CheckRoomEntity(room, new RoomConfig())));
        messages.clear();
    }

    private static List<String> names(List<AnswerBean> list) {
        List<String> names = new ArrayList<>();
        for (AnswerBean bean : list) {
            names.add(bean.getName());
        }
        return names;
    }

    private static void tap(PublishAnswerView view, int position) {
        GridView grid = view.gridView;
        ((CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(com.zalnotra.R.id.checkbox)).toggle();
    }

    @Test
    public void theTeachersQuestionKeepsTwoToEightOptionsAndPublishesItsRightOnes() throws Exception {
        join("1001", 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublishAnswerView view = new PublishAnswerView(activity, null);
        List<AnswerBean> options = new ArrayList<>();
        view.setAnswerList(options);
        view.initData(false, 4, false);
        assertEquals(Arrays.asList("A", "B", "C", "D", "ADD", "DELETE"), names(options));
        view.findViewById(com.zalnotra.R.id.btn_answer).performClick();
        assertTrue(messages.isEmpty());

        tap(view, 1);
        for (int i = 0; i < 4; i++) {
            tap(view, options.size() - 2);
        }
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "DELETE"), names(options));
        assertTrue(options.get(1).isChecked());
        for (int i = 0; i < 6; i++) {
            tap(view, options.size() - 1);
        }
        assertEquals(Arrays.asList("A", "B", "ADD"), names(options));

        tap(view, 0);
        view.findViewById(com.zalnotra.R.id.btn_answer).performClick();
        assertEquals(1, messages.size());
        assertEquals("Question", messages.get(0)[0]);
        JSONObject question = new JSONObject(messages.get(0)[1]);
        assertEquals("[0,1]", question.getJSONArray("rightOptions").toString());
        assertEquals(2, question.getJSONArray("options").length());
        assertEquals("ChoiceQuestion", question.getJSONObject("state").getString("questionType"));

        view.initData(false, 2, true);
        assertEquals(Arrays.asList("\u221A", "\u00D7"), names(options));
    }

    @Test
    public void aStudentSendsTheChosenOptionsAndThenAChange() throws Exception {
        join("2001", 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublishAnswerView view = new PublishAnswerView(activity, null);
        view.setAnswerList(new ArrayList<>());
        view.initData(true, 4, false);
        view.setQuestionId("ques_1");
        view.setRightAnswerSize(2);
        view.studentStartAnswer(false);

        view.findViewById(com.zalnotra.R.id.btn_answer).performClick();
        assertTrue(messages.isEmpty());
        tap(view, 0);
        tap(view, 2);
        view.findViewById(com.zalnotra.R.id.btn_answer).performClick();
        tap(view, 2);
        view.findViewById(com.zalnotra.R.id.btn_answer).performClick();

        assertEquals(2, messages.size());
        JSONObject first = new JSONObject(messages.get(0)[1]);
        assertEquals("AnswerCommit", messages.get(0)[0]);
        assertEquals("{\"0\":1,\"2\":1}", first.getJSONObject("actions").toString());
        assertEquals(0, first.getInt("modify"));
        assertEquals("ques_1", first.getString("quesID"));
        JSONObject second = new JSONObject(messages.get(1)[1]);
        assertEquals("{\"0\":1}", second.getJSONObject("actions").toString());
        assertEquals(1, second.getInt("modify"));
    }

    @Test
    public void aStudentsSecondTrueOrFalseChoiceLeavesOnlyItChecked() throws Exception {
        join("2001", 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PublishAnswerView view = new PublishAnswerView(activity, null);
        view.setAnswerList(new ArrayList<>());
        view.initData(true, 2, true);
        view.studentStartAnswer(false);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        ((CheckBox) view.gridView.getChildAt(0).findViewById(com.zalnotra.R.id.checkbox)).toggle();
        ((CheckBox) view.gridView.getChildAt(1).findViewById(com.zalnotra.R.id.checkbox)).toggle();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) view.gridView.getChildAt(0).findViewById(com.zalnotra.R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) view.gridView.getChildAt(1).findViewById(com.zalnotra.R.id.checkbox)).isChecked());
    }

    private static JSONObject commit(String student, String question, int... options) throws Exception {
        JSONObject actions = new JSONObject();
        for (int option : options) {
            actions.put(String.valueOf(option), 1);
        }
        return new JSONObject().put("clientStudentId", student).put("stuName", "Student " + student)
                .put("quesID", question).put("actions", actions);
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void member(String peerId, int role, String version, String device) {
        RoomUser user = new RoomUser();
        user.setPeerId(peerId);
        user.getProperties().put("role", role);
        user.getProperties().put("nickname", "Student " + peerId);
        user.getProperties().put("tk_version", version);
        if (device != null) {
            user.getProperties().put("devicetype", device);
        }
        TKRoomManager.getInstance().getUsers().put(peerId, user);
    }

    private static List<String> peers(List<RoomUser> users) {
        List<String> peers = new ArrayList<>();
        for (RoomUser user : users) {
            peers.add(user.getPeerId());
        }
        java.util.Collections.sort(peers);
        return peers;
    }

    @Test
    public void onlyStudentsOfARecentAppOutsideAMobileBrowserCanBeGrouped() throws Exception {
        join("1001", 0);
        member("2001", 2, "10", null);
        member("2002", 2, "8", null);
        member("2003", 2, "12", "MobileBrowser");
        member("2004", 2, "9", "AndroidPad");
        member("2005", 2, "", null);
        member("3001", 1, "12", null);

        assertEquals(2, GroupingNumsUtil.canGroupingStudentNum());
        assertEquals(Arrays.asList("2001", "2004"), peers(GroupingNumsUtil.canGroupingStudentLists()));
        assertEquals(Arrays.asList("2002", "2003", "2005"), peers(GroupingNumsUtil.notCanGroupingStudentList()));
        assertEquals(Arrays.asList("2002", "2005"), peers(GroupingNumsUtil.getLowVersionList()));
        assertTrue(GroupingNumsUtil.studntCanGroup("2004"));
        assertFalse(GroupingNumsUtil.studntCanGroup("2003"));
        assertFalse(GroupingNumsUtil.studntCanGroup("9999"));
        assertEquals(6, GroupingNumsUtil.copyMemberList().size());
    }

    @Test
    public void theStatisticsCountEachStudentsLatestAnswerAndEndWithTheShareOfRightOnes() throws Exception {
        join("1001", 0);
        for (String student : new String[]{"2001", "2002", "2003"}) {
            RoomUser user = new RoomUser();
            user.setPeerId(student);
            user.getProperties().put("role", 2);
            user.getProperties().put("nickname", "Student " + student);
            TKRoomManager.getInstance().getUsers().put(student, user);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerStatisticsView view = new AnswerStatisticsView(activity, null);
        view.setQuestionId("q1");
        view.setAnswerCount(4);
        view.setRightOptions(new JSONArray("[0,2]"));
        view.answerCount();
        view.initAnswerNumber();
        view.getNoAnswerList();
        view.setUserNumber();
        view.startTime(System.currentTimeMillis() / 1000);
        assertEquals("Answered 0/3", text(view, com.zalnotra.R.id.tv_answer_number));

        view.setStuCommit(commit("2001", "q1", 0, 2));
        view.setStuCommit(commit("2002", "q1", 0));
        view.setStuCommit(commit("2002", "q1", 1));
        view.setStuCommit(commit("2003", "q0", 3));
        assertEquals("Answered 2/3", text(view, com.zalnotra.R.id.tv_answer_number));
        LinearLayout rows = view.findViewById(com.zalnotra.R.id.ll_answer_options);
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            counts.add(((TextView) rows.getChildAt(i).findViewById(com.zalnotra.R.id.tv_option_count)).getText().toString());
        }
        assertEquals(Arrays.asList("1", "1", "1", "0"), counts);
        assertEquals("Not answered: 1", text(view, com.zalnotra.R.id.tv_answer_no_answer));
        view.getDetailsData(null);
        assertEquals("Not answered: Student 2003", text(view, com.zalnotra.R.id.tv_answer_no_answer));

        view.findViewById(com.zalnotra.R.id.btn_answer_end).performClick();
        assertEquals("Question", messages.get(messages.size() - 1)[0]);
        JSONObject end = new JSONObject(messages.get(messages.size() - 1)[1]);
        JSONObject state = end.getJSONObject("state");
        assertEquals("[1,1,1,0]", state.getJSONArray("result").toString());
        assertEquals("50%", state.getString("correctRate"));
        assertEquals(2, state.getJSONArray("detailData").length());

        view.answerEnd(end, true);
        assertTrue(text(view, com.zalnotra.R.id.tv_answer_result).startsWith("Correct: A,C\nAccuracy: 50%"));
        assertEquals(android.view.View.VISIBLE, view.findViewById(com.zalnotra.R.id.btn_answer_publish_result).getVisibility());
        view.findViewById(com.zalnotra.R.id.btn_answer_publish_result).performClick();
        assertEquals("PublishResult", messages.get(messages.size() - 1)[0]);
    }

    @Test
    public void aRedPacketsSharesGoOncePerStudentUntilNoneIsLeft() throws Exception {
        List<int[]> answers = new ArrayList<>();
        List<List<RedpacketRecordBean>> lists = new ArrayList<>();
        RedpacketRequestUtil requests = RedpacketRequestUtil.getmInstance().setOnResponseCall(new RedpacketRequestUtil.onResponseCall() {
            @Override
            public void onSuccess(int status, int receivedNum, int packetNum, int totalNum, List<RedpacketRecordBean> list) {
                answers.add(new int[]{status, receivedNum, packetNum, totalNum});
                lists.add(list);
            }

            @Override
            public void onFailure(String index) {
            }
        });
        for (String student : new String[]{"2001", "2001", "2002", "2003"}) {
            join(student, 2);
            requests.onRequestRedpacket("rp-880501-1");
            int before = answers.size();
            for (int i = 0; i < 500 && answers.size() == before; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        assertEquals(4, answers.size());
        assertEquals("[1, 12, 2, 25]", Arrays.toString(answers.get(0)));
        assertEquals("[1, 12, 2, 25]", Arrays.toString(answers.get(1)));
        assertEquals("[1, 13, 2, 25]", Arrays.toString(answers.get(2)));
        assertEquals("[2, 0, 2, 25]", Arrays.toString(answers.get(3)));
        assertEquals(2, lists.get(3).size());
        assertFalse(lists.get(0).isEmpty());
    }

    @Test
    public void theChatsRedPacketShowsTheGrabbedAmountOrThatAllSharesAreGone() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TkLiveRedPacketDialog dialog = TkLiveRedPacketDialog.getInstance().setRedpacketId("rp-880501-1")
                .setRedUser("Zhang").setRedUserRole(0).setBlessing("Well done");
        dialog.show(activity.getSupportFragmentManager(), TkLiveRedPacketDialog.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View view = dialog.getView();
        assertEquals("Red packet from Zhang (teacher)", text(view, com.TKLiveUISDK.R.id.tk_title_redpacket));

        List<com.rennelix.entity.RedpacketRecordBean> grabs = Arrays.asList(
                new com.rennelix.entity.RedpacketRecordBean("1700000000", "User 2001", "12", "2001"));
        dialog.onSuccess(grabs, 12, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", text(view, com.TKLiveUISDK.R.id.tk_number_redpacket));
        assertEquals(1, ((RecyclerView) view.findViewById(com.TKLiveUISDK.R.id.tk_list_redpacket)).getAdapter().getItemCount());

        dialog.onSuccess(grabs, 0, 2);
        assertEquals(android.view.View.GONE, view.findViewById(com.TKLiveUISDK.R.id.tk_number_redpacket).getVisibility());
        assertEquals("All taken", text(view, com.TKLiveUISDK.R.id.tk_redpacket_state));
        dialog.dismiss();
    }
}
