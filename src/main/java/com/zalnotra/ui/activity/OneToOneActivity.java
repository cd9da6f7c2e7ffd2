package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WhiteBoardConfig;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.TkVideoViewCatchUtils;
import com.zalnotra.viewutils.MemberListPopupWindowUtils;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.holder.OneToOneRootHolder;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.VideoTouchHandler;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.signaling.VideoSignalReceiver;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;

import org.tkwebrtc.RendererCommon;

import java.util.Map;

/**
 * The one-to-one classroom: the title bar (room name, class timer, online time), the whiteboard
 * with its tools and page bar, and the two tiles of the teacher and the student, each playing its
 * user's video while the user is on the stage; a tile dragged onto the board leaves a placeholder
 * with the user's name in its place. The tiles stand in the screen's root over their places, so
 * that the teacher's drag, pinch and double tap (videointeraction) move them over the board; the
 * room's drag and scale signals move them on every screen.
 */
public class OneToOneActivity extends BaseClassRoomActivity implements TKAllActionPopupView.OnTKAllActionItemClickListener {

    public OneToOneRootHolder mRootHolder;
    public View view;
    public VideoItem teaVideoItem;
    public VideoItem stuVideoItem;
    public final VideoInteractionContext videoInteractionContext = new VideoInteractionContext();
    private final VideoSignalReceiver videoSignalReceiver = new VideoSignalReceiver(videoInteractionContext);
    private final OneToOneInteractionAdapter interactionAdapter = new OneToOneInteractionAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = getLayoutInflater().inflate(R.layout.tk_activity_one_to_one, null);
        setContentView(view);
        mRootHolder = new OneToOneRootHolder(view);
        setTkBaseRootHolder(mRootHolder);
        initTitleBarView(mRootHolder.rel_tool_bar);
        initTitleControlView(this, true);
        crateToolsPage(view);
        teaVideoItem = tile(R.id.rel_teacher_video, 0);
        stuVideoItem = tile(R.id.rel_student_video, 2);
        interactionAdapter.bindActivity(this);
        videoInteractionContext.init(this, interactionAdapter, new OneToOneSignalingAdapter(this::findTile), videoBounds(), mRootHolder.tk_rel_parent);
        videoInteractionContext.setUseNewArchitecture(true);
        VideoTouchHandler touchHandler = new VideoTouchHandler(videoInteractionContext);
        for (VideoItem item : new VideoItem[]{teaVideoItem, stuVideoItem}) {
            listenToTouch(item, touchHandler, () -> interactionAdapter.onDoubleClick(item, item.isDrag, this));
        }
        view.findViewById(R.id.rel_students).addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (l != oldL || t != oldT || r != oldR || b != oldB) {
                v.post(this::updateVideoInteractionBounds);
            }
        });
        initData();
        showClassState();
    }

    private VideoItem tile(int containerId, int role) {
        VideoItem item = new VideoItem(this);
        item.role = role;
        mRootHolder.tk_rel_parent.addView(item.parent, new RelativeLayout.LayoutParams(0, 0));
        return item;
    }

    /** A tile not moved stands over its place (the teacher's or the student's) in the row below the board, or where the layout in use puts it. */
    private void placeTile(VideoItem item) {
        View place = view.findViewById(item.role == 0 ? R.id.rel_teacher_video : R.id.rel_student_video);
        View row = (View) place.getParent();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(place.getWidth(), place.getHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = row.getLeft() + place.getLeft();
        params.topMargin = row.getTop() + place.getTop();
        RelativeLayout.LayoutParams inLayout = layoutPlace(item, item.role == 0 ? 0 : 1, 2);
        item.setParentLayoutParams(inLayout != null ? inLayout : params);
    }

    private VideoItem findTile(String peerId) {
        if (TextUtils.isEmpty(peerId)) {
            return null;
        }
        return peerId.equals(teaVideoItem.peerid) ? teaVideoItem : peerId.equals(stuVideoItem.peerid) ? stuVideoItem : null;
    }

    private BoundsContext videoBounds() {
        return videoBounds(view, view.findViewById(R.id.rel_teacher_video), mRootHolder.rel_wb_container, titleBarView.getHeight());
    }

    @Override
    public void updateVideoInteractionBounds() {
        videoInteractionContext.updateBounds(videoBounds());
        videoInteractionContext.recalculateMovedVideosAfterBoundsUpdate();
        for (VideoItem item : new VideoItem[]{teaVideoItem, stuVideoItem}) {
            if (item.videoState != VideoState.Move) {
                placeTile(item);
            }
        }
    }

    @Override
    public void onRoomJoin() {
        super.onRoomJoin();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            playUser(user);
        }
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> properties, String fromId) {
        super.onUserPropertyChanged(user, properties, fromId);
        if (properties.containsKey("publishstate")) {
            playUser(user);
        }
        if (user.getPeerId().equals(TKUserUtil.mySelf_peerId()) && (properties.containsKey("candraw") || properties.containsKey("primaryColor"))) {
            showDrawingTools();
        }
    }

    /** The drawing tools while the class runs, for the teacher and a user who may draw, the pen in the user's colour. */
    private void showDrawingTools() {
        toolsView.showTools(RoomSession.isClassBegin && (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf().isCanDraw()));
        toolsView.setToolPenColor();
    }

    /** The teacher's or the student's tile plays the user while on the stage, and empties after. */
    private void playUser(RoomUser user) {
        VideoItem item = user.getRole() == 0 ? teaVideoItem : TKUserUtil.isStudent(user) ? stuVideoItem : null;
        if (item == null) {
            return;
        }
        if (user.getPublishState() > 0) {
            item.peerid = user.getPeerId();
            if (item.sf_video == null) {
                item.sf_video = TkVideoViewCatchUtils.getmInstance().getRenderer(this, user.getPeerId(), 0f);
                item.rlVideoRoot.addView(item.sf_video, 0);
            }
            TKRoomManager.getInstance().playVideo(user.getPeerId(), item.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            TKRoomManager.getInstance().playAudio(user.getPeerId());
        } else if (user.getPeerId().equals(item.peerid)) {
            TKRoomManager.getInstance().unPlayVideo(user.getPeerId());
            TKRoomManager.getInstance().unPlayAudio(user.getPeerId());
            item.peerid = "";
        }
    }

    @Override
    public void onRemotePubMsg(String type, String name, long ts, Object data, boolean inList, String fromId) {
        super.onRemotePubMsg(type, name, ts, data, inList, fromId);
        if ("ClassBegin".equals(name)) {
            acceptSignalingClassBegin(true);
            showClassState();
            showDrawingTools();
            teacherOnStageWithClass();
        } else if ("switchLayout".equals(name)) {
            showLayout(videoInteractionContext);
            updateVideoInteractionBounds();
        } else {
            onVideoSignal(videoSignalReceiver, name, data, inList);
        }
    }

    @Override
    public void onRemoteDelMsg(String type, String name, Object data, boolean inList, long ts, String fromId) {
        super.onRemoteDelMsg(type, name, data, inList, ts, fromId);
        if ("ClassBegin".equals(name)) {
            acceptSignalingClassBegin(false);
            showClassState();
            showDrawingTools();
        }
    }

    // ---- a tile dragged onto the board ----

    /** The teacher's double tap puts a dragged tile back in its place, on every screen. */
    public void handleTeacherDoubleClick(VideoItem item) {
        if (item.isDrag) {
            interactionAdapter.onDragCancel(item, this);
        }
    }

    public boolean hasValidOnWhiteboardState(VideoItem item) {
        return item != null && item.isDrag && item.videoState == VideoState.Move
                && (item.moveLeft > 0 || item.moveTop > 0 || item.moveScale > 0);
    }

    /** The student's placeholder shows the student's name. */
    public void refreshPlaceHolderName(RoomUser user) {
        TextView name = view.findViewById(R.id.tv_student_place_name);
        if (name != null && user != null) {
            name.setText(user.getNickName());
        }
    }

    /** The tile of the role (0 teacher, else the student) back in its place. */
    public void resetVideoMove(int role) {
        VideoItem item = role == 0 ? teaVideoItem : stuVideoItem;
        item.isDrag = false;
        item.videoState = VideoState.defult;
        item.moveLeft = 0;
        item.moveTop = 0;
        item.moveScale = 0;
        placeTile(item);
        showOrHideMovePlaceholder(role, false);
    }

    public void showOrHideMovePlaceholder(int role, boolean show) {
        View place = view.findViewById(role == 0 ? R.id.tv_teacher_place_name : R.id.tv_student_place_name);
        if (place != null) {
            place.setVisibility(show ? View.VISIBLE : View.GONE);
        }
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

    // ---- the control menu (one-to-one: the reward and the videos) ----

    @Override
    public void onAllMute() {
    }

    @Override
    public void onAllUnMute() {
    }

    @Override
    public void onAllGift() {
    }

    @Override
    public void onAllDown() {
    }

    @Override
    public void onVideoReset() {
        resetVideoMove(0);
        resetVideoMove(2);
    }
}
