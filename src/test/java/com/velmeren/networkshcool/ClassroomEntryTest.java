package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import android.os.Looper;

import com.rennelix.ui.activity.RenneLixActivity;
import com.velmeren.corelibrary.TKJoinBackRoomModel;
import com.velmeren.corelibrary.TKJoinRoomModel;
import com.velmeren.corelibrary.TKSdkApi;
import com.velmeren.networkshcool.server.SchoolServer;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.SetRoomInfor;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity;
import com.velmeren.networkshcool.baselibrary.ui.receiver.NotificationBroadcastReceiver;
import com.velmeren.networkshcool.baselibrary.utils.NotificationHelperUtils;
import com.zalnotra.room.RoomClient;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The joins of the classroom engines behind TKSdkApi (the room check on the server, the room
 * SDK's room), and the app's notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomEntryTest {

    private static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The room stand-in lives as long as the JVM: an earlier test's join leaves its observers registered. */
    @Before
    public void leaveEarlierRooms() {
        TKRoomManager.getInstance().destroy();
    }

    private static HashMap<String, Object> room(String serial, int role) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serial", serial);
        params.put("userrole", role);
        return params;
    }

    private static HashMap<String, Object> room(String serial, int role, String userId, String password) {
        HashMap<String, Object> params = room(serial, role);
        params.put("userid", userId);
        params.put("password", password);
        params.put("nickname", "Nick " + userId);
        return params;
    }

    /** Runs the main looper until the room check on the way has answered. */
    private static void await(List<?> list, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (list.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.size());
    }

    /** What the room's observer sees of the self and the room when a join comes in. */
    private static class Joins implements TKRoomManagerObserver {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onRoomJoined() {
            RoomUser self = TKUserUtil.mySelf();
            String roles = (TKUserUtil.mySelf_isTeacher() ? "teacher" : "") + (TKUserUtil.mySelf_isStudent() ? "student" : "")
                    + (TKUserUtil.mySelf_isPatrolAndParent() ? "patrol" : "") + (TKUserUtil.mySelf_isSpectator() ? "spectator" : "");
            seen.add(self.getPeerId() + " " + self.getNickName() + " " + roles + " " + RoomInfo.getInstance().getRoomName()
                    + " " + self.getServerName() + " " + RoomControler.isStudentCanTurnPage() + RoomControler.isAutoClassBegin());
            SetRoomInfor.getInstance().setUserPenColor(ApplicationProvider.getApplicationContext(), self);
        }

        @Override
        public void onUserPropertyChanged(RoomUser user, Map<String, Object> map, String fromID) {
            seen.add(user.getPeerId() + " " + map + " from " + fromID);
        }

        @Override
        public void onRoomLeaved() {
            seen.add("left");
        }

        @Override public void onError(int code, String msg) {}
        @Override public void onWarning(int code) {}
        @Override public void onConnectionLost() {}
        @Override public void onMessageReceived(RoomUser fromUser, String message, JSONObject messageInfo, long timestamp) {}
        @Override public void onUserVideoStatus(String uid, int status) {}
        @Override public void onUserAudioStatus(String uid, int status) {}
        @Override public void onUserJoined(RoomUser user, boolean inList) {}
        @Override public void onUserLeft(RoomUser user, int reason) {}
        @Override public void onKickout(RoomUser user, String reason, int time, String fromID, boolean kickAll) {}
        @Override public void onRemotePubMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID, String associatedMsgID, String associatedUserID) {}
        @Override public void onRemoteDelMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID, String associatedMsgID, String associatedUserID) {}
    }

    @Test
    public void aJoinIsCheckedByTheRoomsServerAndJoinsTheRoomAsItsUser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        RoomClient client = RoomClient.getInstance();
        client.regiestInterface(null, new com.zalnotra.interfaces.JoinmeetingCallBack() {
            @Override
            public void callBack(int code) {
                codes.add(code);
            }
        });
        Joins joins = new Joins();
        TKRoomManager.getInstance().registerRoomObserver(joins);
        // Refused before the server is asked: no serial, a role that the classroom has not.
        client.joinRoom(activity, room("", 2));
        client.joinRoom(activity, room("880501", 3));
        // Refused by the room check: no such room, a wrong password, a teacher who is not the
        // lesson's, a playback user in a live room.
        client.joinRoom(activity, room("880999", 2, "1003", ""));
        await(codes, 3);
        client.joinRoom(activity, room("880502", 2, "1003", "1234"));
        await(codes, 4);
        client.joinRoom(activity, room("880501", 0, "1003", ""));
        await(codes, 5);
        client.joinRoom(activity, "https://room.example/join?serial=880501&userrole=-1&userid=1003");
        await(codes, 6);
        assertEquals(Arrays.asList(4007, 4112, 4007, 4008, 4112, 4112), codes);
        assertTrue(joins.seen.isEmpty());

        // Let in: the screen of the room's type opens and runs the join; the user of the join is
        // the room's self, in the room of the check, on its first line; the pen colour given to it
        // comes back as its property change; the room left closes the screen.
        codes.clear();
        List<String> screens = new ArrayList<>();
        for (Object join : new Object[]{room("880501", 0, "1001", ""), room("880502", 2, "1003", "2468"),
                "https://room.example/join?serial=880501&userrole=98&userid=2001&nickname=Guest", room("880601", 0, "1002", "")}) {
            if (join instanceof String) {
                client.joinRoom(activity, (String) join);
            } else {
                client.joinRoom(activity, (HashMap<String, Object>) join);
            }
            await(codes, screens.size() + 1);
            Activity screen = openScreen(activity);
            screens.add(screen.getClass().getSimpleName());
            TKRoomManager.getInstance().leaveRoom();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
        assertEquals(Arrays.asList(0, 0, 0, 0), codes);
        assertEquals(Arrays.asList("OneToOneActivity", "OneToManyActivity", "OneToOneActivity", "LargeClassRoomActivity"), screens);
        assertEquals(Arrays.asList(
                "1001 Nick 1001 teacher Algebra: equations line-1 truetrue", "1001 {primaryColor=#FF3B30} from 1001", "left",
                "1003 Nick 1003 student Algebra: functions line-1 truefalse", "1003 {primaryColor=#FF3B30} from 1003", "left",
                "2001 Guest spectator Algebra: equations line-1 truetrue", "2001 {primaryColor=#FF3B30} from 2001", "left",
                "1002 Nick 1002 teacher German for beginners line-1 truefalse", "1002 {primaryColor=#FF3B30} from 1002", "left"), joins.seen);
        TKRoomManager.getInstance().destroy();
    }

    /** Builds the classroom screen that the join started from the activity, which runs the join. */
    @SuppressWarnings("unchecked")
    private static Activity openScreen(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void awaitScreen(Activity from) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20); // the room check on the way
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLiveRoomOpensTheLiveScreenTheOthersTheirClassroom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Joins joins = new Joins();
        TKRoomManager.getInstance().registerRoomObserver(joins);
        TKJoinRoomModel model = new TKJoinRoomModel();
        model.setRoomId("880501");
        model.setUserId("1003");
        model.setNickName("Zhang Min");
        model.setUserRole(2);
        model.setRoomId("880508");
        model.setRoomtype("8");
        TKSdkApi.joinRoom(activity, model);
        awaitScreen(activity);
        assertEquals(RenneLixActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(joins.seen.isEmpty());

        model.setRoomId("880501");
        model.setRoomtype("0");
        TKSdkApi.joinRoom(activity, model);
        awaitScreen(activity);
        openScreen(activity);
        await(joins.seen, 2);
        assertEquals("1003 Zhang Min student Algebra: equations line-1 truetrue", joins.seen.get(0));
        TKRoomManager.getInstance().destroy();
    }

    @Test
    public void aRecordingsVideoFileAsTheFirstJoinTellsThatItsScreenIsNotHere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomClient.getInstance().regiestInterface(null, null);
        TKJoinBackRoomModel model = new TKJoinBackRoomModel();
        model.setRoomId("880501");
        model.setMp4url("https://record.example/880501.mp4");
        TKSdkApi.joinPlayBackRoom(activity, model);
        assertEquals("The room is not available on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNotificationGoesOnTheHighChannelOpensItsScreenAndIsClearedByItsBroadcast() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationHelperUtils helper = NotificationHelperUtils.getInstance();
        helper.sendNotification(context, MainMenuActivity.class, 7, "Lesson soon", "Algebra starts in 10 minutes", true);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(NotificationHelperUtils.PRIMARY_CHANNEL).getImportance());
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals(NotificationHelperUtils.PRIMARY_CHANNEL, notification.getChannelId());
        assertEquals("Lesson soon", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("true", open.getStringExtra("fromPush"));
        assertTrue(helper.isNotificationEnabled(context));

        new NotificationBroadcastReceiver(helper).onReceive(context,
                new Intent().putExtra(NotificationBroadcastReceiver.NOTIFY_ID, 7));
        assertEquals(0, shadowOf(manager).size());
    }
}
