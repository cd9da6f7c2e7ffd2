package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardConfig;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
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
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.VideoTouchHandler;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.adapter.impl.OneToManyInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToManyRoomDelegateImpl;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.signaling.VideoSignalReceiver;
import com.zalnotra.videointeraction.signaling.impl.OneToManySignalingAdapter;

import org.tkwebrtc.RendererCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The one-to-many classroom: the title bar (room name, the class timer and the online time), the
 * whiteboard with its tools and page bar, the teacher's video beside the students' on the stage,
 * which a user's publish state puts there and takes away. The tiles stand in the screen's root
 * over their places, so that the teacher's drag and pinch (videointeraction, the room type's
 * adapter and delegate) move them over the board and the room's drag and scale signals move them
 * on every screen; the teacher's double tap shows a tile full screen on every screen (the room's
 * DoubleClickVideo), and a second one puts it back.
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
    public final VideoInteractionContext videoInteractionContext = new VideoInteractionContext();
    private final VideoSignalReceiver videoSignalReceiver = new VideoSignalReceiver(videoInteractionContext);
    private final OneToManySignalingAdapter signalingAdapter = new OneToManySignalingAdapter(this::itemOf);
    protected OneToManyRoomDelegate roomDelegate;
    protected OneToManyInteractionAdapter interactionAdapter;
    private VideoTouchHandler touchHandler;
    /** The tile that every screen shows full screen, or null. */
    public VideoItemToMany fullScreenItem;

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
        roomDelegate = newRoomDelegate();
        interactionAdapter = newInteractionAdapter();
        interactionAdapter.setRoomDelegate(roomDelegate);
        videoInteractionContext.init(this, interactionAdapter, signalingAdapter, videoBounds(), mRootHolder.tk_rel_parent);
        videoInteractionContext.setUseNewArchitecture(true);
        touchHandler = new VideoTouchHandler(videoInteractionContext);
        mRootHolder.rel_students.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (l != oldL || t != oldT || r != oldR || b != oldB) {
                v.post(this::updateVideoInteractionBounds);
            }
        });
        initData();
        showClassState();
    }

    /** The room type's tile behaviour, and the screen as the adapter reaches it. */
    protected OneToManyInteractionAdapter newInteractionAdapter() {
        return new OneToManyInteractionAdapter();
    }

    protected OneToManyRoomDelegate newRoomDelegate() {
        return new OneToManyRoomDelegateImpl(this);
    }

    private BoundsContext videoBounds() {
        return videoBounds(view, view.findViewById(R.id.rel_teacher_video), mRootHolder.rel_wb_container, titleBarView.getHeight());
    }

    @Override
    public void updateVideoInteractionBounds() {
        videoInteractionContext.updateBounds(videoBounds());
        videoInteractionContext.recalculateMovedVideosAfterBoundsUpdate();
        do1vsnStudentVideoLayout(false);
        if (fullScreenItem != null) {
            layoutFullScreen(fullScreenItem);
        }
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
        } else if ("DoubleClickVideo".equals(name)) {
            for (FullScreenSignalInfo info : signalingAdapter.parseFullScreenSignal(data).fullScreenInfos) {
                showFullScreen((VideoItemToMany) info.videoItem, info.isFullScreen);
            }
        } else if ("switchLayout".equals(name)) {
            showLayout(videoInteractionContext);
            updateVideoInteractionBounds();
        } else {
            onVideoSignal(videoSignalReceiver, name, data, TKUserUtil.isMyself(fromId));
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
            mRootHolder.tk_rel_parent.addView(item.parent, new RelativeLayout.LayoutParams(0, 0));
            VideoItemToMany tile = item;
            listenToTouch(tile, touchHandler, () -> onTileDoubleTap(tile));
        }
        roomDelegate.playVideoForItem(item, peerId, null);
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
            if (item == fullScreenItem) {
                fullScreenItem = null;
                RoomSession.fullScreen = false;
            }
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

    /**
     * The tiles not moved stand over their places below the board: the teacher's in its own, the
     * students' side by side after it, or where the layout in use puts them; the moved ones stay
     * where the drag put them.
     */
    public void do1vsnStudentVideoLayout(boolean isScreen) {
        notMoveVideoItems.clear();
        movedVideoItems.clear();
        View row = mRootHolder.rel_students;
        View teacherPlace = view.findViewById(R.id.rel_teacher_video);
        int left = teacherPlace.getWidth();
        int count = 0;
        for (VideoItemToMany item : videoItems) {
            count += item.videoState == VideoState.Move || item == fullScreenItem ? 0 : 1;
        }
        int index = 0;
        for (VideoItemToMany item : videoItems) {
            (item.videoState == VideoState.Move ? movedVideoItems : notMoveVideoItems).add(item);
            if (item.videoState == VideoState.Move || item == fullScreenItem) {
                continue;
            }
            RelativeLayout.LayoutParams params = item.role == 0
                    ? new RelativeLayout.LayoutParams(teacherPlace.getWidth(), teacherPlace.getHeight())
                    : new RelativeLayout.LayoutParams(row.getHeight() * 4 / 3, row.getHeight());
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = row.getLeft() + (item.role == 0 ? teacherPlace.getLeft() : left);
            params.topMargin = row.getTop();
            if (item.role != 0) {
                left += params.width + videoMargin;
            }
            RelativeLayout.LayoutParams inLayout = layoutPlace(item, index++, count);
            item.setParentLayoutParams(inLayout != null ? inLayout : params);
        }
    }

    // ---- a tile full screen ----

    /** The teacher's double tap: the tile full screen on every screen, or back in its place. */
    private void onTileDoubleTap(VideoItemToMany item) {
        interactionAdapter.onDoubleClick(item, item.isDrag, this);
        if (TKUserUtil.mySelf_isTeacher() && interactionAdapter.shouldSyncFullScreen()) {
            FullScreenSignalInfo info = new FullScreenSignalInfo(item, fullScreenItem != item);
            videoInteractionContext.getSignalingDispatcher().sendFullScreenSignal(info);
            // The signal goes to every screen but the sender's.
            showFullScreen(item, info.isFullScreen);
        }
    }

    /** The tile over the whole screen (on), or the full-screen tile back where it stood. */
    public void showFullScreen(VideoItemToMany item, boolean on) {
        VideoItemToMany before = fullScreenItem;
        fullScreenItem = on ? item : null;
        RoomSession.fullScreen = fullScreenItem != null;
        if (before != null && before != fullScreenItem) {
            if (before.videoState == VideoState.Move) {
                // A moved tile goes back to its place and size on the board.
                interactionAdapter.applyPendingDragSignal(before.peerid, before.moveTop, before.moveLeft, true);
            }
            do1vsnStudentVideoLayout(false);
        }
        if (fullScreenItem != null) {
            layoutFullScreen(fullScreenItem);
        }
    }

    private void layoutFullScreen(VideoItemToMany item) {
        item.parent.bringToFront();
        item.setParentLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight()));
    }

    @Override
    protected boolean isTileMovable(BaseVideoItem item) {
        return item != fullScreenItem;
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
        for (VideoItemToMany item : new ArrayList<>(videoItems)) {
            if (item.videoState == VideoState.Move) {
                interactionAdapter.onDragCancel(item, this);
            }
        }
        stuMoveInfoMap.clear();
        do1vsnStudentVideoLayout(false);
    }
}
