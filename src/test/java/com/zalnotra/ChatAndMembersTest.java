package com.zalnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomParams;
import com.velmeren.room.entity.RoomUser;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.networkshcool.server.SchoolServer;
import com.zalnotra.adapter.FastReplyAdapter;
import com.zalnotra.entity.ChatData;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.MemberRaiseHandUtil;
import com.zalnotra.viewutils.JoinBlackListViewUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The rules of the classroom's chat and member jobs: raised hands, the teacher's blacklist menu,
 * the signals the classroom sends under the names and keys that its receivers read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAndMembersTest {

    private static SchoolServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SchoolServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the server's answer on the way has come. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void joinRoom() {
        TKRoomManager.getInstance().joinRoom("880501", 0, "",
                new RoomParams("Li Wei", "1001", new CheckRoomEntity(new JSONObject(), new RoomConfig())));
    }

    @After
    public void leaveRoom() {
        TKRoomManager.getInstance().delMsg("__AllAll", "__AllAll", "__none", null);
        TKRoomManager.getInstance().leaveRoom();
    }

    /** Another user of the room, as the room lists them. */
    private static RoomUser user(String peerId, String name, int role) {
        RoomUser user = new RoomUser();
        user.setPeerId(peerId);
        user.getProperties().put("nickname", name);
        user.getProperties().put("role", role);
        user.getProperties().put("tk_version", "15");
        TKRoomManager.getInstance().getUsers().put(peerId, user);
        return user;
    }

    private static void raise(RoomUser user, boolean up) {
        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), "__all", "raisehand", up);
        idle();
    }

    /** The room's answers to the property changes sent, on the main thread. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void raisedHandsKeepTheOrderOfRaisingAndDropLoweredHandsAndUsersWhoLeft() {
        RoomUser ann = user("s1", "Ann", 2);
        RoomUser bob = user("s2", "Bob", 2);
        RoomUser guest = user("g1", "Guest", 98);
        RoomUser assistant = user("a1", "Assistant", 1);
        MemberRaiseHandUtil util = MemberRaiseHandUtil.getInstance();
        raise(bob, true);
        List<RoomUser> list = util.getAllRaseHandList();
        raise(ann, true);
        util.getAllRaseHandList();
        raise(assistant, true);
        raise(guest, true);
        assertEquals(Arrays.asList(bob, ann, guest), util.getAllRaseHandList());
        assertEquals(3, util.getRoomUsers().size());

        raise(bob, false);
        TKRoomManager.getInstance().getUsers().remove("g1");
        assertEquals(Arrays.asList(ann), util.getAllRaseHandList());
        assertTrue(list == util.getAllRaseHandList());
        util.removeUser(ann);
        assertTrue(list.isEmpty());
        assertEquals(1, util.getRoomUsers().size());
    }

    @Test
    public void theTeachersMenuPutsTheStudentOnTheBlacklistAndTakesThemOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        TextView name = new TextView(activity);
        activity.setContentView(name);
        shadowOf(Looper.getMainLooper()).idle();
        RoomUser ann = user("s1", "Ann", 2);
        JoinBlackListViewUtils menu = JoinBlackListViewUtils.getInstance();
        menu.initPop(activity, list);
        assertTrue(menu.isFirstShow());

        menu.showPopViewWithAnchorView(name, list, 4, ann);
        assertTrue(menu.isShowing());
        assertEquals(4, menu.getCurrentPosition());
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        TextView button = (TextView) popup.getContentView();
        assertEquals(activity.getString(R.string.tk_join_black_list), button.getText().toString());
        button.performClick();
        idle();
        assertEquals(true, ann.getProperties().get("inblacklist"));
        assertFalse(menu.isShowing());
        assertEquals(-1, menu.getCurrentPosition());

        menu.showPopViewWithAnchorView(name, list, 2, ann);
        assertFalse(menu.isFirstShow());
        assertEquals(activity.getString(R.string.tk_remove_black_list), button.getText().toString());
        button.performClick();
        idle();
        assertEquals(false, ann.getProperties().get("inblacklist"));
    }

    @Test
    public void theClassroomsSignalsGoOutUnderTheNamesAndKeysItsReceiversRead() throws Exception {
        List<Object[]> heard = new ArrayList<>();
        TKRoomManager.getInstance().registerRoomObserver((TKRoomManagerObserver) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{TKRoomManagerObserver.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRemotePubMsg") || method.getName().equals("onRemoteDelMsg")) {
                        heard.add(new Object[]{method.getName(), args[1], args[0], new JSONObject((String) args[3])});
                    } else if (method.getName().equals("onUserPropertyChanged")) {
                        heard.add(new Object[]{method.getName(), args[1]});
                    } else if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    return null;
                }));
        SendingSignalling signalling = SendingSignalling.getInstance();
        signalling.sendSyncCourse(true);
        assertEquals("SyncCourse", heard.get(0)[1]);
        assertTrue(((JSONObject) heard.get(0)[3]).getBoolean("isSyncCourse"));

        signalling.sendWhiteBoardZoomAndScroll(2f, 0.25f, 0.5f);
        JSONObject zoom = (JSONObject) heard.get(1)[3];
        assertEquals("WhiteBoardZoomAndScroll", heard.get(1)[1]);
        assertEquals(2.0, zoom.getDouble("zoom"), 0.001);
        assertEquals(0.25, zoom.getDouble("scrollLeftAndRight"), 0.001);
        assertEquals(0.5, zoom.getDouble("scrollUpAndDown"), 0.001);
        assertTrue(zoom.has("currpage"));

        JSONObject classBegin = new JSONObject().put("name", "ClassBegin").put("id", "ClassBegin").put("toID", "__all").put("save", true);
        signalling.updateGroupInfo("ClassBegin", "{\"recordchat\":true}", true, classBegin.toString());
        signalling.updateGroupInfo("ClassBegin", "{}", false, classBegin.toString());
        assertEquals(Arrays.asList("onRemotePubMsg", "ClassBegin", "ClassBegin"), Arrays.asList(heard.get(2)).subList(0, 3));
        assertTrue(((JSONObject) heard.get(2)[3]).getBoolean("recordchat"));
        assertEquals(Arrays.asList("onRemoteDelMsg", "ClassBegin", "ClassBegin"), Arrays.asList(heard.get(3)).subList(0, 3));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomUser me = TKRoomManager.getInstance().getMySelf();
        me.getProperties().put("publishstate", 3);
        signalling.operateOnStage(activity, true);
        idle();
        signalling.operateOnStage(activity, true);
        idle();
        assertEquals(2, me.getProperties().get("onstageNum"));
        signalling.operateOnStage(activity, false);
        idle();
        assertEquals(0, me.getPublishState());
    }

    private static List<String> rows(FastReplyAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((com.zalnotra.entity.FastReplyItem) adapter.getItem(i)).getContent());
        }
        return rows;
    }

    @Test
    public void quickRepliesOpenTheServersCategoriesUnderTheirParentsAndPutTheChosenReplyInTheLine() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FastReplyAdapter adapter = new FastReplyAdapter(activity);
        List<String> chosen = new ArrayList<>();
        adapter.setOnScriptChosenListener(chosen::add);
        RoomOperation.getInstance().getFastReplyMsg(activity, 0,
                () -> adapter.setData(RoomOperation.getInstance().getFastReplyChildCached("0")));
        await(() -> adapter.getCount() == 3);
        adapter.handleItemClick(0);
        await(() -> adapter.getCount() == 5);
        adapter.handleItemClick(2);
        await(() -> adapter.getCount() == 7);
        assertEquals(Arrays.asList("Greetings", "Good morning, teacher!", "Polite", "Thank you, teacher!",
                "See you next lesson!", "I understand.", "Questions"), rows(adapter));

        adapter.handleItemClick(0);
        assertEquals(Arrays.asList("Greetings", "I understand.", "Questions"), rows(adapter));
        adapter.handleItemClick(0);
        assertEquals(7, adapter.getCount());
        adapter.handleItemClick(4);
        assertEquals(Arrays.asList("See you next lesson!"), chosen);
    }

    @Test
    public void aMessageSentToAllComesBackIntoTheChatListAndAPrivateOneIsAddedAtOnce() {
        int[] heard = {0};
        ChatManager chat = ChatManager.getInstance();
        chat.setListener(new ChatManager.OnChatManagerOperateListener() {
            @Override
            public void onGetMsgSuccess() {
                heard[0]++;
            }

            @Override
            public void onPrivateChat(ChatData obj) {
                RoomSession.chatList.add(obj);
            }
        });
        List<ChatData> list = chat.getChatList(true);
        chat.sendMessage("Hello, class");
        assertEquals(1, list.size());
        assertEquals("Hello, class", list.get(0).getMessage());
        assertEquals("1001", list.get(0).getUser().getPeerId());
        assertEquals("Li Wei", list.get(0).getUser().getNickName());
        assertEquals("__all", list.get(0).getToId());

        RoomUser ann = user("s1", "Ann", 2);
        chat.setChatUser(ann);
        chat.sendMessage("Just for you");
        chat.sendMessage("   ");
        assertEquals(2, list.size());
        assertEquals("s1", list.get(1).getToId());
        assertEquals("Ann", list.get(1).getToName());
        assertEquals(2, heard[0]);

        TKRoomManager.getInstance().pubMsg("ClearChat", "ClearChat", "__all", "{}", false, null, null);
        assertTrue(list.isEmpty());
        chat.setChatUser(null);
    }
}
