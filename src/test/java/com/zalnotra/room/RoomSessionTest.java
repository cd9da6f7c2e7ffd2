package com.zalnotra.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velmeren.networkshcool.server.SchoolServer;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomParams;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.entity.FastReplyItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The room's state that the classroom reads (RoomSession) and the room's operations on the server. */
@RunWith(RobolectricTestRunner.class)
public class RoomSessionTest {

    private static SchoolServer server;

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
        TKRoomManager.getInstance().destroy();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Joins the lesson 880501's room as RoomClient does once the room check has let the user in. */
    private static void join(String userId, int role) throws Exception {
        TKRoomManager.getInstance().registerRoomObserver(RoomSession.getInstance());
        TKRoomManager.getInstance().joinRoom("880501", role, "", new RoomParams("Nick " + userId, userId,
                new CheckRoomEntity(new JSONObject().put("serial", "880501").put("maxvideo", 7), new RoomConfig())));
    }

    private static RoomUser user(String peerId, int role) {
        RoomUser user = new RoomUser();
        user.setPeerId(peerId);
        user.getProperties().put("role", role);
        user.getProperties().put("publishstate", 0);
        return user;
    }

    private static List<String> ids(List<RoomUser> users) {
        List<String> ids = new ArrayList<>();
        for (RoomUser u : users) {
            ids.add(u.getPeerId());
        }
        return ids;
    }

    @Test
    public void theMembersAndTheStageFollowTheUsersAndTheClassItsBeginning() throws Exception {
        RoomSession session = RoomSession.getInstance();
        join("1001", 0);
        assertTrue(RoomSession.isInRoom);
        assertTrue(session.containUser("1001"));
        // The teacher is no member; students and assistants are, auditors are not.
        assertEquals(Collections.emptyList(), session.getMemberList());
        RoomUser student = user("1003", 2);
        session.onUserJoined(student, true);
        session.onUserJoined(user("1004", 1), false);
        session.onUserJoined(user("1005", 6), false);
        assertEquals(Arrays.asList("1003", "1004"), ids(RoomSession.memberList));

        // On stage: the student through its property, the teacher through the room's change of
        // its own; the trophies come with the giftnumber.
        student.getProperties().put("publishstate", 3);
        student.getProperties().put("giftnumber", 2);
        session.onUserPropertyChanged(student, student.getProperties(), "1001");
        TKRoomManager.getInstance().changeUserProperty("1001", "__all", "publishstate", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1001", "1003"), ids(RoomSession.playingList));
        assertEquals(2, session.getUserPublishStateList().size());
        assertEquals(Long.valueOf(2), session.getStudentTrophy().get("1003"));

        session.onUserLeft(student, 0);
        assertFalse(session.containUser("1003"));
        assertEquals(Arrays.asList("1004"), ids(RoomSession.memberList));
        assertEquals(Arrays.asList("1001"), ids(RoomSession.playingList));

        // The teacher begins the class; the server's clock is there from the join on.
        await(() -> RoomOperation.serviceTime > 0);
        assertTrue(Math.abs(RoomOperation.serviceTime - System.currentTimeMillis() / 1000) < 5);
        RoomOperation.getInstance().startClass();
        assertTrue(RoomSession.isClassBegin);
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", null);
        assertFalse(RoomSession.isClassBegin);
        RoomOperation.getInstance().startClass();
        assertTrue(RoomSession.isClassBegin);

        TKRoomManager.getInstance().leaveRoom();
        assertFalse(RoomSession.isInRoom);
        assertFalse(RoomSession.isClassBegin);
        assertTrue(RoomSession.memberList.isEmpty());
        assertFalse(session.containUser("1001"));
        // The begun class stays in the room's list for the next join.
        join("1001", 0);
        assertTrue(RoomSession.isClassBegin);
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", null);
    }

    @Test
    public void quickRepliesAreFetchedByThemeAndKeptForTheRoom() throws Exception {
        join("1003", 2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomOperation operation = RoomOperation.getInstance();
        List<String> done = new ArrayList<>();
        assertFalse(operation.isFastReplyChildCacheLoaded("0"));
        operation.getFastReplyMsg(activity, 0, () -> done.add("0"));
        operation.getFastReplyMsg(activity, 12, () -> done.add("12"));
        operation.getFastReplyMsg(activity, 99, () -> done.add("99"));
        await(() -> done.size() == 3);

        List<String> first = new ArrayList<>();
        for (FastReplyItem item : operation.getFastReplyChildCached("0")) {
            first.add(item.getThemeid() + (item.isCategory() ? "+ " : " ") + item.getContent());
        }
        assertEquals(Arrays.asList("1+ Greetings", "2 I understand.", "3+ Questions"), first);
        assertEquals("See you next lesson!", operation.getFastReplyChildCached("12").get(1).getContent());
        // No such theme: nothing is kept, so a later tap asks again.
        assertFalse(operation.isFastReplyChildCacheLoaded("99"));
        assertNull(operation.getFastReplyChildCached("99"));

        TKRoomManager.getInstance().leaveRoom();
        assertFalse(operation.isFastReplyChildCacheLoaded("0"));
    }
}
