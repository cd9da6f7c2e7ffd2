/*
 * Keeps the static state of a classroom's group discussion and turns it into JSON, popup data,
 * user property changes and audio or video playback. Random and manual groupings are built as
 * StratGroupingBean JSON with Gson, then read back into RandomGroupingDetailsBean lists for the
 * grouping popups; getManualSendGroupMsgData flattens such a list into a SendGroupMsgDataBean with
 * one entry per student. remoteGroupingPubMsg parses an opened or closed message into
 * mSendGroupMsgDataBean and groupDetailsList and acts by role, while discussionOrView and
 * synchronizeTeacherAV later set teacherId, teacherInGroupId and teacherSynchronize. The lookup
 * methods near the end read these shared fields, so their answers depend on which messages were
 * stored last.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.entity.AddIntoGroupBean;
import com.zalnotra.entity.DiscussionOrViewBean;
import com.zalnotra.entity.ManualGroupingStudentBean;
import com.zalnotra.entity.ManualGroupingStudentDetailsBean;
import com.zalnotra.entity.RandomGroupingDetailsBean;
import com.zalnotra.entity.SendGroupMsgDataBean;
import com.zalnotra.entity.StratGroupingBean;
import com.zalnotra.entity.SynchronizeTeacherAVBean;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.groups.ManualGroupingDetailsPopupWindow;
import com.zalnotra.toolcase.groups.RandomGroupingDetailsPopupWindow;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.holder.TKBaseRootHolder;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import com.google.gson.Gson;

/*
 *  学生小组信息管理类
 *
 */

public class StartGroupingDataUtil {

    /**
     * Passed to the popups' changeAVButton; discussionOrView resets it to false after every shown
     * discussion or view message, and the sync-off branch of synchronizeTeacherAV reads it.
     */
    private static boolean synchronizeState;
    /**
     * Copied from whichever grouping popup is showing when a discussion or view message arrives;
     * getGroupNum returns it as the teacher's group number.
     */
    private static int teaGroupNumber;
    /**
     * Group id for students left out of every discussion group. Random grouping puts this group
     * first, joinGroup never picks it, and the lookups treat it like "default", as no real group.
     */
    private final static String UN_GROUPED = "unGrouped";
    /**
     * Rebuilt from each group message in remoteGroupingPubMsg, with one entry per run of
     * consecutive message entries sharing a group id. haveGroupAttr, getGroupNum and the student
     * branch of discussionOrView read it; getGroupNum may reorder it in place.
     */
    private static List<RandomGroupingDetailsBean> groupDetailsList;
    /**
     * Replaced by a fresh bean on each shown add-or-remove message and set to null by
     * remoteAddIntoGroupDelMsg.
     */
    private static AddIntoGroupBean addIntoGroupBean = new AddIntoGroupBean();
    /**
     * Holds the group id only while the teacher is discussing; it is "" in view mode and after any
     * open, close or exit, so comparisons against it then match only an empty group id.
     */
    public static String teacherInGroupId = "";//teacherId 老师自己加入哪个小组
    /**
     * Set from each synchronize message and forced to false when that message is empty; while
     * true, students keep playing the teacher and meIsPlayStudentVideo lets them see the teacher.
     */
    public static boolean teacherSynchronize = false;//老师是否打开强制同步
    /**
     * True from an opened group message until a closed one; while false, meIsPlayStudentVideo and
     * isGroupingAndAllowPlayVideoAudio allow every user.
     */
    public static boolean isDiscussioning = false;
    /**
     * remoteGroupingPubMsg writes "1" on an opened message and "2" on a closed one.
     */
    public static String onlyLinsterTeacherAudio = "0";//  0 表示 都不变  1 表示全部加入小组  2 表示全部退出小组
    /**
     * The last parsed group message, opened or closed. Each entry is one user whose group list
     * holds a single group id; the lookups by peer id read the first match.
     */
    public static SendGroupMsgDataBean mSendGroupMsgDataBean = null;
    /**
     * Group id named by the last discussion or view message. Unlike teacherInGroupId it keeps the
     * id in view mode too; it is cleared at the start of each group message and when the teacher
     * leaves a discussion.
     */
    private static String teacherId = "";
    /**
     * "view", "discussioning" or ""; in "view" meIsPlayStudentVideo hides the teacher's own video
     * from the teacher.
     */
    private static String teacherViewOrDiscussioning = "";
    /**
     * Follows isDiscussioning: set on an opened message, cleared on a closed one.
     */
    public static boolean isDiscussioningUseZhanWei = false;
    /**
     * The user's publish state captured when an opened message arrives; a student pushes it back
     * when the discussion closes and is no longer on stage.
     */
    public static int cacheGroupBeforePublishState = 0;  //0 不登台 1 音频 2 视频 3 音视频

    /**
     * 开始小组讨论sendjson格式json转换类
     */
    private static StratGroupingBean.GroupsBean.StudentsBean buildStudentBean(String peerId, String nickName) {
        // Builds one student entry carrying only the peer id and nick name.
        StratGroupingBean.GroupsBean.StudentsBean studentsBean = new StratGroupingBean.GroupsBean.StudentsBean();
        studentsBean.setPeerId(peerId);
        studentsBean.setNickName(nickName);

        return studentsBean;
    }

    /**
     * Maps each StratGroupingBean group, in order, to a detail bean whose student userId is the
     * peer id; a null bean or null group list gives an empty list, not null.
     */
    private static List<RandomGroupingDetailsBean> convertToRandomGroupingDetails(StratGroupingBean groupingBean) {
        List<RandomGroupingDetailsBean> randomGroupingDetailsList = new ArrayList<>();
        List<RandomGroupingDetailsBean.StudentData> studentDatas;

        if (groupingBean != null && groupingBean.getGroups() != null) {
            for (int i = 0; i < groupingBean.getGroups().size(); i++) {
                RandomGroupingDetailsBean mRandomGroupingDetailsBean = new RandomGroupingDetailsBean();
                studentDatas = new ArrayList<>();

                // A group with a null student list still becomes an entry, with an empty student
                // list.
                if (groupingBean.getGroups().get(i).getStudents() != null) {
                    for (int j = 0; j < groupingBean.getGroups().get(i).getStudents().size(); j++) {
                        RandomGroupingDetailsBean.StudentData studentData = new RandomGroupingDetailsBean.StudentData();
                        studentData.setUserId(groupingBean.getGroups().get(i).getStudents().get(j).getPeerId());
                        studentData.setNickName(groupingBean.getGroups().get(i).getStudents().get(j).getNickName());
                        studentDatas.add(studentData);
                    }
                }

                mRandomGroupingDetailsBean.setGroupId(groupingBean.getGroups().get(i).getGroupId());
                // Buttons stay hidden for every group here, unGrouped included;
                // toRandomGroupingDetailsBean is the path that can show them.
                mRandomGroupingDetailsBean.setShowButton(false);
                mRandomGroupingDetailsBean.setStudentData(studentDatas);

                randomGroupingDetailsList.add(mRandomGroupingDetailsBean);
            }
        }

        return randomGroupingDetailsList;
    }

    private static int groupNums;

    /**
     * Returns null when fewer than 2 groups are asked for or fewer than 2 students can be grouped;
     * a non-numeric num throws NumberFormatException from parseInt.
     */
    private static String getGroupJson(String num) {
        // Stored in a field because getGroupsList reads groupNums instead of taking it as an
        // argument, so it must be set before that call.
        groupNums = Integer.parseInt(num);

        if (groupNums < 2) { //小组组数 小于2 直接返回
            return null;
        }

        if (GroupingNumsUtil.canGroupingStudentNum() < 2) {//可分组人数小于2,直接返回
            return null;
        }

        // Returns exactly groupNums lists, so the loop below makes one group per requested group.
        List<List<RoomUser>> randoList = getGroupsList(); // 获取每组学生列表集合

        StratGroupingBean stratGroupingBean = new StratGroupingBean();
        List<StratGroupingBean.GroupsBean> groups = new ArrayList<>();

        for (int k = 0; k < randoList.size(); k++) {
            List<RoomUser> s = randoList.get(k);
            StratGroupingBean.GroupsBean groupsBean = new StratGroupingBean.GroupsBean();
            List<StratGroupingBean.GroupsBean.StudentsBean> studentsBeen = new ArrayList<>();
            for (int j = 0; j < s.size(); j++) {
                RoomUser roomUser = s.get(j);
                studentsBeen.add(buildStudentBean(roomUser.getPeerId(), roomUser.getNickName()));
            }
            groupsBean.setStudents(studentsBeen);
            // Each call mints new random UUIDs, so regrouping the same students yields new group
            // ids.
            groupsBean.setGroupId(UUID.randomUUID().toString());//产生一个id
            groups.add(groupsBean);
        }

        //添加未分组集合
        List<RoomUser> notCanGroupingStudentList = GroupingNumsUtil.notCanGroupingStudentList();
        // The leftover group is added only when non-empty, and at index 0, so when present it is
        // always the first group in the JSON.
        if (notCanGroupingStudentList != null && notCanGroupingStudentList.size() != 0) {
            StratGroupingBean.GroupsBean gb = new StratGroupingBean.GroupsBean();
            List<StratGroupingBean.GroupsBean.StudentsBean> stList = new ArrayList<>();
            for (int p = 0; p < notCanGroupingStudentList.size(); p++) {
                RoomUser rUser = notCanGroupingStudentList.get(p);
                stList.add(buildStudentBean(rUser.getPeerId(), rUser.getNickName()));
            }
            gb.setStudents(stList);
            gb.setGroupId(UN_GROUPED);

            groups.add(0, gb);
        }

        stratGroupingBean.setGroups(groups);

        // Serialised here and parsed back in getGroupList, which gives the popup the same
        // structure a received message would.
        return new Gson().toJson(stratGroupingBean);
    }

    /**
     * 随机分组
     */
    public static List<RandomGroupingDetailsBean> getGroupList(String num) {
        // When getGroupJson returns null, Gson's fromJson of a null string gives null, and
        // convertToRandomGroupingDetails then returns an empty list.
        return convertToRandomGroupingDetails(new Gson().fromJson(getGroupJson(num), StratGroupingBean.class));
    }


    /**
     * 获取乱序小组分组数据
     */
    private static List<List<RoomUser>> getGroupsList() {
        // Collects the groupable students; canGroupingStudentLists is expected to hold at least
        // canGroupingStudentNum entries.
        List<RoomUser> hasGrouping = new ArrayList<>(); // 临时存储有序可分组人数
        List<List<RoomUser>> groupLis = new ArrayList<>(); // 分组数据

        for (int k = 0; k < GroupingNumsUtil.canGroupingStudentNum(); k++) {
            hasGrouping.add(GroupingNumsUtil.canGroupingStudentLists().get(k));
        }

        // Shuffled and then also drawn at random below, so the draw order does not follow room
        // order.
        Collections.shuffle(hasGrouping);//乱序分组
        // Integer division: with 7 students and 3 groups, perGroup is 2, 6 students are drawn into
        // groups and 1 remains for the loop below.
        int perGroup = GroupingNumsUtil.canGroupingStudentNum() / groupNums;//每组人数
        for (int l = 0; l < groupNums; l++) {
            List<RoomUser> sl = new ArrayList<>();
            for (int k = 0; k < perGroup; k++) {
                // Draws from what is still unassigned, and removing the drawn student keeps any
                // student from landing in two groups.
                int r = getRandom(hasGrouping.size());
                sl.add(hasGrouping.get(r));
                hasGrouping.remove(r);
            }
            groupLis.add(sl);
        }
        // 剩余的人依次分到前面的组
        for (int i = 0; i < hasGrouping.size(); i++) {
            groupLis.get(i).add(hasGrouping.get(i));
        }

        return groupLis;
    }

    /**
     * 随机生成分组数
     */
    private static int getRandom(int max) {
        // A new Random is made on each call; max must be positive, which holds because perGroup
        // draws never exceed the remaining students.
        Random rand = new Random();
        return rand.nextInt(max);
    }


    /**
     * 手动生成开始分组sendjson
     */
    private static String getManualGroupJson(List<ManualGroupingStudentDetailsBean> mSendList, List<ManualGroupingStudentBean> notGroupUser) {
        // The unGrouped group, when non-empty, goes first; then each manual group gets a new UUID
        // in list order.
        StratGroupingBean stratGroupingBean = new StratGroupingBean();
        List<StratGroupingBean.GroupsBean> groups = new ArrayList<>();
        if (notGroupUser != null && notGroupUser.size() > 0) { //未分组人员集合
            StratGroupingBean.GroupsBean groupsBean = new StratGroupingBean.GroupsBean();
            // The literal equals UN_GROUPED, so later lookups recognise this group.
            groupsBean.setGroupId("unGrouped");
            List<StratGroupingBean.GroupsBean.StudentsBean> studentsBeen = new ArrayList<>();
            for (int k = 0; k < notGroupUser.size(); k++) {
                studentsBeen.add(buildStudentBean(notGroupUser.get(k).getPeerId(), notGroupUser.get(k).getNickName()));
            }
            groupsBean.setStudents(studentsBeen);
            groups.add(groupsBean);
        }

        if (mSendList != null && mSendList.size() > 0) {
            for (int i = 0; i < mSendList.size(); i++) {
                StratGroupingBean.GroupsBean groupsBean = new StratGroupingBean.GroupsBean();
                List<StratGroupingBean.GroupsBean.StudentsBean> studentsBeen = new ArrayList<>();
                // A group with a null or empty student list never has students set, so the pass
                // below drops it.
                if (mSendList.get(i) != null && mSendList.get(i).getList() != null && mSendList.get(i).getList().size() > 0) {
                    for (int j = 0; j < mSendList.get(i).getList().size(); j++) {
                        studentsBeen.add(buildStudentBean(mSendList.get(i).getList().get(j).getPeerIdDetails(), mSendList.get(i).getList().get(j).getNickNameDetails()));
                    }
                    groupsBean.setStudents(studentsBeen);
                }
                groupsBean.setGroupId(UUID.randomUUID().toString());//产生一个id
                groups.add(groupsBean);
            }

            // Removal runs only when mSendList is non-empty; the unGrouped group is never removed
            // since it is only added with students.
            List<StratGroupingBean.GroupsBean> removeList = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getStudents() == null || groups.get(i).getStudents().size() < 1) {
                    removeList.add(groups.get(i));
                }
            }

            groups.removeAll(removeList);
        }

        stratGroupingBean.setGroups(groups);

        return new Gson().toJson(stratGroupingBean);
    }

    /**
     * 手动分组解析的数据
     */
    public static List<RandomGroupingDetailsBean> getManualGroupList(List<ManualGroupingStudentDetailsBean> mSendList, List<ManualGroupingStudentBean> notGroupUser) {
        // Students ticked in the unassigned list are removed from the caller's own notGroupUser
        // list, so the unGrouped entry keeps only unticked students; notGroupUser must not be
        // null.
        List<ManualGroupingStudentBean> tempNotGroupUser = new ArrayList<>();
        for (int i = 0; i < notGroupUser.size(); i++) {
            if (notGroupUser.get(i).isChecked()) {
                tempNotGroupUser.add(notGroupUser.get(i));
            }
        }

        if (tempNotGroupUser.size() > 0) {
            notGroupUser.removeAll(tempNotGroupUser);
        }
        // Same round trip through JSON as getGroupList, so manual and random groupings reach the
        // popup in one shape.
        return convertToRandomGroupingDetails(new Gson().fromJson(getManualGroupJson(mSendList, notGroupUser), StratGroupingBean.class));
    }

    /**
     * 手动分组group/pubmsg data格式,用于发送出去的json.
     */
    public static String getManualSendGroupMsgData(List<RandomGroupingDetailsBean> list, String groupMode) {
        // Flattens groups into one entry per student whose group list is just the group id,
        // keeping order: groups A {s1, s2} and B {s3} give s1:[A], s2:[A], s3:[B].
        // toRandomGroupingDetailsBean relies on that adjacency to rebuild the groups.
        String groupid;
        SendGroupMsgDataBean sendGroupMsgDataBean = new SendGroupMsgDataBean();
        List<SendGroupMsgDataBean.GroupsBean> groupsBeanList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            groupid = list.get(i).getGroupId();
            for (int j = 0; j < list.get(i).getStudentData().size(); j++) {
                SendGroupMsgDataBean.GroupsBean groupsBean = new SendGroupMsgDataBean.GroupsBean();

                String nickName = list.get(i).getStudentData().get(j).getNickName();
                String userId = list.get(i).getStudentData().get(j).getUserId();

                groupsBean.setNickName(nickName);
                groupsBean.setUserId(userId);

                List<String> listUserId = new ArrayList<>();
                listUserId.add(groupid);//小组组id
                groupsBean.setGroup(listUserId);

                groupsBeanList.add(groupsBean);
            }
        }

        sendGroupMsgDataBean.setGroups(groupsBeanList);
        sendGroupMsgDataBean.setState("opened");
        sendGroupMsgDataBean.setGroupMode(groupMode); // 0 手动分组 1 随机分组
        return new Gson().toJson(sendGroupMsgDataBean);
    }

    /***
     * 原群发的json是打开状态，此处转化关闭状态，用于发送关闭消息
     */
    public static String changeSendData(String sendData) {
        // Fields of the input that SendGroupMsgDataBean does not declare are dropped by this Gson
        // round trip; only the state changes to "closed".
        Gson gson = new Gson();
        SendGroupMsgDataBean sendGroupMsgDataBean = gson.fromJson(sendData, SendGroupMsgDataBean.class);

        sendGroupMsgDataBean.setState("closed");

        return gson.toJson(sendGroupMsgDataBean);
    }

    /**
     * Handles an opened or closed group message, then acts by role: a teacher with isTool false
     * mutes grouped users, a teacher with isTool true opens the matching popup and places
     * newcomers, a student joins its group, and playback mutes grouped users. Any other state is
     * only stored.
     */
    public static void remoteGroupingPubMsg(String allSendJson, OneToManyActivity oneToManyActivity, View view, boolean isTool, TKRoomManagerObserver.GroupExitListener groupExitListener, boolean isFullScreenImmersive) {
        int publishState;
        // Cleared on every group message so stale discussion or view targets do not carry into a
        // new grouping.
        teacherId = "";
        teacherViewOrDiscussioning = "";

        String mSelfId = TKUserUtil.mySelf().getPeerId();
        SendGroupMsgDataBean sendGroupMsgDataBean = new Gson().fromJson(allSendJson, SendGroupMsgDataBean.class);
        // Stored before any branch so the peer-id lookups already answer from this message.
        mSendGroupMsgDataBean = sendGroupMsgDataBean;

        if (sendGroupMsgDataBean.getState().equals("opened")) {
            // Captured before a student is taken off stage below, so the close branch can restore
            // it.
            cacheGroupBeforePublishState = TKUserUtil.mySelf().getPublishState();
            onlyLinsterTeacherAudio = "1";
            if (RoomControler.isFullScreenVideo()) oneToManyActivity.pagesViewTemp.iv_full.setEnabled(false);
            ClassRoomTitleBarView.ll_group_discussing.setVisibility(View.VISIBLE);
            ClassRoomTitleBarView.tv_group_discussing.setText(oneToManyActivity.getString(R.string.group_discussing_1));
            if (TKUserUtil.mySelf_isPlayback()) {
                if (TKBaseRootHolder.play_back_tv_group_discussing != null) {
                    TKBaseRootHolder.play_back_tv_group_discussing.setText(oneToManyActivity.getString(R.string.group_discussing_1));
                }
                if (TKBaseRootHolder.play_back_ll_group_discussing != null) {
                    TKBaseRootHolder.play_back_ll_group_discussing.setVisibility(View.VISIBLE);
                }
            }
            Log.e("chenke11", "open");
            isDiscussioning = true;
            isDiscussioningUseZhanWei = true;
            // With teacherInGroupId set to "", the check below mutes the audio of every entry
            // whose group id is non-empty.
            teacherInGroupId = "";
            // Rebuilt with buttons shown for every real group; unGrouped never gets one.
            groupDetailsList = toRandomGroupingDetailsBean(sendGroupMsgDataBean, true);
            if (TKUserUtil.mySelf_isTeacher() && !isTool) {
                TKLog.i("onSetProperty", "老师需要移除不是和自己一组内学生的视频框");
                if (mSendGroupMsgDataBean != null && mSendGroupMsgDataBean.getGroups() != null) {
                    for (int i = 0; i < mSendGroupMsgDataBean.getGroups().size(); i++) {
                        if (!mSendGroupMsgDataBean.getGroups().get(i).getGroup().get(0).equals(teacherInGroupId)) {
                            oneToManyActivity.doUnPlayAudio(mSendGroupMsgDataBean.getGroups().get(i).getUserId(), true);
                        }
                    }
                }
            } else if (TKUserUtil.mySelf_isTeacher() && isTool) {
                // Runs only if the manual popup is not already open; the left and right lists plus
                // the raw JSON are parked in ManualGroupDataHoldingUtil before the popup is shown.
                if ("0".equals(sendGroupMsgDataBean.getGroupMode()) && !ManualGroupingDetailsPopupWindow.getInstance().isShowing()) { // 手动分组
                    List<ManualGroupingStudentDetailsBean> leftDataList = getManualLeftList(sendGroupMsgDataBean, true);
                    List<ManualGroupingStudentBean> rightDataList = getManualRightList(sendGroupMsgDataBean, true);

                    ManualGroupDataHoldingUtil.manualGroupingLeftDataList = leftDataList;
                    ManualGroupDataHoldingUtil.manualGroupingRightDataList = rightDataList;
                    ManualGroupDataHoldingUtil.ManualGroupDiscussioningData = groupDetailsList;
                    ManualGroupDataHoldingUtil.ManualGroupDiscussioningSendServiceData = allSendJson;

                    ManualGroupingDetailsPopupWindow.getInstance().setPopVisibility(oneToManyActivity, view, true, true, 0, false, 0);
                    ManualGroupingDetailsPopupWindow.getInstance().changeAVButton(synchronizeState);
                } else if ("1".equals(sendGroupMsgDataBean.getGroupMode()) && !RandomGroupingDetailsPopupWindow.getInstance().isShowing()) { // 随机分组
                    // The group count passed is groupDetailsList.size(), which includes the
                    // unGrouped entry when there is one; the raw JSON is passed only in immersive
                    // full screen.
                    RandomGroupingDetailsPopupWindow.getInstance().setPopVisibility(oneToManyActivity, view, true, groupDetailsList.size() + "", groupDetailsList, true, isFullScreenImmersive ? allSendJson : "");
                    RandomGroupingDetailsPopupWindow.getInstance().changeAVButton(synchronizeState);
                    // A separate list, so the placeholders added below change only these sizes and
                    // not groupDetailsList.
                    List<RandomGroupingDetailsBean> sizeList = toRandomGroupingDetailsBean(sendGroupMsgDataBean, true);
                    for (int i = 0; i < RoomSession.memberList.size(); i++) {
                        RoomUser roomUser = RoomSession.memberList.get(i);
                        if (!roomUser.getProperties().containsKey("group")) {
                            // Sizes start from the original message and count students assigned
                            // earlier in this loop. The newcomer is also put on stage with audio
                            // only (1) when this device's video is disabled, and audio and video
                            // (3) otherwise.
                            String[] groupId = joinGroup(sizeList);
                            if (sizeList != null) {
                                for (RandomGroupingDetailsBean g : sizeList) {
                                    if (g.getGroupId().equals(groupId[0])) {
                                        // An empty StudentData is enough, because joinGroup reads
                                        // only list sizes.
                                        g.getStudentData().add(new RandomGroupingDetailsBean.StudentData());
                                        break;
                                    }
                                }
                            }
                            // If no group besides unGrouped exists, joinGroup leaves its element
                            // null and that null becomes the value sent.
                            TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "group", groupId[0]);
                            DoubleShotUtils.getInstance().pushNewState(roomUser, "__group:" + groupId[0],
                                    TKUserUtil.mySelf().isDisableVideo() ? 1 : 3);
                        }
                    }
                }
            } else if (TKUserUtil.mySelf_isStudent()) {
                // A student may match several entries; each match schedules its own join. A
                // student who was on stage is first set to publish state 0, and the join is posted
                // 500 ms later instead of at once.
                for (int i = 0; i < sendGroupMsgDataBean.getGroups().size(); i++) {
                    if (TKUserUtil.mySelf().getPeerId().equals(sendGroupMsgDataBean.getGroups().get(i).getUserId())) {
                        boolean wasOnStage = false;
                        if (cacheGroupBeforePublishState != 0) {
                            TKRoomManager.getInstance().changeUserProperty(mSelfId, RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 0);
                            wasOnStage = true;
                        }
                        SendGroupMsgDataBean.GroupsBean bean = sendGroupMsgDataBean.getGroups().get(i);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doStudentJoinGroup(oneToManyActivity, sendGroupMsgDataBean, bean);
                            }
                        }, wasOnStage ? 500 : 0);
                    }
                }
                // All six rights are switched off during the discussion; the change is sent to the
                // student's own peer id, not to everyone.
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("totalauthority", false);
                properties.put("candraw", false);
                properties.put("useMouse", false);
                properties.put("canupload", false);
                properties.put("canshare", false);
                properties.put("canTurnPage", false);
                TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), TKUserUtil.mySelf().getPeerId(), properties);
            } else if (TKUserUtil.mySelf_isPlayback()) {
                // Playback mirrors the teacher branch: teacherInGroupId is "" here, so every user
                // with a group id is muted.
                if (mSendGroupMsgDataBean != null && mSendGroupMsgDataBean.getGroups() != null) {
                    for (int i = 0; i < mSendGroupMsgDataBean.getGroups().size(); i++) {
                        if (!mSendGroupMsgDataBean.getGroups().get(i).getGroup().get(0).equals(teacherInGroupId)) {
                            oneToManyActivity.doUnPlayAudio(mSendGroupMsgDataBean.getGroups().get(i).getUserId(), true);
                        }
                    }
                }
            }
        } else if (sendGroupMsgDataBean.getState().equals("closed")) {
            // Clears the manual popup data parked when the discussion opened.
            ManualGroupDataHoldingUtil.clearManualGroup();
            onlyLinsterTeacherAudio = "2";
            if (RoomControler.isFullScreenVideo()) oneToManyActivity.pagesViewTemp.iv_full.setEnabled(true);
            isDiscussioning = false;
            isDiscussioningUseZhanWei = false;
            ClassRoomTitleBarView.ll_group_discussing.setVisibility(View.GONE);
            if (TKUserUtil.mySelf_isPlayback()) {
                if (TKBaseRootHolder.play_back_ll_group_discussing != null) {
                    TKBaseRootHolder.play_back_ll_group_discussing.setVisibility(View.GONE);
                }
            }
            Log.e("chenke11", "close");
            teacherInGroupId = "";
            // Rebuilt with every button hidden, since the grouping is now closed.
            groupDetailsList = toRandomGroupingDetailsBean(sendGroupMsgDataBean, false);
            if (TKUserUtil.mySelf_isTeacher() && isTool) {
                if ("0".equals(sendGroupMsgDataBean.getGroupMode()) && !ManualGroupingDetailsPopupWindow.getInstance().isShowing()) {
                    List<ManualGroupingStudentDetailsBean> leftDataList = getManualLeftList(sendGroupMsgDataBean, false);
                    List<ManualGroupingStudentBean> rightDataList = getManualRightList(sendGroupMsgDataBean, false);

                    ManualGroupDataHoldingUtil.manualGroupingLeftDataList = leftDataList;
                    ManualGroupDataHoldingUtil.manualGroupingRightDataList = rightDataList;
                    ManualGroupDataHoldingUtil.ManualGroupDiscussioningData = groupDetailsList;
                    ManualGroupDataHoldingUtil.ManualGroupDiscussioningSendServiceData = allSendJson;
                    ManualGroupingDetailsPopupWindow.getInstance().setPopVisibility(oneToManyActivity, view, true, false, 0, false, 0);
                    ManualGroupingDetailsPopupWindow.getInstance().changeAVButton(synchronizeState);
                } else if ("1".equals(sendGroupMsgDataBean.getGroupMode()) && !RandomGroupingDetailsPopupWindow.getInstance().isShowing()) {
                    // Rebuilds the same list again before the random popup reads it.
                    groupDetailsList = null;
                    groupDetailsList = toRandomGroupingDetailsBean(sendGroupMsgDataBean, false);
                    RandomGroupingDetailsPopupWindow.getInstance().setPopVisibility(oneToManyActivity, view, true, groupDetailsList.size() + "", groupDetailsList, false, "");
                    RandomGroupingDetailsPopupWindow.getInstance().changeAVButton(synchronizeState);
                }
            } else if (TKUserUtil.mySelf_isStudent()) {
                // Resumes the teacher's audio and video after the one-second delay in
                // teacherPlayState.
                teacherPlayState(oneToManyActivity, true);
                for (int i = 0; i < sendGroupMsgDataBean.getGroups().size(); i++) {
                    if (mSelfId.equals(sendGroupMsgDataBean.getGroups().get(i).getUserId())) {
                        // Only a student whose entry names a real group leaves it; "default" and
                        // unGrouped entries were never joined.
                        if (sendGroupMsgDataBean.getGroups().get(i).getGroup() != null && !sendGroupMsgDataBean.getGroups().get(i).getGroup().isEmpty() &&
                                !sendGroupMsgDataBean.getGroups().get(i).getGroup().get(0).equals("default") && !sendGroupMsgDataBean.getGroups().get(i).getGroup().get(0).equals(UN_GROUPED)) {
                            // An empty array clears the student's group property for everyone.
                            String[] noGroup = new String[0];
                            TKRoomManager.getInstance().exitGroup(groupExitListener);
                            TKRoomManager.getInstance().changeUserProperty(mSelfId, RoomPubMsgToIdUtil.getInstance().getToAll(), "group", noGroup);
                            TKRoomManager.getInstance().changeUserProperty(mSelfId, RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 0);
                        }
                    }
                }
                // Restores the cached state only when the student is not already at 1, 2 or 3;
                // after 500 ms if it had been on stage, at once otherwise. For example, a cached 3
                // is pushed back after 500 ms, and a cached 0 is pushed at once.
                publishState = TKUserUtil.mySelf().getPublishState();
                if (publishState != 1 && publishState != 2 && publishState != 3) {
                    boolean wasOnStage = false;
                    if (cacheGroupBeforePublishState != 0) {
                        wasOnStage = true;
                    }
                    view.postDelayed(() -> DoubleShotUtils.getInstance().pushNewState(TKUserUtil.mySelf(), RoomPubMsgToIdUtil.getInstance().getToAll(), cacheGroupBeforePublishState), wasOnStage ? 500 : 0);
                }
            }
        }
    }

    /**
     * Does nothing for "default" or unGrouped. Otherwise it sets the group property, stops the
     * teacher, goes on stage inside the group with audio only (1) when video is disabled or audio
     * and video (3) otherwise, plays same-group members when both isolation flags are on, and then
     * mutes the on-stage members that are not teachers.
     */
    private static void doStudentJoinGroup(OneToManyActivity oneToManyActivity, SendGroupMsgDataBean sendGroupMsgDataBean, SendGroupMsgDataBean.GroupsBean groupsBean) {
        if (!groupsBean.getGroup().get(0).equals("default") && !groupsBean.getGroup().get(0).equals(UN_GROUPED)) {
            String[] groupid = new String[1];
            groupid[0] = groupsBean.getGroup().get(0);
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "group", groupid);

            teacherPlayState(oneToManyActivity, false);

            DoubleShotUtils.getInstance().pushNewState(TKRoomManager.getInstance().getUser(TKUserUtil.mySelf().getPeerId()), "__group:" + groupsBean.getGroup().get(0),
                    TKUserUtil.mySelf().isDisableVideo() ? 1 : 3);
            for (int k = 0; k < sendGroupMsgDataBean.getGroups().size(); k++) {
                // Matches every entry in the same group, the student's own entry included.
                if (groupsBean.getGroup().get(0).equals(sendGroupMsgDataBean.getGroups().get(k).getGroup().get(0))) {
                    // 这个同组的人允许播放音频
                    if (oneToManyActivity.isAudioIsolation && RoomControler.isAudioIsolation()) {
                        TKRoomManager.getInstance().playAudio(sendGroupMsgDataBean.getGroups().get(k).getUserId());
                    }
                }
            }
            RoomSession.getInstance().getMemberList();
            for (int l = 0; l < RoomSession.memberList.size(); l++) { // 隔离已上台的非老师用户的音频
                RoomUser user = RoomSession.memberList.get(l);
                // Role 0 is the teacher throughout this class, so the teacher is skipped here.
                if (user.getRole() != 0) {
                    if (user.getPublishState() != 0) {
                        oneToManyActivity.doUnPlayAudio(user.getPeerId(), true);
                    }
                }
            }
        }
    }


    /**
     * 结束分组
     */
    public static void delGroupingPubMsg() {
        // Empties groupDetailsList in place, so it must already have been built, and drops the
        // stored message so the peer-id lookups return "". isDiscussioning is left as it was.
        groupDetailsList.clear();
        mSendGroupMsgDataBean = null;
        ClassRoomTitleBarView.ll_group_discussing.setVisibility(View.GONE);
        if (TKUserUtil.mySelf_isPlayback()) {
            TKBaseRootHolder.play_back_ll_group_discussing.setVisibility(View.GONE);
        }
    }

    /**
     * 加入/踢出 学生推送消息回调: 1 向学生发送 加入小组 或者 踢出小组 的数据
     */

    public static void remoteAddIntoGroupPubMsg(String pubMsgJson, boolean isShow) {
        // A null message or a hidden one changes nothing, not even the stored bean.
        if (pubMsgJson == null || !isShow) {
            return;
        }

        addIntoGroupBean = null;
        addIntoGroupBean = new AddIntoGroupBean();
        // Copies only user id, nick name and groups for each entry; if the message has no data,
        // the new bean keeps no data list.
        AddIntoGroupBean pubMsgBean = new Gson().fromJson(pubMsgJson, AddIntoGroupBean.class);
        List<AddIntoGroupBean.DataBean> groupsBeARList = new ArrayList<>();
        if (pubMsgBean.getData() != null) {
            for (int i = 0; i < pubMsgBean.getData().size(); i++) {
                AddIntoGroupBean.DataBean dataBean = new AddIntoGroupBean.DataBean();
                dataBean.setUserId(pubMsgBean.getData().get(i).getUserId());
                dataBean.setNickName(pubMsgBean.getData().get(i).getNickName());
                dataBean.setGroups(pubMsgBean.getData().get(i).getGroups());

                groupsBeARList.add(dataBean);
            }

            addIntoGroupBean.setData(groupsBeARList);
        }
    }

    public static void remoteAddIntoGroupDelMsg() {
        // Setting the bean to null is the only effect.
        if (addIntoGroupBean != null) {
            addIntoGroupBean = null;
        }
    }

    /**
     * Groups consecutive entries that share a group id, so order matters: a:G1, b:G1, c:G2, d:G1
     * gives G1 {a, b}, G2 {c} and a second G1 {d}. A null message gives null. Buttons follow
     * isShowBtn except on unGrouped, which never shows one.
     */
    private static List<RandomGroupingDetailsBean> toRandomGroupingDetailsBean(SendGroupMsgDataBean sendGroupMsgDataBean, boolean isShowBtn) {
        if (sendGroupMsgDataBean != null) {
            String id = "";
            List<RandomGroupingDetailsBean> list = new ArrayList<>();
            List<RandomGroupingDetailsBean.StudentData> studentData = null;
            for (int i = 0; i < sendGroupMsgDataBean.getGroups().size(); i++) {
                // Reads the first group id of every entry, so each entry must carry a non-empty
                // group list.
                if (id.equals(sendGroupMsgDataBean.getGroups().get(i).getGroup().get(0))) {
                    RandomGroupingDetailsBean.StudentData s = new RandomGroupingDetailsBean.StudentData();
                    s.setUserId(sendGroupMsgDataBean.getGroups().get(i).getUserId());
                    s.setNickName(sendGroupMsgDataBean.getGroups().get(i).getNickName());
                    studentData.add(s);
                    continue;
                }
                id = sendGroupMsgDataBean.getGroups().get(i).getGroup().get(0);
                RandomGroupingDetailsBean de = new RandomGroupingDetailsBean();
                studentData = new ArrayList<>();
                de.setGroupId(id);
                de.setStudentData(studentData);
                if (UN_GROUPED.equals(id)) {
                    de.setShowButton(false);
                } else {
                    de.setShowButton(isShowBtn);
                }

                list.add(de);
                RandomGroupingDetailsBean.StudentData s = new RandomGroupingDetailsBean.StudentData();
                s.setUserId(sendGroupMsgDataBean.getGroups().get(i).getUserId());
                s.setNickName(sendGroupMsgDataBean.getGroups().get(i).getNickName());
                studentData.add(s);
            }
            return list;
        }
        return null;
    }

    /**
     * 获取手动分组左边内容
     */
    private static List<ManualGroupingStudentDetailsBean> getManualLeftList(SendGroupMsgDataBean sendGroupMsgDataBean, boolean isShowBtn) {
        List<RandomGroupingDetailsBean> tempData = null;
        if (sendGroupMsgDataBean != null) {
            tempData = toRandomGroupingDetailsBean(sendGroupMsgDataBean, isShowBtn);
        }

        if (tempData == null) {
            return null;
        }

        List<ManualGroupingStudentDetailsBean> dataList = new ArrayList<>();
        for (int j = 0; j < tempData.size(); j++) {
            if (!tempData.get(j).getGroupId().equals(UN_GROUPED)) {
                ManualGroupingStudentDetailsBean tempDetailsBean = new ManualGroupingStudentDetailsBean();
                List<ManualGroupingStudentDetailsBean.StudentAttr> list = new ArrayList<>();

                for (int k = 0; k < tempData.get(j).getStudentData().size(); k++) {
                    String nickNameDetails = tempData.get(j).getStudentData().get(k).getNickName();
                    String peerIdDetails = tempData.get(j).getStudentData().get(k).getUserId();

                    ManualGroupingStudentDetailsBean.StudentAttr studentAttr = new ManualGroupingStudentDetailsBean.StudentAttr();
                    studentAttr.setPeerIdDetails(peerIdDetails);
                    studentAttr.setNickNameDetails(nickNameDetails);
                    list.add(studentAttr);
                }

                tempDetailsBean.setList(list);
                tempDetailsBean.setShowPop(false);
                if (j == 0) {
                    tempDetailsBean.setCheckGroup(true);
                } else {
                    tempDetailsBean.setCheckGroup(false);
                }

                tempDetailsBean.setAddButton(false);
                dataList.add(tempDetailsBean);
            }
        }

        if (!isShowBtn) {
            ManualGroupingStudentDetailsBean detailsBean = new ManualGroupingStudentDetailsBean();
            detailsBean.setAddButton(true);
            detailsBean.setCheckGroup(false);
            detailsBean.setShowPop(false);
            detailsBean.setList(null);
            dataList.add(detailsBean);
        }

        return dataList;
    }

    /**
     * 获取手动分组右边边内容
     */
    private static List<ManualGroupingStudentBean> getManualRightList(SendGroupMsgDataBean sendGroupMsgDataBean, boolean isShowBtn) {
        List<RandomGroupingDetailsBean> tempData = null;
        if (sendGroupMsgDataBean != null) {
            tempData = toRandomGroupingDetailsBean(sendGroupMsgDataBean, isShowBtn);
        }

        if (tempData == null) {
            return null;
        }

        List<ManualGroupingStudentBean> unGroupedList = new ArrayList<>();
        List<ManualGroupingStudentBean> tempListCan = new ArrayList<>();
        List<ManualGroupingStudentBean> tempListNot = new ArrayList<>();
        for (int j = 0; j < tempData.size(); j++) {
            if (tempData.get(j).getGroupId().equals(UN_GROUPED)) {
                for (int k = 0; k < tempData.get(j).getStudentData().size(); k++) {
                    String nickNameDetails = tempData.get(j).getStudentData().get(k).getNickName();
                    String peerIdDetails = tempData.get(j).getStudentData().get(k).getUserId();

                    ManualGroupingStudentBean studentAttr = new ManualGroupingStudentBean();
                    studentAttr.setChecked(false);
                    studentAttr.setPeerId(peerIdDetails);
                    studentAttr.setNickName(nickNameDetails);

                    if (GroupingNumsUtil.studntCanGroup(peerIdDetails)) {
                        studentAttr.setTag(true);
                        tempListCan.add(studentAttr);
                    } else {
                        studentAttr.setTag(false);
                        tempListNot.add(studentAttr);
                    }
                }
            }
        }

        unGroupedList.addAll(0, tempListCan);
        unGroupedList.addAll(tempListNot);
        return unGroupedList;
    }

    /**
     * 从未分组以外的小组中找到人数最少的一组
     */
    private static String[] joinGroup(List<RandomGroupingDetailsBean> randomGroupingList) {
        String[] groupId = new String[1];
        if (randomGroupingList != null) {
            int min = 500;
            for (int i = 0; i < randomGroupingList.size(); i++) {
                if (!randomGroupingList.get(i).getGroupId().equals(UN_GROUPED)) {
                    if (min > randomGroupingList.get(i).getStudentData().size()) {
                        min = randomGroupingList.get(i).getStudentData().size();
                        groupId[0] = randomGroupingList.get(i).getGroupId();
                    }
                }
            }
        }
        return groupId;
    }

    /**
     * 收到了小组讨论教师音视频同步
     */
    public static void synchronizeTeacherAV(String pubMsg, boolean tool, OneToManyActivity oneToManyActivity) {
        if (!TextUtils.isEmpty(pubMsg)) {
            boolean isSynchronize = new Gson().fromJson(pubMsg, SynchronizeTeacherAVBean.class).isSynchronize();

            teacherSynchronize = isSynchronize;

            if (TKUserUtil.mySelf_isTeacher() && !tool) {
                if (RandomGroupingDetailsPopupWindow.getInstance().isShowing()) {
                    RandomGroupingDetailsPopupWindow.getInstance().changeAVButton(isSynchronize);
                } else if (ManualGroupingDetailsPopupWindow.getInstance().isShowing()) {
                    ManualGroupingDetailsPopupWindow.getInstance().changeAVButton(isSynchronize);
                }
            } else if (TKUserUtil.mySelf_isTeacher() && tool) {
                if (RandomGroupingDetailsPopupWindow.getInstance().isShowing()) {
                    RandomGroupingDetailsPopupWindow.getInstance().changeAVButton(isSynchronize);
                } else if (ManualGroupingDetailsPopupWindow.getInstance().isShowing()) {
                    ManualGroupingDetailsPopupWindow.getInstance().changeAVButton(isSynchronize);
                }
            } else if (TKUserUtil.mySelf_isStudent()) {
                // 来了老师同步的消息，但是你不一定在分组
                if (haveGroupAttr(TKUserUtil.mySelf()) != null) {
                    if (!isSynchronize) {
                        // Without sync, the teacher plays only for a student whose group is the
                        // one the teacher is discussing in.
                        if (haveGroupAttr(TKUserUtil.mySelf())[0].equals(teacherInGroupId)) {//老师和自己在用一组
                            teacherPlayState(oneToManyActivity, true);
                        } else {
                            teacherPlayState(oneToManyActivity, false);
                        }
                    } else {
                        // 强制同步时播放老师
                        teacherPlayState(oneToManyActivity, true);
                    }
                }
            } else if (TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isAuditors()) {
                // Patrols, parents and auditors play the teacher whenever a non-empty sync message
                // arrives, whatever its flag.
                teacherPlayState(oneToManyActivity, true);
            }
        } else { // 如果强制同步没开
            // Clearing the flag here also affects later discussionOrView calls, which stop the
            // teacher for students outside the teacher's group.
            teacherSynchronize = false;
            if (TKUserUtil.mySelf_isStudent()) {
                if (haveGroupAttr(TKUserUtil.mySelf()) != null) {
                    // Only when synchronizeState is false does the student stop playing a teacher
                    // from another group; a student in the teacher's group is left playing.
                    if (!synchronizeState) {
                        if (!haveGroupAttr(TKUserUtil.mySelf())[0].equals(teacherInGroupId)) {//老师和自己不在同一组
                            teacherPlayState(oneToManyActivity, false);
                        }
                    }
                }
            } else if (TKUserUtil.mySelf_isPatrolAndParent()) {
                // Auditors are not handled in this branch, only patrols and parents.
                teacherPlayState(oneToManyActivity, false);
            }
        }
    }

    /**
     * Applies to every role-0 user. Opening waits for the CountDownTimer to finish after about one
     * second and then plays audio, restores the placeholder and plays video; closing acts at once,
     * in the reverse order.
     */
    public static void teacherPlayState(OneToManyActivity oneToManyActivity, boolean isOpenAV) {
        for (RoomUser roomUser : TKRoomManager.getInstance().getUsers().values()) {
            if (roomUser.getRole() == 0) {
                if (isOpenAV) {// 需要播放老师
                    // The interval is longer than the total, and onTick is empty, so only onFinish
                    // matters.
                    new CountDownTimer(1000, 2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            TKRoomManager.getInstance().playAudio(roomUser.getPeerId());
                            oneToManyActivity.groupCloseTeacherAV(roomUser, false);
                            oneToManyActivity.doPlayVideo(roomUser.getPeerId());
                        }
                    }.start();
                } else {
                    // The activity hides the teacher's view first, then audio and video stop.
                    oneToManyActivity.groupCloseTeacherAV(roomUser, true);

                    oneToManyActivity.doUnPlayAudio(roomUser.getPeerId(), true);
                    TKRoomManager.getInstance().unPlayVideo(roomUser.getPeerId());
                }
            }
        }
    }

    /**
     * 收到了讨论?查看?消息
     */
    public static void discussionOrView(String pubMsg, boolean tool, OneToManyActivity oneToManyActivity, boolean isShow) {
        if (isShow) {
            if (!TextUtils.isEmpty(pubMsg)) {
                DiscussionOrViewBean discussionOrViewBean = new Gson().fromJson(pubMsg, DiscussionOrViewBean.class);

                String[] groupId = new String[1];
                // teacherId keeps the group in both types; teacherInGroupId below keeps it only
                // while discussing.
                teacherId = groupId[0] = discussionOrViewBean.getGroupid();
                String type = discussionOrViewBean.getType();
                // Flags kept for the manual popup: type 1 means view, 0 means discussion, and both
                // are reset to -1 when the teacher leaves.
                ManualGroupDataHoldingUtil.ManualGroupDiscussioningMCheckedServiceData = true;
                if ("view".equals(type)) {
                    teacherInGroupId = "";
                    teacherViewOrDiscussioning = "view";
                    ManualGroupDataHoldingUtil.ManualGroupDiscussioningMTypeData = 1;

                } else {
                    teacherViewOrDiscussioning = "discussioning";
                    teacherInGroupId = groupId[0];
                    ManualGroupDataHoldingUtil.ManualGroupDiscussioningMTypeData = 0;
                }

                if (TKUserUtil.mySelf_isTeacher() && !tool) {
                    // Assumes a teacher is in the room; getTeacherRoomUser returns null otherwise.
                    TKRoomManager.getInstance().changeUserProperty(getTeacherRoomUser().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "group", groupId);
                    // Viewing takes the teacher off stage; discussing puts the teacher on stage
                    // with 1 or 3 unless already at 3.
                    if ("view".equals(type)) {
                        // 查看模式下老师下台
                        if (getTeacherRoomUser().getPublishState() != 0) {
                            DoubleShotUtils.getInstance().pushNewState(getTeacherRoomUser(), RoomPubMsgToIdUtil.getInstance().getToAll(), 0);
                        }
                    } else {
                        if (getTeacherRoomUser().getPublishState() != 3) {
                            DoubleShotUtils.getInstance().pushNewState(getTeacherRoomUser(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                                    TKUserUtil.mySelf().isDisableVideo() ? 1 : 3);
                        }
                    }
                    if (mSendGroupMsgDataBean != null && mSendGroupMsgDataBean.getGroups() != null) {
                        for (int m = 0; m < mSendGroupMsgDataBean.getGroups().size(); m++) {
                            // Compared with teacherId, so even in view mode the teacher's chosen
                            // group gets its video played while everyone else's audio is muted.
                            if (!mSendGroupMsgDataBean.getGroups().get(m).getGroup().get(0).equals(teacherId)) { // 如果不是和老师一组
                                oneToManyActivity.doUnPlayAudio(mSendGroupMsgDataBean.getGroups().get(m).getUserId(), true);
                            } else {
                                oneToManyActivity.doPlayVideo(mSendGroupMsgDataBean.getGroups().get(m).getUserId());
                            }
                        }
                    }
                    // Also mutes on-stage members missing from the group message.
                    if (getClassRoomExitGroup() != null) {
                        for (int l = 0; l < getClassRoomExitGroup().size(); l++) { // 被隔离的
                            oneToManyActivity.doUnPlayAudio(getClassRoomExitGroup().get(l).getPeerId(), true);
                        }
                    }

                    setShowStudentTitle(oneToManyActivity, true);
                } else if (TKUserUtil.mySelf_isTeacher() && tool) {
                    if (RandomGroupingDetailsPopupWindow.getInstance().isShowing()) {
                        RandomGroupingDetailsPopupWindow.getInstance().changeDVButton(groupId[0], type, true);
                    } else if (ManualGroupingDetailsPopupWindow.getInstance().isShowing()) {
                        ManualGroupingDetailsPopupWindow.getInstance().changeDVButton(groupId[0], type, true);
                    }

                    TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "group", groupId);

                    if ("view".equals(type)) {
                        // 查看模式下老师下台
                        if (TKUserUtil.mySelf().getPublishState() != 0) {
                            DoubleShotUtils.getInstance().pushNewState(TKUserUtil.mySelf(), RoomPubMsgToIdUtil.getInstance().getToAll(), 0);
                        }
                    } else {
                        if (TKUserUtil.mySelf().getPublishState() != 3) {
                            DoubleShotUtils.getInstance().pushNewState(TKUserUtil.mySelf(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                                    TKUserUtil.mySelf().isDisableVideo() ? 1 : 3);
                        }
                    }
                    // Unlike the branch above this uses teacherInGroupId, which is "" in view
                    // mode, so then every user with a group id is muted.
                    if (mSendGroupMsgDataBean != null && mSendGroupMsgDataBean.getGroups() != null) {
                        for (int m = 0; m < mSendGroupMsgDataBean.getGroups().size(); m++) {
                            if (!mSendGroupMsgDataBean.getGroups().get(m).getGroup().get(0).equals(teacherInGroupId)) { // 如果不是和老师一组
                                oneToManyActivity.doUnPlayAudio(mSendGroupMsgDataBean.getGroups().get(m).getUserId(), true);
                            }
                        }
                    }
                } else if (TKUserUtil.mySelf_isStudent()) {
                    // 如果来了讨论消息 这里需要遍历学生和老师的列表的组ID是不是一个组的
                    for (RoomUser teacher : TKRoomManager.getInstance().getUsers().values()) {
                        if (teacher.getRole() == 0) {
                            // In view mode a student stops playing the teacher only if the teacher
                            // is on stage; otherwise nothing changes.
                            if ("view".equals(type)) {
                                if (teacher.getPublishState() != 0) {
                                    teacherPlayState(oneToManyActivity, false);
                                }
                            } else {
                                // 组内的
                                if (groupDetailsList != null) {
                                    // The last group listing this student wins. myGroupId stays
                                    // null for a student in no group, and that counts as a
                                    // different group from the teacher's.
                                    String[] myGroupId = new String[1];
                                    for (int i = 0; i < groupDetailsList.size(); i++) {
                                        for (int k = 0; k < groupDetailsList.get(i).getStudentData().size(); k++) {
                                            if (TKUserUtil.mySelf().getPeerId().equals(groupDetailsList.get(i).getStudentData().get(k).getUserId())) {
                                                myGroupId[0] = groupDetailsList.get(i).getGroupId();
                                            }
                                        }
                                    }
                                    if (discussionOrViewBean != null && !TextUtils.isEmpty(discussionOrViewBean.getGroupid()) && !TextUtils.isEmpty(myGroupId[0]) && myGroupId[0].equals(discussionOrViewBean.getGroupid())) {
                                        teacherPlayState(oneToManyActivity, true);
                                    } else {
                                        if (!teacherSynchronize) {
                                            teacherPlayState(oneToManyActivity, false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (teacherSynchronize && !TKUserUtil.mySelf_isPlayback()) {
                        teacherPlayState(oneToManyActivity, true);
                    } else {
                        teacherPlayState(oneToManyActivity, false);
                    }
                }

            }
            // Reset after every shown message, so synchronizeAV's sync-off branch treats sync as
            // off until it is set again.
            synchronizeState = false;
            if (RandomGroupingDetailsPopupWindow.getInstance().isShowing()) {
                teaGroupNumber = RandomGroupingDetailsPopupWindow.getInstance().getGroupNumber();
                RandomGroupingDetailsPopupWindow.getInstance().changeAVButton(synchronizeState);
            } else if (ManualGroupingDetailsPopupWindow.getInstance().isShowing()) {
                teaGroupNumber = ManualGroupingDetailsPopupWindow.getInstance().getGroupNumber();
                ManualGroupingDetailsPopupWindow.getInstance().changeAVButton(synchronizeState);
            }
        } else {      // 老师退出分组讨论 其他端的动作
            // Clears the manual popup's discussion flags, matching the -1 values meaning no
            // entered group.
            ManualGroupDataHoldingUtil.ManualGroupDiscussioningMCheckedServiceData = false;
            ManualGroupDataHoldingUtil.ManualGroupDiscussioningMPositionSendServiceData = -1;
            ManualGroupDataHoldingUtil.ManualGroupDiscussioningMTypeData = -1;

            if (TKUserUtil.mySelf_isPlayback()) {
                ClassRoomTitleBarView.ll_group_discussing.setVisibility(View.GONE);
                ClassRoomTitleBarView.tv_group_discussing.setText(oneToManyActivity.getString(R.string.group_discussing_1));
            }

            if (TKUserUtil.mySelf_isTeacher()) {
                // The teacher goes back on stage outside any group, with 1 or 3 unless already at
                // 3.
                if (TKUserUtil.mySelf().getPublishState() != 3) {
                    DoubleShotUtils.getInstance().pushNewState(TKUserUtil.mySelf(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                            TKUserUtil.mySelf().isDisableVideo() ? 1 : 3);
                }


                TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "group", new String[]{});

                if (mSendGroupMsgDataBean != null && mSendGroupMsgDataBean.getGroups() != null) {
                    for (int j = 0; j < mSendGroupMsgDataBean.getGroups().size(); j++) {
                        // Users who shared the teacher's group are muted; this must run before
                        // teacherId is cleared below.
                        if (mSendGroupMsgDataBean.getGroups().get(j).getGroup().get(0).equals(teacherId)) { // 和老师同组的
                            oneToManyActivity.doUnPlayAudio(mSendGroupMsgDataBean.getGroups().get(j).getUserId(), true);
                        }
                    }
                }
            } else if (TKUserUtil.mySelf_isStudent()) { // 学生还原老师的状态 只有老师设置了同步的 才处理同步
                // A student still in a real group follows the sync flag; a student outside any
                // group plays the teacher.
                if (haveGroupAttr(TKUserUtil.mySelf()) != null) {
                    teacherPlayState(oneToManyActivity, teacherSynchronize);
                } else {
                    teacherPlayState(oneToManyActivity, true);
                }
            } else {
                // 其他人是统统显示状态的
                teacherPlayState(oneToManyActivity, true);
            }
            // Cleared last because the branches above still read teacherId.
            teacherInGroupId = "";
            teacherId = "";
            teacherViewOrDiscussioning = "";
        }
    }


    /**
     * 分配小组给学生
     */
    public static void AssignGroupsToStudents(OneToManyActivity oneToManyActivity, RoomUser roomUser) {
        // Only students act, and only when in a real group: the teacher plays when that group
        // equals teacherId, which is also kept in view mode, and stops otherwise. The roomUser
        // argument is not read.
        if (TKUserUtil.mySelf_isStudent()) {
            // 来了分配消息，但是你不一定在分组
            String groupId[] = haveGroupAttr(TKUserUtil.mySelf());
            if (groupId != null) {
                if (haveGroupAttr(TKUserUtil.mySelf())[0].equals(teacherId)) {//老师和自己在用一组
                    teacherPlayState(oneToManyActivity, true);
                } else {
                    teacherPlayState(oneToManyActivity, false);
                }
            }
        }
    }

    /**
     * Searches groupDetailsList, where the last match in a real group wins; "default" and
     * unGrouped are skipped. It returns null rather than an empty array, so callers may index [0]
     * after a null check.
     */
    private static String[] haveGroupAttr(RoomUser roomUser) {
        String[] groupId = new String[1];
        if (groupDetailsList != null) {
            for (int i = 0; i < groupDetailsList.size(); i++) {
                for (int k = 0; k < groupDetailsList.get(i).getStudentData().size(); k++) {
                    if (roomUser.getPeerId().equals(groupDetailsList.get(i).getStudentData().get(k).getUserId())) {
                        if (!UN_GROUPED.equals(groupDetailsList.get(i).getGroupId()) && !groupDetailsList.get(i).getGroupId().equals("default")) {
                            groupId[0] = groupDetailsList.get(i).getGroupId();
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(groupId[0])) {
            return null;
        }
        return groupId;
    }

    /**
     * 得到自己是第几组
     */
    public static int getGroupNum() {
        // Returns a 1-based group number, or -1 when not found or before any grouping. With
        // unGrouped moved first, index k is already the number: unGrouped, G1, G2 puts a student
        // of G2 at 2; without it G1, G2 also gives 2. groupDetailsList is reordered in place.
        if (groupDetailsList != null) {
            int groupNum = -1;
            boolean hasUnGrouped = false;
            for (int i = 0; i < groupDetailsList.size(); i++) {
                RandomGroupingDetailsBean sb = groupDetailsList.get(i);
                if (sb.getGroupId().equals(UN_GROUPED)) {
                    hasUnGrouped = true;
                    if (i != 0) {
                        groupDetailsList.remove(i);
                        groupDetailsList.add(0, sb);
                    }
                }
            }

            // 如果作为第一个元素的分组ID不为unGrouped 则对集合进行反转
            if (hasUnGrouped && !groupDetailsList.get(0).getGroupId().equals(UN_GROUPED)) {
                Collections.reverse(groupDetailsList);
            }

            // Playback locates the group named by teacherId; a group with no students never
            // matches because the check sits inside the student loop.
            if (TKUserUtil.mySelf_isPlayback()) {
                String id = teacherId;
                for (int k = 0; k < groupDetailsList.size(); k++) {
                    for (int j = 0; j < groupDetailsList.get(k).getStudentData().size(); j++) {
                        if (id.equals(groupDetailsList.get(k).getGroupId())) {
                            if (hasUnGrouped) {
                                groupNum = k;
                            } else {
                                groupNum = k + 1;
                            }
                        }
                    }
                }
            } else if (TKUserUtil.mySelf_isStudent()) {
                for (int k = 0; k < groupDetailsList.size(); k++) {
                    for (int j = 0; j < groupDetailsList.get(k).getStudentData().size(); j++) {
                        if (TKUserUtil.mySelf().getPeerId().equals(groupDetailsList.get(k).getStudentData().get(j).getUserId())) {
                            if (hasUnGrouped) {
                                groupNum = k;
                            } else {
                                groupNum = k + 1;
                            }
                        }
                    }
                }
            } else if (TKUserUtil.mySelf_isTeacher()) {
                // The teacher gets the number stored from the popup in discussionOrView, not a
                // searched index.
                groupNum = teaGroupNumber;
            }
            return groupNum;
        }
        return -1;
    }

    /**
     * 根据是否进入讨论设置标题的显示隐藏
     */
    public static void setShowStudentTitle(Activity activity, boolean show) {
        // Titles appear only for students and playback while a discussion is on, and playback also
        // gets its own title; teachers get nothing in that case. Otherwise the title is hidden for
        // everyone.
        if (show && isDiscussioning) {
            int num = getGroupNum();
            if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isPlayback()) {
                GroupTitleUtil.setTitle(activity, true, num);
                if (TKUserUtil.mySelf_isPlayback()) {
                    GroupTitleUtil.setPlayBackTitle(activity, true, num);
                }
            }
        } else {
            GroupTitleUtil.setTitle(activity, false, 0);
            if (TKUserUtil.mySelf_isPlayback()) {
                ClassRoomTitleBarView.ll_group_discussing.setVisibility(View.GONE);
                ClassRoomTitleBarView.tv_group_discussing.setText(activity.getString(R.string.group_discussing_1));
            }
        }
    }

    /**
     * 拿到正在分组讨论的学生
     */
    public static List<RoomUser> getDiscussioningStus() {
        // Returns room members present in the stored message, in message order; the message must
        // not be null when this is called.
        List<RoomUser> stus = new ArrayList<>();
        for (int i = 0; i < mSendGroupMsgDataBean.getGroups().size(); i++) {
            RoomSession.getInstance().getMemberList();
            for (int j = 0; j < RoomSession.memberList.size(); j++) {
                if (RoomSession.memberList.get(j).getPeerId().equals(mSendGroupMsgDataBean.getGroups().get(i).getUserId())) {
                    stus.add(RoomSession.memberList.get(j));
                }
            }
        }
        return stus;
    }

    /**
     * Compares each playing user's group, taken from the message or teacherId, with this user's
     * own property group; getMyGroupId never returns null, so equals is safe.
     */
    public static List<RoomUser> getExceptMyGroupIdUsers() {
        List<RoomUser> users = new ArrayList<>();
        RoomSession.getInstance().getPlatformMemberList();
        String myGroup = StartGroupingDataUtil.getMyGroupId();
        for (RoomUser pu : RoomSession.playingList) {
            String theGroupId = StartGroupingDataUtil.getUserGroupId(pu);
            if (!myGroup.equals(theGroupId)) {
                users.add(pu);
            }
        }
        return users;
    }

    /**
     * The id is raw, so "default" or unGrouped can come back; getThisUserGroupId filters them.
     */
    public static String getUserGroupId(RoomUser user) {
        if (user == null) {
            return "";
        }
        if (user.getRole() == 0) {
            return getTeacherGroupId();
        }
        return getGroupIdFromMsgByPeerId(user.getPeerId());
    }

    /**
     * The text "null" counts as no group.
     */
    private static String normalizeGroupId(String value) {
        return "null".equals(value) ? "" : value;
    }

    private static boolean isInvalidDiscussionGroupId(String groupId) {
        return TextUtils.isEmpty(groupId) || "default".equals(groupId) || UN_GROUPED.equals(groupId);
    }

    /**
     * Reads the first element of the "group" property, which may arrive as an ArrayList or a
     * JSONArray. Any other type, an empty list, or an ArrayList whose first element is not a
     * String gives "".
     */
    private static String getPropertyGroupId(RoomUser roomUser) {
        if (roomUser == null || roomUser.getProperties() == null || !roomUser.getProperties().containsKey("group")) {
            return "";
        }

        final Object propertyValue = roomUser.getProperties().get("group");

        if (propertyValue instanceof ArrayList) {
            final ArrayList arrayList = (ArrayList) propertyValue;
            if (arrayList.size() > 0 && arrayList.get(0) instanceof String) {
                return normalizeGroupId((String) arrayList.get(0));
            }
        } else if (propertyValue instanceof JSONArray) {
            final JSONArray jsonArray = (JSONArray) propertyValue;
            if (jsonArray.length() > 0) {
                try {
                    return normalizeGroupId(jsonArray.getString(0));
                } catch (JSONException e) {
                    // On a JSON error it falls through and returns "".
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    private static String getValidDiscussionGroupIdFromMsg(String peerId) {
        final String groupId = getGroupIdFromMsgByPeerId(peerId);
        return isInvalidDiscussionGroupId(groupId) ? "" : groupId;
    }

    /**
     * The teacher's group comes from the last discussion or view message, not from the teacher's
     * property.
     */
    private static String getTeacherGroupId() {
        return teacherId;
    }

    private static String getGroupIdByUserRole(RoomUser user, boolean requireValidDiscussionGroup) {
        if (user == null) {
            return "";
        }

        // Teachers bypass the validity filter and always get teacherId.
        if (user.getRole() == 0) {
            return getTeacherGroupId();
        }

        if (requireValidDiscussionGroup) {
            return getValidDiscussionGroupIdFromMsg(user.getPeerId());
        }

        return getGroupIdFromMsgByPeerId(user.getPeerId());
    }

    public static String getThisUserGroupId(RoomUser user) {
        return getGroupIdByUserRole(user, true);
    }


    /**
     * Returns on-stage members not listed in the group message: with A on stage and listed, B on
     * stage and unlisted, and C off stage, only B remains. Off-stage members are dropped at the
     * first message entry; a message with no entries removes nobody. Null when no message is
     * stored.
     */
    private static ArrayList<RoomUser> getClassRoomExitGroup() { //当前组被隔离的人
        if (mSendGroupMsgDataBean == null) {
            return null;
        }
        RoomSession.getInstance().getMemberList();
        ArrayList<RoomUser> completeList = GroupingNumsUtil.copyMemberList(); // 完整列表
        ArrayList<RoomUser> removeList = new ArrayList<>();  //需要去除的列表
        for (int i = 0; i < RoomSession.memberList.size(); i++) {
            RoomUser roomUserList = RoomSession.memberList.get(i);
            for (int j = 0; j < mSendGroupMsgDataBean.getGroups().size(); j++) {
                if (roomUserList.getPeerId().equals(mSendGroupMsgDataBean.getGroups().get(j).getUserId())) { //当前组
                    removeList.add(roomUserList);
                    break;
                }
                if (roomUserList.getPublishState() == 0) { // 没有上台的
                    removeList.add(roomUserList);
                    break;
                }
            }
        }
        completeList.removeAll(removeList);
        return completeList;
    }

    public static String getUserGroupIdByProrerity(RoomUser roomUser) {
        return getPropertyGroupId(roomUser);
    }

    public static String getMyGroupId() {
        return getPropertyGroupId(TKUserUtil.mySelf());
    }

    /**
     * Returns the first entry's group id for the peer, normalised, or "" for an empty peer id, no
     * stored message, or no entry.
     */
    private static String getGroupIdFromMsgByPeerId(String peerId) {
        if (TextUtils.isEmpty(peerId)) {
            return "";
        }
        if (StartGroupingDataUtil.mSendGroupMsgDataBean == null || StartGroupingDataUtil.mSendGroupMsgDataBean.getGroups() == null) {
            return "";
        }
        for (int i = 0; i < StartGroupingDataUtil.mSendGroupMsgDataBean.getGroups().size(); i++) {
            final SendGroupMsgDataBean.GroupsBean groupsBean = StartGroupingDataUtil.mSendGroupMsgDataBean.getGroups().get(i);
            if (peerId.equals(groupsBean.getUserId()) && groupsBean.getGroup() != null && groupsBean.getGroup().size() > 0) {
                return normalizeGroupId(groupsBean.getGroup().get(0));
            }
        }
        return "";
    }

    private static String getGroupIdByRoomUser(RoomUser roomUser) {
        return getGroupIdByUserRole(roomUser, false);
    }

    /**
     * Also counts a user with no group as matching unGrouped or "default": ("", "unGrouped") is
     * true, ("G1", "") is false. myGroupId must not be null.
     */
    private static boolean isSameVisibleGroup(String myGroupId, String targetGroupId) {
        if (myGroupId.equals(targetGroupId)) {
            return true;
        }

        return TextUtils.isEmpty(myGroupId)
                && (UN_GROUPED.equals(targetGroupId) || "default".equals(targetGroupId));
    }

    public static boolean myselyInGroup() {
        // 回放端不属于任何小组
        if (TKUserUtil.mySelf_isPlayback()) {
            return false;
        }
        // Based on this user's own "group" property, not on the message.
        return !TextUtils.isEmpty(getMyGroupId());
    }

    /**
     * Returns whether this user should see roomUserList's video during a discussion; outside one
     * everyone is shown. Playback compares teacherId with a role-2 user's message group, and with
     * "" for other roles. A non-teacher always sees itself, and the teacher hides itself only in
     * view mode. Others are shown when their group matches.
     */
    public static boolean meIsPlayStudentVideo(OneToManyActivity oneToManyActivity, RoomUser roomUserList) {
        if (isDiscussioning) { // 处于分组讨论
            if (TKUserUtil.mySelf_isPlayback()) {
                String groupId = "";
                if (roomUserList.getRole() == 2) {
                    groupId = getGroupIdFromMsgByPeerId(roomUserList.getPeerId());
                }
                return isSameVisibleGroup(teacherId, groupId);
            }
            if (TKUserUtil.mySelf().getPeerId().equals(roomUserList.getPeerId())) {
                if (!TKUserUtil.mySelf_isTeacher()) {
                    return true;
                } else if ("view".equals(teacherViewOrDiscussioning)) {
                    return false;
                }
                return true;
            } else {
                // A student always sees the teacher while sync is on, whatever the groups.
                if (roomUserList.getRole() == 0 && TKUserUtil.mySelf_isStudent() && teacherSynchronize) {
                    return StartGroupingDataUtil.teacherSynchronize;
                }

                String myGroupId = "";
                if (TKUserUtil.mySelf_isTeacher()) {
                    myGroupId = teacherId;
                } else {
                    // Students compare by their message group, while the teacher uses teacherId,
                    // the group it last entered.
                    myGroupId = getGroupIdFromMsgByPeerId(TKUserUtil.mySelf().getPeerId());
                }
                String userGroupId = getGroupIdByRoomUser(roomUserList);

                return isSameVisibleGroup(myGroupId, userGroupId);
            }
        }
        return true; // 不处于分组讨论
    }

    /**
     * Returns the last member with this peer id, or null; peerId must not be null.
     */
    public static RoomUser getRoomUser(String peerId) {
        RoomSession.getInstance().getMemberList();
        RoomUser roomUser = null;
        for (int i = 0; i < RoomSession.memberList.size(); i++) {
            if (peerId.equals(RoomSession.memberList.get(i).getPeerId())) {
                roomUser = RoomSession.memberList.get(i);
            }
        }
        return roomUser;
    }

    /**
     * Returns the last role-0 user in the map's iteration order, or null when no teacher is
     * present.
     */
    public static RoomUser getTeacherRoomUser() {
        RoomUser teacherRoomUser = null;
        for (RoomUser roomUser : TKRoomManager.getInstance().getUsers().values()) {
            if (roomUser.getRole() == 0) {
                teacherRoomUser = roomUser;
            }
        }
        return teacherRoomUser;
    }

    /**
     * Restricts only during a discussion without sync. It allows a user when both group ids are
     * empty or both are equal and non-empty; a message group of unGrouped against an empty own
     * group is refused.
     */
    public static boolean isGroupingAndAllowPlayVideoAudio(RoomUser roomUser) {
        if (!StartGroupingDataUtil.teacherSynchronize && StartGroupingDataUtil.isDiscussioning) {
            final String userGroupId = getUserGroupId(roomUser);
            final String myGroupId = getMyGroupId();
            if ((TextUtils.isEmpty(userGroupId) && TextUtils.isEmpty(myGroupId))
                    || (!TextUtils.isEmpty(userGroupId)
                    && !TextUtils.isEmpty(myGroupId)
                    && userGroupId.equals(myGroupId))) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * True only for a teacher user while a discussion runs without sync, seen by a student or
     * auditor who is not meant to play the teacher's video.
     */
    public static boolean shouldStudentHoldTeacherPlaceholder(OneToManyActivity oneToManyActivity, RoomUser roomUser) {
        if (roomUser == null || roomUser.getRole() != 0) {
            return false;
        }
        if (!isDiscussioning || teacherSynchronize) {
            return false;
        }
        if (!TKUserUtil.mySelf_isStudent() && !TKUserUtil.mySelf_isAuditors()) {
            return false;
        }
        return !meIsPlayStudentVideo(oneToManyActivity, roomUser);
    }

}
