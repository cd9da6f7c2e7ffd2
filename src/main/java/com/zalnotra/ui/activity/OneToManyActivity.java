package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardConfig;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.entity.MoveVideoInfo;
import com.zalnotra.toolcase.groups.GroupingDetailsPopupWindow;
import com.zalnotra.room.RoomSession;
import com.zalnotra.utils.SpeedModeUtil;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.viewutils.MemberListPopupWindowUtils;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.utils.TKUserUtil;

import org.tkwebrtc.RendererCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The one-to-many classroom: the title bar (room name, the class timer and the online time), the
 * whiteboard with its tools and page bar, the teacher's video beside the students' on the stage,
 * which a user's publish state puts there and takes away.
 */
public class OneToManyActivity extends BaseClassRoomActivity implements TKAllActionPopupView.OnTKAllActionItemClickListener {

    public OneToManyRootHolder mRootHolder;
    public View view;
    public final ArrayList<VideoItemToMany> videoItems = new ArrayList<>();
    public final ArrayList<VideoItemToMany> notMoveVideoItems = new ArrayList<>();
    public final ArrayList<VideoItemToMany> movedVideoItems = new ArrayList<>();
    public final Map<String, MoveVideoInfo> stuMoveInfoMap = new HashMap<>();
    public boolean isAudioIsolation;
    public boolean speedModelChecked;

    protected int layoutId() {
        return R.layout.tk_activity_one_to_many;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(layoutId(), null);
        setContentView(view);
        mRootHolder = new OneToManyRootHolder(view);
        setTkBaseRootHolder(mRootHolder);
        initTitleBarView(mRootHolder.rel_tool_bar);
        initTitleControlView(this);
        crateToolsPage(view);
        initData();
        showClassState();
    }

    @Override
    public void onRoomJoin() {
        super.onRoomJoin();
        titleBarView.cb_speed_mode.setVisibility(TKUserUtil.mySelf_isTeacher() ? View.GONE : View.VISIBLE);
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            doPlayVideo(user.getPeerId());
        }
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> properties, String fromId) {
        super.onUserPropertyChanged(user, properties, fromId);
        if (properties.containsKey("group") && TKUserUtil.isMyself(user.getPeerId())) {
            // The student's own group shows in the title while the groups discuss.
            StartGroupingDataUtil.setShowStudentTitle(this, true);
        }
        if (properties.containsKey("publishstate")) {
            if (user.getPublishState() > 0) {
                doPlayVideo(user.getPeerId());
            } else {
                doUnPlayAudio(user.getPeerId(), true);
            }
        }
    }

    @Override
    public void onRemotePubMsg(String type, String name, long ts, Object data, boolean inList, String fromId) {
        super.onRemotePubMsg(type, name, ts, data, inList, fromId);
        if ("ClassBegin".equals(name)) {
            acceptSignalingClassBegin(true);
            showClassState();
            teacherOnStageWithClass();
        } else if (GroupingDetailsPopupWindow.MSG_GROUPING.equals(name)) {
            // The teacher's window comes back from the room's list (inList) after a join.
            StartGroupingDataUtil.remoteGroupingPubMsg((String) data, this, view, inList, new TKRoomManagerObserver.GroupExitListener() {
                @Override
                public void onGroupExit() {
                }

                @Override
                public void onGroupExitFailed(int errorCode, String errorMsg) {
                }
            }, false);
        } else if (GroupingDetailsPopupWindow.MSG_DISCUSSION_OR_VIEW.equals(name)) {
            StartGroupingDataUtil.discussionOrView((String) data, inList, this, true);
        } else if (GroupingDetailsPopupWindow.MSG_SYNCHRONIZE_TEACHER_AV.equals(name)) {
            StartGroupingDataUtil.synchronizeTeacherAV((String) data, inList, this);
        }
    }

    @Override
    public void onRemoteDelMsg(String type, String name, Object data, boolean inList, long ts, String fromId) {
        super.onRemoteDelMsg(type, name, data, inList, ts, fromId);
        if (GroupingDetailsPopupWindow.MSG_GROUPING.equals(name)) {
            StartGroupingDataUtil.delGroupingPubMsg();
        }
        if ("ClassBegin".equals(name)) {
            acceptSignalingClassBegin(false);
            showClassState();
        }
    }

    /** The user's tile on the stage (the teacher's in its own place), playing the user's video. */
    public void doPlayVideo(String peerId) {
        RoomUser user = TKRoomManager.getInstance().getUser(peerId);
        if (user == null || user.getPublishState() <= 0) {
            return;
        }
        VideoItemToMany item = itemOf(peerId);
        if (item == null) {
            item = new VideoItemToMany(this);
            item.peerid = peerId;
            item.role = user.getRole();
            videoItems.add(item);
            notMoveVideoItems.add(item);
            if (user.getRole() == 0) {
                ((android.view.ViewGroup) view.findViewById(R.id.rel_teacher_video)).addView(item.parent);
            } else {
                mRootHolder.rel_students.addView(item.parent);
            }
        }
        TKRoomManager.getInstance().playVideo(peerId, item.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        TKRoomManager.getInstance().playAudio(peerId);
        do1vsnStudentVideoLayout(false);
    }

    /** Stops the user's sound, and with removeVideo takes the tile off the stage. */
    public void doUnPlayAudio(String peerId, boolean removeVideo) {
        TKRoomManager.getInstance().unPlayAudio(peerId);
        VideoItemToMany item = itemOf(peerId);
        if (removeVideo && item != null) {
            TKRoomManager.getInstance().unPlayVideo(peerId);
            ((android.view.ViewGroup) item.parent.getParent()).removeView(item.parent);
            videoItems.remove(item);
            notMoveVideoItems.remove(item);
            movedVideoItems.remove(item);
            do1vsnStudentVideoLayout(false);
        }
    }

    /** In a group discussion the teacher's tile shows (false) or not (true). */
    public void groupCloseTeacherAV(RoomUser teacher, boolean close) {
        if (close) {
            doUnPlayAudio(teacher.getPeerId(), true);
        } else {
            doPlayVideo(teacher.getPeerId());
        }
    }

    /** The students' tiles side by side on the stage, the teacher's apart. */
    public void do1vsnStudentVideoLayout(boolean isScreen) {
        int left = 0;
        for (VideoItemToMany item : notMoveVideoItems) {
            if (item.role == 0) {
                continue;
            }
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    mRootHolder.rel_students.getHeight() * 4 / 3, mRootHolder.rel_students.getHeight());
            params.leftMargin = ((android.view.ViewGroup) view.findViewById(R.id.rel_teacher_video)).getWidth() + left;
            item.setParentLayoutParams(params);
            left += params.width + videoMargin;
        }
    }

    public void onCloseVideoUi(RoomUser user, int streamNum, boolean isCloseHand, String type) {
        doUnPlayAudio(user.getPeerId(), true);
    }

    private VideoItemToMany itemOf(String peerId) {
        for (VideoItemToMany item : videoItems) {
            if (item.peerid.equals(peerId)) {
                return item;
            }
        }
        return null;
    }

    // ---- the title bar's buttons ----

    @Override
    public void onClickStartClass() {
    }

    @Override
    public void showClassDissMissDialog() {
        Tools.showDialog(this, R.string.remind, getString(R.string.tk_end_class_ask), dialog -> {
            dialog.dismiss();
            TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", RoomPubMsgToIdUtil.getInstance().getToAll(), null);
        });
    }

    @Override
    public void showRemindClassEndDialog() {
        showClassDissMissDialog();
    }

    @Override
    public void onClickExitActivity() {
        RoomOperation.getInstance().isAlreadyBegin = false;
    }

    /** The courseware dialog's class tab lists the room's documents. */
    @Override
    public void onClickFileList() {
        CourseDialog.getInstance().onUpdateRvCourse(WhiteBoardConfig.getsInstance().getDocList());
    }

    @Override
    public void onClickMemberList(boolean isChecked) {
        if (isChecked) {
            if (memberListPopupWindowUtils == null) {
                memberListPopupWindowUtils = new MemberListPopupWindowUtils(this, null, false);
            }
            memberListPopupWindowUtils.showPopupWindow(titleBarView.cb_member_list);
        }
    }

    @Override
    public void onClickNotice() {
    }

    @Override
    public void onClickSpeedMode(boolean isChecked) {
        speedModelChecked = isChecked;
        if (isChecked) {
            RoomSession.getInstance().getPlatformMemberList();
            SpeedModeUtil.openSpeedModeStatus();
        } else {
            SpeedModeUtil.closeSpeedModeStatus();
        }
    }

    @Override
    public void onClickToolCase(boolean isChecked) {
    }

    @Override
    public void onClickUploadFile(boolean isChecked) {
    }

    @Override
    public void sendDismissPopRemoteMsgWithShareScreen() {
    }

    @Override
    public void setChangeUerPropertyAudio(String deviceErrMsg) {
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "audioerror", deviceErrMsg);
    }

    @Override
    public void setChangeUerPropertyVideo(String deviceErrMsg) {
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "videoerror", deviceErrMsg);
    }

    // ---- the control menu ----

    @Override
    public void onAllMute() {
        studentsAudio(false);
    }

    @Override
    public void onAllUnMute() {
        studentsAudio(true);
    }

    /** Each student on the stage with or without sound, the video kept (3/2 and 1/4). */
    private void studentsAudio(boolean on) {
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            int state = user.getPublishState();
            if (TKUserUtil.isStudent(user) && state > 0) {
                boolean video = state == 2 || state == 3;
                int newState = on ? (video ? 3 : 1) : (video ? 2 : 4);
                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                        "publishstate", newState);
            }
        }
    }

    @Override
    public void onAllGift() {
    }

    @Override
    public void onAllDown() {
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (TKUserUtil.isStudent(user) && user.getPublishState() > 0) {
                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 0);
            }
        }
    }

    @Override
    public void onVideoReset() {
        movedVideoItems.clear();
        notMoveVideoItems.clear();
        notMoveVideoItems.addAll(videoItems);
        stuMoveInfoMap.clear();
        do1vsnStudentVideoLayout(false);
    }
}
