package com.zalnotra.room;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WBSession;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.entity.ChatData;
import com.zalnotra.net.CourseRequestUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.AutoClassBeginUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The joined room's state for the classroom's screens and helpers: its users, the members
 * (students and assistants), the users on stage, the chat, whether the class has begun, the
 * shared screen and media, a video made full screen and the students' trophies. It is a room
 * observer that RoomClient registers before it joins, so the state is current before a screen's
 * own observer hears the same callback; the whiteboard hears the room through it (WBSession,
 * with the class's state), and the room's files are fetched at the join.
 */
public class RoomSession extends RoomObserverAdapter {

    public static boolean isClassBegin = false;
    public static boolean isInRoom = false;
    public static boolean isShareScreen = false;
    /** The peer whose screen is shared. */
    public static String shareId;
    public static boolean isPublishMp3 = false;
    public static boolean isPublishMp4 = false;
    public static boolean isOnlyAudioRoom = false;
    /** A video of the room is full screen (DoubleClickVideo). */
    public static boolean fullScreen = false;
    /** The room's students and assistants, in the order they came. */
    public static List<RoomUser> memberList = new ArrayList<>();
    /** The users on stage (publish state above 0), the teacher included. */
    public static List<RoomUser> playingList = new ArrayList<>();
    /** The users who hold one of the room's videos (on stage); their count meets the room's max video. */
    public static List<RoomUser> publishState = new ArrayList<>();
    public static ArrayList<ChatData> chatList = new ArrayList<>();

    private static final RoomSession INSTANCE = new RoomSession();

    /** The room's users by peer id, the self first. */
    private final Map<String, RoomUser> users = new LinkedHashMap<>();
    /** Each user's trophies by peer id (its giftnumber). */
    private final Map<String, Long> studentTrophy = new HashMap<>();

    public static RoomSession getInstance() {
        return INSTANCE;
    }

    public boolean containUser(String peerId) {
        return users.containsKey(peerId);
    }

    /** Rebuilds {@link #memberList} from the room's users, and gives it. */
    public List<RoomUser> getMemberList() {
        memberList.clear();
        for (RoomUser user : users.values()) {
            if (user.getRole() == 1 || user.getRole() == 2) {
                memberList.add(user);
            }
        }
        return memberList;
    }

    /** Rebuilds {@link #playingList}, the users on stage, and gives it. */
    public List<RoomUser> getPlatformMemberList() {
        playingList.clear();
        for (RoomUser user : users.values()) {
            if (user.getPublishState() > 0) {
                playingList.add(user);
            }
        }
        return playingList;
    }

    /** Rebuilds {@link #publishState}, the users who hold a video of the room, and gives it. */
    public List<RoomUser> getUserPublishStateList() {
        publishState.clear();
        publishState.addAll(getPlatformMemberList());
        return publishState;
    }

    public Map<String, Long> getStudentTrophy() {
        return studentTrophy;
    }

    /**
     * The screen is back in front (from the camera or the gallery): the room hears that the self
     * is no longer in the background, as a student or teacher tells the others when it leaves.
     */
    public void onStart() {
        if (!isInRoom) {
            return;
        }
        TKRoomManager.getInstance().setInBackGround(false);
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isTeacher()) {
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(),
                    RoomPubMsgToIdUtil.getInstance().getToAll(), "isInBackGround", false);
        }
    }

    private void refresh() {
        getMemberList();
        getUserPublishStateList();
    }

    private void putUser(RoomUser user) {
        users.put(user.getPeerId(), user);
        Object trophies = user.getProperties().get("giftnumber");
        if (trophies instanceof Number) {
            studentTrophy.put(user.getPeerId(), ((Number) trophies).longValue());
        }
    }

    @Override
    public void onRoomJoined() {
        RoomInfo.getInstance().onJoined();
        isInRoom = true;
        isOnlyAudioRoom = TKRoomManager.getInstance().getRoomProperties().optInt("isaudioroom", 0) == 1;
        putUser(TKRoomManager.getInstance().getMySelf());
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            putUser(user);
        }
        refresh();
        RoomOperation.getInstance().syncTime(AutoClassBeginUtil::tryAutoBegin);
        CourseRequestUtil.getmInstance().onGetFileList();
    }

    @Override
    public void onRoomLeaved() {
        isInRoom = false;
        isClassBegin = false;
        WBSession.isClassBegin = false;
        isShareScreen = false;
        shareId = null;
        fullScreen = false;
        users.clear();
        studentTrophy.clear();
        chatList.clear();
        refresh();
        RoomOperation.getInstance().onRoomLeaved();
    }

    @Override
    public void onUserJoined(RoomUser user, boolean inList) {
        putUser(user);
        refresh();
        WBSession.getInstance().onRoomNotification(105, user);
        if (!inList && user.getRole() == 2) {
            AutoClassBeginUtil.studentJoin();
        }
    }

    @Override
    public void onUserLeft(RoomUser user, int reason) {
        users.remove(user.getPeerId());
        refresh();
        WBSession.getInstance().onRoomNotification(106, user, String.valueOf(reason));
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> map, String fromID) {
        if (users.containsKey(user.getPeerId())) {
            putUser(user);
        }
        refresh();
        WBSession.getInstance().onRoomNotification(107, user, map, fromID, null);
    }

    @Override
    public void onRemotePubMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID,
                               String associatedMsgID, String associatedUserID) {
        if ("ClassBegin".equals(msgName)) {
            isClassBegin = true;
            WBSession.isClassBegin = true;
            RoomOperation.getInstance().onClassBegin(ts);
        } else if ("DoubleClickVideo".equals(msgName)) {
            try {
                fullScreen = new JSONObject(data).optBoolean("isFullScreen");
            } catch (Exception e) {
                fullScreen = false;
            }
        }
        WBSession.getInstance().onRoomNotification(103, true, msgID, msgName, ts, data, save, fromID,
                associatedMsgID, associatedUserID, null);
    }

    @Override
    public void onRemoteDelMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID,
                               String associatedMsgID, String associatedUserID) {
        if ("ClassBegin".equals(msgName)) {
            isClassBegin = false;
            WBSession.isClassBegin = false;
        }
        WBSession.getInstance().onRoomNotification(103, false, msgID, msgName, ts, data, save, fromID,
                associatedMsgID, associatedUserID, null);
    }

    @Override
    public void onShareScreenState(String sourceId, int err, Map<String, Object> res) {
        isShareScreen = err == 1;
        shareId = isShareScreen ? sourceId : null;
    }

    @Override
    public void onShareMediaState(String mediaId, int err, Map<String, Object> res) {
        boolean video = res != null && Boolean.TRUE.equals(res.get("video"));
        isPublishMp4 = err == 1 && video;
        isPublishMp3 = err == 1 && !video;
    }
}
