package com.zalnotra.toolcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;

import com.talmeno.bean.AnswerBean;
import com.velmeren.networkshcool.server.SchoolServer;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomParams;
import com.zalnotra.entity.RedpacketRecordBean;
import com.zalnotra.net.RedpacketRequestUtil;
import com.zalnotra.toolcase.answer.PublishAnswerView;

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
 * The rules of the classroom's tool case: the answer tool's question and answers, and the red
 * packets of a room.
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

    /** Joins the seeded lesson's room as this user, hearing the messages that reach the user. */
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
}
