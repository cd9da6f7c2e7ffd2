/*
 * Base screen for a live classroom: it wires the title bar, tool bar, page bar, whiteboard
 * fragment, chat and file picker to room events, and keeps the local whiteboard zoom and scroll in
 * step with remote signalling. setTkBaseRootHolder must run before initData and crateToolsPage,
 * because nearly every view access goes through tkBaseRootHolder. Room callbacks such as
 * onRemotePubMsg, onUserPropertyChanged and onShareScreenState update shared flags (turnPageState,
 * lastPublishState, mServices, isCanDraw), then refresh the UI. Zoom state moves between
 * gestureViewBinder, the JSON snapshots in saveWhiteBoardZoomAndScrollData and catchWBZoomData,
 * and SendingSignalling. Screenshots hide the overlays, reset zoom, capture and restore, while
 * whiteboard saving replays the stored pad actions onto one bitmap per page on a worker thread.
 */
package com.zalnotra.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talmeno.Constant;
import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.TL_PadAction;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.fragment.FaceShareFragment;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.interfaces.IWBStateCallBack;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.loopj.android.http.RequestParams;
import org.apache.commons.lang3.StringUtils;
import com.talmeno.utils.PPTRemarkUtil;
import com.talmeno.utils.TKLog;
import com.talmeno.viewUi.WBView;
import com.zalnotra.R;
import com.zalnotra.course.CourseThumbnailDialog;
import com.zalnotra.entity.ChatData;
import com.rennelix.entity.CheckRoomBean;
import com.zalnotra.entity.OnlineTimeBean;
import com.zalnotra.interfaces.IBaseClassRoomView;
import com.zalnotra.interfaces.UploadPhotoPopupWindowClick;
import com.zalnotra.message.SendingSignalling;
import com.zalnotra.photoupload.PhotoSettingActivity;
import com.zalnotra.plusfunction.TKPluginsManager;
import com.zalnotra.plusfunction.TkShareApi;
import com.zalnotra.room.RoomCheck;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomMediaManager;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.screenshare.ScreenSharePopupWindow;
import com.zalnotra.setting.SettingPopupWindow;
import com.zalnotra.toolcase.LayoutPopupWindow;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.tools.FileUtils;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.SafeViewShotUtils;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.tools.ViewUtils;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.ui.dialog.TKWebViewDialog;
import com.zalnotra.ui.dialog.TkChangeLayoutToastDialog;
import com.zalnotra.ui.fragment.ScreenFragment;
import com.zalnotra.ui.fragment.VideoFragment;
import com.zalnotra.ui.holder.PlayBackStateHolder;
import com.zalnotra.ui.holder.TKBaseRootHolder;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.ui.view.Mp3ControlView;
import com.zalnotra.ui.view.PagesViewTemp;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.ui.view.ToolsView;
import com.zalnotra.ui.view.changenetline.OptimalNetworkDialog;
import com.zalnotra.ui.view.changenetline.ServiceBean;
import com.rennelix.utils.AliYunBuryingPoint;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.ClassEndUtil;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.MemberRaiseHandUtil;
import com.zalnotra.utils.OralUtil;
import com.zalnotra.utils.SharePreferenceUtil;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKFilePickerManager;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.TKVoiceTestUtil;
import com.zalnotra.utils.ViewScaleUtils;
import com.rennelix.utils.bgzoom.GestureViewBinder;
import com.rennelix.utils.CommonUtil;
import com.zalnotra.viewutils.EyeProtectionUtil;
import com.zalnotra.viewutils.InputWindowPop;
import com.zalnotra.viewutils.JoinBlackListViewUtils;
import com.zalnotra.viewutils.TeacherRaseHandPopWindowUtil;
import com.zalnotra.viewutils.TimerTypePop;
import com.zalnotra.viewutils.UploadPhotoPopupWindowUtils;
import com.velmeren.room.TKPlayBackManager;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomUser;
import com.velmeren.room.entity.TK_ROOM_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * The activity is its own listener for clicks, check changes, photo popups, page view, tool
 * selection, whiteboard state, gesture scale and scroll, and media refresh, so every handler below
 * runs on this one object.
 */
public abstract class BaseClassRoomActivity extends TKBaseActivity implements IBaseClassRoomView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, UploadPhotoPopupWindowClick, InputWindowPop.InputSelectImageListener, PPTRemarkUtil.ChangePPtRemarkIF, PagesViewTemp.onPageViewClickLisitener, ToolsView.OnSelectedToolsListener, IWBStateCallBack, GestureViewBinder.OnScaleScrollListener, ViewUtils.onRefreshMediaLisitener {
    public VideoFragment videofragment;
    /**
     * Created in initData by WhiteBoardConfig and committed into R.id.wb_container; crateToolsPage
     * reads its paint view when it is non-null.
     */
    public FaceShareFragment faceShareFragment;
    /**
     * Assigned only when the fragment lifecycle callback sees faceShareFragment's view created, so
     * it is null until initData has committed that fragment.
     */
    public WBView wbView;
    public PagesViewTemp pagesViewTemp;
    public ToolsView toolsView;
    public ClassRoomTitleBarView titleBarView;
    public Mp3ControlView mp3ControlView;
    public TKAllActionPopupView allActionPopupView;
    /**
     * Created lazily by initBinder and shared by every zoom, scroll and screenshot path; many
     * callers null-check it or call initBinder first.
     */
    protected GestureViewBinder gestureViewBinder;

    /**
     * Built in initFilePicker, which initData calls; the camera, photo and file choosers and
     * onActivityResult all route through it.
     */
    public TKFilePickerManager tkFilePickerManager;
    public ScreenFragment screenFragment;
    public boolean isPhotoClick;
    /**
     * JSON string written by onCatchWBZoomData when the board is zoomed above 1.0. The global
     * layout listener in setWhiteBoardCanvasSize applies it once and sets it back to null, and
     * onDocChangedResetZoom clears it.
     */
    public Object saveWhiteBoardZoomAndScrollData;
    /**
     * The last zoom payload applied, as set by acceptWhiteBoardZoomAndScroll and
     * restoreWBZoomAfterScreenshot; onDocChangedResetZoom clears it.
     */
    public Object catchWBZoomData;
    public String doubleScreenId;
    /**
     * Set true when the network line dialog is opened; switchServiceName then skips the step that
     * changes the publish state and role of a large-live student.
     */
    protected boolean isNeedSaveState;
    /**
     * Publish state and role captured when the network line dialog opens; handlePublishLimited
     * sets savePublishState back to 0.
     */
    protected int savePublishState;
    protected int saveRole;
    public boolean isRewardShow;
    public boolean isTip;
    protected TKWebViewDialog webViewDialog;
    /**
     * The transaction and manager from the most recent screen-share fragment change, started again
     * on each add or remove.
     */
    protected FragmentTransaction ft;
    protected FragmentManager mediafragmentManager;
    public boolean isJoinRoomUI;
    public boolean isPauseLocalVideo = false;
    /**
     * Timestamp of the last click accepted by isEnableClick; all callers share it.
     */
    private long lastClickTime;
    /**
     * True when the activity was recreated from saved state; the first onInfo then calls
     * refreshRoom and clears it, so the rejoin happens once.
     */
    private boolean isCreateSaveState;
    protected OptimalNetworkDialog optimalNetworkDialog;
    public CheckRoomBean.ShareBean shareBean;
    public boolean isOpenCamera = false;
    public boolean isBackApp = false;
    public boolean joinRoom = false;
    /**
     * The ordered list of network lines shown in the line dialog; getServiceList reconciles it
     * with the room's course addresses, and its order sets the numbered labels.
     */
    private List<ServiceBean> mServices = Collections.synchronizedList(new ArrayList<>());

    protected int beforeLeaveRole = -1000;
    protected boolean isFirstLost = true;

    /**
     * Timer display type picked in the timer popup; choosing 1 may trigger getOnlineTime.
     */
    int type = 0;
    /**
     * Set after a successful online-time response, so later picks of timer type 1 do not request
     * again; cleared in onDestroy.
     */
    boolean isRequestOnlineTime = false;
    TimerTypePop timerTypePop;
    /**
     * Copied from pagesViewTemp in updateTurnPageState; the value 0 means turning pages is
     * allowed.
     */
    public int turnPageState;
    /**
     * Set when PhotoSettingActivity is launched, so onStop does not mark the user as in background
     * while that screen is shown.
     */
    boolean isIntentPhoto = false;

    protected TKBaseRootHolder tkBaseRootHolder;
    /**
     * Selects the branch in setWhiteBoardCanvasSize: 1 forces a 16:9 board and 2 follows the
     * irregular ratio.
     */
    public int scale = 2;
    /**
     * Width-to-height ratio of the courseware, 16/9 by default; a value at or below 1.33 takes the
     * 4:3 branch of setWhiteBoardCanvasSize.
     */
    public double irregular = 16f / 9f;
    /**
     * Last logged horizontal scale of the screenshot container, kept so onWhiteBoardAction logs
     * only when it changes.
     */
    private float wbScale;
    /**
     * Page of the current document seen at the last ShowPage message; a differing page on the next
     * own ShowPage resets the board translation.
     */
    private int lastPage = -1;
    /**
     * Created once and reused, so setWhiteBoardCanvasSize can remove it before adding it and never
     * stacks duplicates.
     */
    private ViewTreeObserver.OnGlobalLayoutListener wbZoomLayoutListener;
    public boolean isDevicePad = false;
    /**
     * Device error tags sent as user properties; onUserPropertyChanged appends "undetect" to them
     * at most once.
     */
    public String deviceErrMsgVideo = "";
    public String deviceErrMsgAudio = "";

    // 自定义白板背景色
    private int colorIndex = 0;
    /**
     * Eight color strings parsed with Color.parseColor in onSaveWhiteBord and picked by
     * colorIndex.
     */
    private String[] whiteBoardbackground = {"#ffffff", "#000000", "#415646", "#ffc973", "#5d4245", "#9ad0ea",
            "#756691", "#558289"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated the activity, so the room is refreshed on
        // the first onInfo instead of here.
        if (savedInstanceState != null) {
            isCreateSaveState = true;
        }
        // 记录当前文档的 page
        lastPage = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();

        TKLog.uploadLog("[EDU_FLOW]activity:onCreate");

        isDevicePad = Tools.isPad(this);
    }

    /**
     * Runs after the base class handles the event; on the first call after recreation it rejoins
     * through refreshRoom and then clears the flag so later events do nothing extra.
     */
    @Override
    public void onInfo(final int event, final String message) {
        super.onInfo(event, message);
        if (isCreateSaveState) {
            refreshRoom();
            isCreateSaveState = false;
        }
    }

    /**
     * 记录上次的 publishstate
     */
    public int lastPublishState = 0;

    /**
     * Must be called before any method that reads tkBaseRootHolder; it also takes the holder's MP3
     * control view and binds its media listener.
     */
    public void setTkBaseRootHolder(TKBaseRootHolder tkBaseRootHolder) {
        this.tkBaseRootHolder = tkBaseRootHolder;
        this.mp3ControlView = tkBaseRootHolder.mp3ControlView;
        this.mp3ControlView.bindMediaListener();
    }

    public View getWhiteBoardView() {
        // The screenshot container is returned, the same view that setWhiteBoardCanvasSize sizes
        // to the content ratio.
        return tkBaseRootHolder.rl_course_screenshots;
    }

    @Override
    public void initToolsView(ToolsView toolsView) {
        this.toolsView = toolsView;
        toolsView.setOnSelectedToolsListener(this);
        // Tools stay hidden before class begins and for patrol or parent users;
        // onShareScreenCommon can show them again later.
        if (!RoomSession.isClassBegin || TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isPatrolAndParent()) {
            toolsView.showTools(false);
        }
    }

    // ---- 截图时隐藏/恢复 toolbar、pagesView、chatView ----

    private int screenshotToolsVisibility = View.VISIBLE;
    private int screenshotPageViewVisibility = View.VISIBLE;
    private int screenshotChatVisibility = View.VISIBLE;
    private boolean isScreenshotHiding = false;

    /**
     * 截图前临时隐藏 toolbar、pagesView、chatView。
     */
    protected void hideToolbarForScreenshot() {
        // The flag makes a second call a no-op, so the saved visibilities are not overwritten by
        // the INVISIBLE values set the first time.
        if (isScreenshotHiding) return;
        isScreenshotHiding = true;
        if (toolsView != null) {
            // The prior visibility is saved rather than assumed, so a view that was GONE before
            // the capture is restored as GONE, not forced visible.
            screenshotToolsVisibility = toolsView.getVisibility();
            // INVISIBLE keeps each view's layout space, so the captured view does not move or
            // resize between hiding and capture.
            toolsView.setVisibility(View.INVISIBLE);
        }
        if (pagesViewTemp != null) {
            screenshotPageViewVisibility = pagesViewTemp.getVisibility();
            pagesViewTemp.setVisibility(View.INVISIBLE);
        }
        if (tkBaseRootHolder != null && tkBaseRootHolder.rel_control_layout != null) {
            screenshotChatVisibility = tkBaseRootHolder.rel_control_layout.getVisibility();
            tkBaseRootHolder.rel_control_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 截图完成后恢复 toolbar、pagesView、chatView。
     */
    protected void restoreToolbarAfterScreenshot() {
        // Only the first restore after a hide does anything; onAnimScreenshots calls this again
        // after the capture callbacks and that second call returns here.
        if (!isScreenshotHiding) return;
        isScreenshotHiding = false;
        if (toolsView != null) {
            toolsView.setVisibility(screenshotToolsVisibility);
        }
        if (pagesViewTemp != null) {
            pagesViewTemp.setVisibility(screenshotPageViewVisibility);
        }
        if (tkBaseRootHolder != null && tkBaseRootHolder.rel_control_layout != null) {
            tkBaseRootHolder.rel_control_layout.setVisibility(screenshotChatVisibility);
        }
    }

    /**
     * Steps run in a fixed order: hide the overlays, reset zoom to 1.0 while keeping the old
     * values, then capture after one or two posted frames so the view has redrawn without overlays
     * or zoom.
     */
    protected void saveWebViewForScreenshot(final View view, final String savePath) {
        // 1. 先隐藏 toolbar 等
        hideToolbarForScreenshot();
        // 2. 重置 WB 缩放到 1.0（如果不为1）
        final Object wbZoomData = resetWBZoomForScreenshot();
        // 3. 等待 post 周期确保 WebView 渲染恢复
        final Runnable doShot = () -> doScreenshot(view, savePath, wbZoomData);
        if (wbZoomData != null) {
            // WB 缩放重置后等待两个 post 周期
            view.post(() -> view.post(doShot));
        } else {
            // 没有 WB 缩放，一个 post 周期足够
            view.post(doShot);
        }
    }

    /**
     * 使用 SafeViewShotUtils 安全截图，截完后恢复 UI 和 WB 缩放。
     */
    private void doScreenshot(final View view, final String savePath, final Object wbZoomData) {
        int viewW = view.getWidth();
        int viewH = view.getHeight();
        // A view narrower than 16:9 is padded. For example 1200x900 gives a ratio of 1.33, below
        // 1.7778, so it takes this branch; a zero height skips it to avoid dividing by zero.
        if (viewH > 0 && (float) viewW / viewH < 1.7777778f) {
            // 比例小于 16:9：截图后居中绘制到 16:9 白底画布
            SafeViewShotUtils.shotViewSafely(this, view, new SafeViewShotUtils.ShotCallback() {
                @Override
                public void onSuccess(Bitmap result) {
                    // Target width comes from the height at 16:9; for a 1200x900 capture that is
                    // 900*16/9 = 1600, and the shot is drawn at x = (1600-1200)/2 = 200, y = 0, on
                    // a white background.
                    int targetW = result.getHeight() * 16 / 9;
                    int targetH = result.getHeight();
                    Bitmap finalBitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(finalBitmap);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(result, (targetW - result.getWidth()) / 2, (targetH - result.getHeight()) / 2, null);
                    // The raw capture is recycled once it is copied, and the padded bitmap is
                    // recycled after saving and the media scan request.
                    SafeViewShotUtils.recycle(result);
                    SafeViewShotUtils.saveBitmap(finalBitmap, savePath);
                    broadcastMediaScan(savePath);
                    SafeViewShotUtils.recycle(finalBitmap);
                    // 截图完成，立即恢复 toolbar 和 WB 缩放
                    restoreToolbarAfterScreenshot();
                    restoreWBZoomAfterScreenshot(wbZoomData);
                    // The preview gets the padded size, not the view size.
                    onAnimScreenshots(savePath, targetW, targetH);
                }

                @Override
                public void onFail(String errorMsg) {
                    // On failure nothing is saved; the overlays and the previous zoom are still
                    // put back, so the board does not stay reset at 1.0.
                    restoreToolbarAfterScreenshot();
                    restoreWBZoomAfterScreenshot(wbZoomData);
                }
            });
        } else {
            // 16:9 或更宽：直接截图
            SafeViewShotUtils.shotViewSafely(this, view, new SafeViewShotUtils.ShotCallback() {
                @Override
                public void onSuccess(Bitmap result) {
                    // Views at 16:9 or wider are saved as captured, with no padding.
                    SafeViewShotUtils.saveBitmap(result, savePath);
                    broadcastMediaScan(savePath);
                    SafeViewShotUtils.recycle(result);
                    // 截图完成，立即恢复 toolbar 和 WB 缩放
                    restoreToolbarAfterScreenshot();
                    restoreWBZoomAfterScreenshot(wbZoomData);
                    onAnimScreenshots(savePath, view.getWidth(), view.getHeight());
                }

                @Override
                public void onFail(String errorMsg) {
                    restoreToolbarAfterScreenshot();
                    restoreWBZoomAfterScreenshot(wbZoomData);
                }
            });
        }
    }

    /**
     * 截图前：检查 WB 是否有非1.0缩放/平移状态，如有则重置到 1.0。
     * 返回之前的缩放/平移数据用于截图后恢复。
     */
    private Object resetWBZoomForScreenshot() {
        // Returns null, and changes nothing, when there is no binder or when the board is neither
        // zoomed above 1.0 nor translated; otherwise it snapshots zoom, scroll percentages, page
        // and file id as JSON before resetting the scale.
        if (gestureViewBinder == null) return null;
        float scale = gestureViewBinder.getScale();
        View targetView = gestureViewBinder.getTargetView();
        boolean isZoomed = scale > 1.0f;
        // A board at scale 1.0 can still be panned, so a non-zero translation alone also counts as
        // a state worth saving.
        boolean isScrolled = targetView != null && (
                targetView.getTranslationX() != 0 || targetView.getTranslationY() != 0);
        if (!isZoomed && !isScrolled) {
            return null;
        }
        String wbZoomData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("zoom", scale);
            jsonObject.put("scrollLeftAndRight", gestureViewBinder.getScrollPercentX());
            jsonObject.put("scrollUpAndDown", gestureViewBinder.getScrollPercentY());
            ShareDoc page = WhiteBoardManager.getInstance().getCurrentFileDoc();
            if (page != null) {
                jsonObject.put("currpage", page.getCurrentPage());
                jsonObject.put("fileId", page.getFileid());
            }
            wbZoomData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Scale is reset only after the snapshot is built, so the saved scroll percentages
        // describe the zoomed state.
        gestureViewBinder.setScale(1.0f, false);
        return wbZoomData;
    }

    /**
     * 截图后：恢复 WB 缩放/平移到截图前的状态。
     */
    private void restoreWBZoomAfterScreenshot(Object wbZoomData) {
        // A null snapshot means nothing was changed before the capture, so there is nothing to
        // restore.
        if (wbZoomData == null) return;
        try {
            JSONObject jsonObject = new JSONObject(wbZoomData.toString());
            ShareDoc page = WhiteBoardManager.getInstance().getCurrentFileDoc();
            if (page == null) return;
            // A snapshot without a page number defaults to the current page and is restored; if
            // the user changed page meanwhile the old zoom is dropped instead of being applied to
            // a different page.
            int currpage = jsonObject.optInt("currpage", page.getCurrentPage());
            if (currpage != page.getCurrentPage()) return;
            float zoom = (float) jsonObject.optDouble("zoom");
            float scrollLeftAndRight = (float) jsonObject.optDouble("scrollLeftAndRight");
            float scrollUpAndDown = (float) jsonObject.optDouble("scrollUpAndDown");
            // The snapshot becomes the last applied zoom data, as if it had come in through
            // acceptWhiteBoardZoomAndScroll.
            this.catchWBZoomData = wbZoomData;
            if (gestureViewBinder != null) {
                gestureViewBinder.remoteWhiteBoardZoomAndScroll(
                        zoom, scrollLeftAndRight, scrollUpAndDown);
            }
            if (pagesViewTemp != null) {
                // Keeps the page bar's zoom indicator matching the restored scale.
                pagesViewTemp.setLargeAndSmall(zoom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知系统媒体扫描，使截图立即在相册中可见。
     */
    private void broadcastMediaScan(String filePath) {
        File file = new File(filePath);
        // Scanning the saved file lets it appear in the gallery right away.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * 截图完成回调，显示预览弹窗。
     *
     * @param w 截图宽度
     * @param h 截图高度
     */
    @Override
    public void onAnimScreenshots(String savePath, int w, int h) {
        // 确保 toolbar 恢复
        restoreToolbarAfterScreenshot();
        if (pagesViewTemp != null) {
            pagesViewTemp.showScreenshotPreviewDialog(new File(savePath));
        }
    }

    @Override
    public void initPagesView(PagesViewTemp pagesViewTemp) {
        this.pagesViewTemp = pagesViewTemp;
        // Students start with the page bar collapsed.
        if (TKUserUtil.mySelf_isStudent()) {
            pagesViewTemp.setCollapsed(true);
        }
        pagesViewTemp.setOnPageViewClickListener(this);
        pagesViewTemp.setDefaultLayout();
        // The page bar's own turn-page state is fed back to it so it starts with the right student
        // permission.
        pagesViewTemp.initStudentCanPage(pagesViewTemp.getTurnPageState());
        // Registers this activity as the target of PPT remark changes.
        PPTRemarkUtil.getInstance().setActivity(this);
        PPTRemarkUtil.getInstance().setChangePPtRemarkIF(this);
    }

    @Override
    public void initTitleBarView(ClassRoomTitleBarView titleBarView) {
        this.titleBarView = titleBarView;
        titleBarView.initOnClick(this, this);
        // The record indicator starts from the room's recording configuration.
        titleBarView.setRecordStatus(RoomControler.isOpenRecord());
    }

    @Override
    public void initTitleControlView(TKAllActionPopupView.OnTKAllActionItemClickListener onTKAllActionItemClickListener) {
        allActionPopupView = new TKAllActionPopupView(this);
        allActionPopupView.setTKAllActionItemClickListener(onTKAllActionItemClickListener);
        // When the action popup closes, the control check box is unchecked at once but stays
        // disabled for another 100 ms before it can be tapped again.
        allActionPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ClassRoomTitleBarView.cb_control.setChecked(false);
                ClassRoomTitleBarView.cb_control.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ClassRoomTitleBarView.cb_control.setEnabled(true);
                    }
                }, 100);
            }
        });
    }

    /**
     * Same setup, plus the one-to-one layout of the popup when requested and the popup exists.
     */
    public void initTitleControlView(TKAllActionPopupView.OnTKAllActionItemClickListener onTKAllActionItemClickListener, boolean isOneToOne) {
        initTitleControlView(onTKAllActionItemClickListener);
        if (isOneToOne && allActionPopupView != null) {
            allActionPopupView.setOneToOneUI();
        }
    }

    public void initData() {
        // The layout hint is shown only for non-customized, non-playback, non-patrol or parent
        // users whose "tkChangeLayoutToast" preference is still false.
        if (!Constant.IS_CUSTOMZIED && !TKUserUtil.mySelf_isPlayback() && !SharePreferenceUtil.getBoolean(BaseClassRoomActivity.this, "tkChangeLayoutToast", false)
                && !TKUserUtil.mySelf_isPatrolAndParent()) {
            // Large live classes and room type 8 skip the hint.
            if (!RoomInfo.getInstance().isLargeLiveClass() && RoomInfo.getInstance().getRoomType() != 8) {
                // Posted so the anchor has been laid out and getLocationInWindow returns real
                // coordinates.
                tkBaseRootHolder.rel_tool_bar.cb_layout.post(() -> {
                    //初次进入提示
                    TkChangeLayoutToastDialog toastDialog = new TkChangeLayoutToastDialog();
                    Bundle bd = new Bundle();
                    int[] location = new int[2];
                    if (TKUserUtil.mySelf_isTeacher()) {
                        ClassRoomTitleBarView.cb_tool_case.getLocationInWindow(location);
                        // key_x is the distance from the screen's right edge to the anchor's
                        // center, minus 84 dp; e.g. width 2000, anchor x 1800 and width 40, with
                        // 84 dp at density 2 being 168, gives 2000-1800-20-168 = 12.
                        bd.putInt("key_x", mScreenValueWidth - location[0] - ClassRoomTitleBarView.cb_tool_case.getWidth() / 2 - KeyBoardUtil.dp2px(BaseClassRoomActivity.this, (float) 84));
                    } else {
                        tkBaseRootHolder.rel_tool_bar.cb_layout.getLocationInWindow(location);
                        bd.putInt("key_x", mScreenValueWidth - location[0] - tkBaseRootHolder.rel_tool_bar.cb_layout.getWidth() / 2 - KeyBoardUtil.dp2px(BaseClassRoomActivity.this, (float) 84));
                    }
                    toastDialog.showDialog(getSupportFragmentManager(), bd,
                            TkChangeLayoutToastDialog.class.getName());

                });
            }
        }

        // The whiteboard fragment is built with the base class's margins.
        faceShareFragment = WhiteBoardConfig.getsInstance().CreateWhiteBoardView(allMargin);
        // The board's view, made with the fragment's, is the one painted on.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f == faceShareFragment) {
                    wbView = WhiteBoardConfig.getsInstance().getWbView();
                    tkBaseRootHolder.rl_course_touch.setPaintView(faceShareFragment.getPaintTopView());
                }
            }
        }, false);
        // commitNowAllowingStateLoss runs the transaction at once, so wbView is set before the
        // callback registration and updateTurnPageState below.
        getSupportFragmentManager().beginTransaction().replace(R.id.wb_container, faceShareFragment).commitNowAllowingStateLoss();
        WhiteBoardManager.getInstance().setWBCallBack(this);

        // Steps after the commit depend on the holder views: the binder wraps the course views,
        // and the file picker must exist before any camera, photo or file button is used.
        updateTurnPageState();

        initBinder();
        initChatManager();
        initFilePicker();
    }

    private void initChatManager() {
        // Private chat is configured only in room types 0 and 3, enabled unless the room shows
        // only teachers and videos.
        if ((RoomInfo.getInstance().getRoomType() == 0 || RoomInfo.getInstance().getRoomType() == 3)) {
            ChatManager.getInstance().setHasPrivateChat(!RoomControler.isOnlyShowTeachersAndVideos());
        }
        ChatManager.getInstance().setListener(new ChatManager.OnChatManagerOperateListener() {
            @Override
            public void onGetMsgSuccess() {
                if (tkBaseRootHolder.tkChatView != null) {
                    tkBaseRootHolder.tkChatView.showChatGroupTitle();
                    tkBaseRootHolder.tkChatView.notifyChangeToBottom();
                }
            }

            @Override
            public void onPrivateChat(ChatData obj) {
                if (tkBaseRootHolder.tkChatView != null) {
                    RoomSession.getInstance().chatList.add(obj);
                    tkBaseRootHolder.tkChatView.notifyChangeToBottom();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The fast-click check is keyed per view id, so rapid taps on different buttons are not
        // throttled against each other.
        if (CommonUtil.isFastClick("View" + view.getId())) {
            return;
        }
        if (id == R.id.txt_class_begin) {
            startClass();
        } else if (id == R.id.llyt_back) {
            showExitDialog();
        } else if (id == R.id.flip_camera) {
            if (TKRoomManager.getInstance().isUsedCamera()) {
                // Toggles isFrontCamera and selects the matching camera, but only while a camera
                // is in use; otherwise a toast is shown.
                if (isFrontCamera) {
                    isFrontCamera = false;
                    TKRoomManager.getInstance().selectCameraPosition(false);
                } else {
                    isFrontCamera = true;
                    TKRoomManager.getInstance().selectCameraPosition(true);
                }
            } else {
                TKToast.showToast(BaseClassRoomActivity.this, getString(R.string.tips_camera), 0);
            }
        } else if (id == R.id.txt_go_big_class) {

            showGoBigClassDialog();

        } else if (id == R.id.txt_list) {
            showAssembleDialog();
        } else if (id == R.id.txt_disband) {
            showDismissDialog();
        } else if (id == R.id.rl_hand_up && TKUserUtil.mySelf_isTeacher()) {
            TeacherRaseHandPopWindowUtil.getInstance().showPopupWindow(this, titleBarView.rl_hand_up);
        } else if (id == R.id.rl_hand_up) {
            // A student's hand raised, or put down again, as the room's user property.
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                    "raisehand", !TKUserUtil.mySelf().isRaiseHand());
        } else if (id == R.id.tk_iv_share_screen) {
            //共享屏幕
            ScreenSharePopupWindow.getInstance().publishShareScreen(this);
        } else if (id == R.id.iv_report_problem) {
            reportProblemDialog.show();
        } else if (id == R.id.playback_list) {
            // Exauditors are told a student went to playback only after class began; the playback
            // screen opens either way, carrying the share data and the eye-protection state.
            if (RoomSession.isClassBegin) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("nickname", TKUserUtil.mySelf().getNickName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TKRoomManager.getInstance().pubMsg("studentGotoLookPlayback", "studentGotoLookPlayback", RoomPubMsgToIdUtil.getInstance().getToExauditor(), jsonObject.toString(), false, null, null);
            }
            Intent intent = new Intent(BaseClassRoomActivity.this, LivePlayBackActivity.class);
            intent.putExtra("formActivity", "largeClassRoomActivity");
            intent.putExtra("shareBean", shareBean);
            intent.putExtra("isEye", titleBarView.eye_protection.isChecked());
            startActivityForResult(intent, 101);
        } else if (view.getId() == R.id.ll_action_bar_item_notice) {
            onClickNotice();

        } else if (view.getId() == R.id.llyt_net_line) {
            AliYunBuryingPoint.BuryingPointEvent("android_menu_010");
            // Publish state and role are saved before the line dialog opens, and isNeedSaveState
            // marks that a switch came from this dialog.
            isNeedSaveState = true;
            savePublishState = TKUserUtil.mySelf().getPublishState();
            saveRole = TKUserUtil.mySelf_role();
            if (optimalNetworkDialog == null) {
                optimalNetworkDialog = new OptimalNetworkDialog();
                // The dialog and its callback are created once and reused. A pick switches lines
                // only when its name is non-empty and differs from the current server name, and
                // then the title bar label is updated.
                optimalNetworkDialog.setCallBack(bean -> {
                    if (!TextUtils.isEmpty(bean.serviceName)) {
                        if (null != TKUserUtil.mySelf().getServerName() && !TKUserUtil.mySelf().getServerName().equals(bean.serviceName)) {
                            switchServiceName(bean.serviceName);
                            titleBarView.tk_line_name.setText(bean.stringRes);
                        }
                    }
                });
            }
            // The list is reconciled before every show, so lines added or removed since the last
            // time appear correctly.
            getServiceList();
            String serialnumber = TKUserUtil.mySelf().getServerName();
            optimalNetworkDialog.setData(mServices, serialnumber);
            optimalNetworkDialog.showDialog(getSupportFragmentManager(), null, CourseThumbnailDialog.class.getName());
        } else if (id == R.id.tk_img_refresh_room) {
            //刷新房间
            AliYunBuryingPoint.BuryingPointEvent("android_menu_011");
            // Room refresh is throttled to once every 5 seconds through isEnableClick.
            boolean isEnable = isEnableClick(5);
            if (isEnable) {
                //可以刷新教室
                refreshRoom();
            } else {
                TKToast.showToast(this, getString(R.string.tk_please_try_again_later));
            }
        } else if (id == R.id.ll_time_text || id == R.id.ll_online_time || id == R.id.iv_time_arrow) {
            // Only teachers can open the timer type popup.
            if (TKUserUtil.mySelf_isTeacher()) {
                showTimePop();
            }
        }

    }

    private void showTimePop() {
        // A new popup is built on each call; choosing type 1 asks for online time only if it was
        // not fetched yet and the class was not begun live in this session.
        timerTypePop = null;
        timerTypePop = new TimerTypePop(this, timerType -> {
            type = timerType;
            if (titleBarView != null) {
                titleBarView.showTimeType(type);
            }
            if (type == 1 && !isRequestOnlineTime && !RoomOperation.getInstance().isAlreadyBegin) {
                getOnlineTime();
            }
        });
        timerTypePop.setTimerType(type);
        // Anchors the popup on whichever timer view is visible.
        View view = titleBarView.ll_time_text.getVisibility() == View.VISIBLE ? titleBarView.ll_time_text : titleBarView.ll_online_time;
        timerTypePop.ShowTipPop(view);
    }


    @Override
    public void onRoomDocChange(boolean isPpt, boolean isShare, ShareDoc document) {
        // A null document is ignored. The course dialog's current document changes only for
        // non-shared changes, while the page bar visibility and the course list are updated every
        // time.
        if (document == null) {
            return;
        }
        if (!isShare) {
            CourseDialog.getInstance().changDocData(document);
        }

        // The page bar is hidden only for H5 documents when the room is set to hide it for them.
        pagesViewVisibility(document.isH5Document() && RoomControler.isH5HidePageBar());

        CourseDialog.getInstance().onUpdateRvCourse(WhiteBoardConfig.getsInstance().getDocList());
    }

    /**
     * When zoomed above 1.0, zoom, scroll percentages, page and file id are saved as JSON and the
     * board is reset to 1.0; at 1.0 or below any older snapshot is cleared so it cannot be applied
     * later. The layout listener in setWhiteBoardCanvasSize reapplies the snapshot.
     */
    public void onCatchWBZoomData(boolean isPPtOrH5Document) {
        if (gestureViewBinder == null) {
            initBinder();
        }
        // Returns if the binder is still absent after initBinder.
        if (gestureViewBinder == null) {
            return;
        }
        float scale = gestureViewBinder.getScale();
        if (scale > 1.0f) {
            try {
                JSONObject wbZoomData = new JSONObject();
                wbZoomData.put("zoom", scale);
                wbZoomData.put("scrollLeftAndRight", gestureViewBinder.getScrollPercentX());
                wbZoomData.put("scrollUpAndDown", gestureViewBinder.getScrollPercentY());
                ShareDoc page = WhiteBoardManager.getInstance().getCurrentFileDoc();
                if (page != null) {
                    wbZoomData.put("currpage", page.getCurrentPage());
                    wbZoomData.put("fileId", page.getFileid());
                }
                saveWhiteBoardZoomAndScrollData = wbZoomData.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            gestureViewBinder.setScale(1.0f, false);
        } else {
            saveWhiteBoardZoomAndScrollData = null;
        }
    }

    /**
     * 设置 PagesView 的显示/隐藏
     *
     * @param isHide true: 隐藏; false: 显示
     */
    public void pagesViewVisibility(boolean isHide) {
        if (pagesViewTemp != null) {
            pagesViewTemp.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onConnectionLost() {
        // After the base handling, the minimized tools state is kept for reconnection, tool case
        // data is cleared, screen sharing is revoked and the JS whiteboard URL is reset.
        super.onConnectionLost();
        MinimizeToolsPopupWindow.getInstance().saveReconnectStatus();
        ToolCaseMgr.getInstance().cleanData(true);
        setCanShareLost();
        JSWhitePadInterface.getInstance().resetUrl();

    }


    /**
     * 防止连续点击
     */
    public boolean isEnableClick(int time) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > time * 1000L) {
            lastClickTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    protected void getServiceList() {
        // Does nothing when the room has no course addresses, so mServices keeps its old entries.
        List<RoomConfig.CourseAddress> courserList = TKRoomManager.getInstance().getCourserList();
        if (courserList != null && !courserList.isEmpty()) {
            // The LinkedHashSet drops duplicate addresses while keeping the first-seen order.
            Set<RoomConfig.CourseAddress> set = new LinkedHashSet<>(courserList);
            List<RoomConfig.CourseAddress> res = new ArrayList<>(set);
            // On the first fill, the labels are numbered 1 to n in server order.
            if (mServices.isEmpty()) {
                for (int i = 0; i < res.size(); i++) {
                    ServiceBean bean = new ServiceBean();
                    bean.serviceName = res.get(i).getName();
                    bean.stringRes = getString(R.string.tk_line, (i + 1));
                    mServices.add(bean);
                }
            } else {
                // Reconciles with the new list. For example mServices [A,B,C] against server
                // [B,C,D]: A is dropped, B and C are kept and removed from res, then D is
                // appended, giving [B,C,D].
                for (int i = 0; i < mServices.size(); i++) {
                    boolean isDelete = true;
                    for (int j = 0; j < res.size(); j++) {
                        if (mServices.get(i).serviceName.equals(res.get(j).getName())) {
                            res.remove(j);
                            // Every matching server entry is removed, and j-- keeps the scan from
                            // skipping the element that slid into the removed slot.
                            j--;
                            isDelete = false;
                        }
                    }
                    if (isDelete) {
                        mServices.remove(i);
                        // i-- makes the next line be checked after one is removed.
                        i--;
                    }
                }

                if (!res.isEmpty()) {
                    for (int i = 0; i < res.size(); i++) {
                        ServiceBean bean = new ServiceBean();
                        bean.serviceName = res.get(i).getName();
                        // This label is temporary; the renumbering loop below overwrites every
                        // label by position.
                        bean.stringRes = getString(R.string.tk_line, (mServices.size() + 1));
                        mServices.add(bean);
                    }
                }
                //mServices排列setString
                for (int i = 0; i < mServices.size(); i++) {
                    ServiceBean service = mServices.get(i);
                    service.stringRes = getString(R.string.tk_line, (i + 1));
                }

            }
        }
    }


    /**
     * Resets lastPublishState so the next publish counts as going on stage, then shows the loading
     * view.
     */
    private void switchServiceName(String serialnumber) {
        lastPublishState = 0;
        showRefreshRoomLoading();
        // For a spectator in an IM class no line switch happens: the loading view is just hidden 2
        // seconds later.
        if (TK_ROOM_TYPE.isIMClass(RoomInfo.getInstance().getRoomType())
                && TKUserUtil.mySelf_isSpectator()) {
            tkBaseRootHolder.iv_root_bg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tkBaseRootHolder != null && tkBaseRootHolder.re_loading != null) {
                        tkBaseRootHolder.re_loading.setVisibility(View.GONE);
                    }
                }
            }, 2000);
            return;
        }
        // 大并发教室，学生需要下麦，改变角色，再切线路
        if (!isNeedSaveState && RoomInfo.getInstance().isLargeLiveClass() && TKUserUtil.mySelf_isStudent()) {
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 0);
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "role", 98);

        }
        // Screen sharing is revoked before the switch, and the course is refreshed after it when
        // the whiteboard exists.
        setCanShareLost();
        TKRoomManager.getInstance().switchService(serialnumber);
        if (wbView != null) {
            wbView.refreshCourse();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_file_person_media_list) {
            if (isChecked) {
                // The file list box stays disabled while the course dialog is open, and an open
                // tool case is closed first.
                titleBarView.cb_file_person_media_list.setEnabled(false);
                if (ClassRoomTitleBarView.cb_tool_case.isChecked()) {
                    ClassRoomTitleBarView.cb_tool_case.setChecked(false);
                }
                onClickFileList();
                CourseDialog.getInstance().show(getSupportFragmentManager(), CourseDialog.class.getName());
            } else {
                if (CourseDialog.getInstance().getDialog() != null && CourseDialog.getInstance().getDialog().isShowing()) {
                    CourseDialog.getInstance().dismiss();
                }
            }
        } else if (id == R.id.cb_member_list) {
            if (isChecked) {
                // Opening the member list also closes the tool case; the box is disabled while the
                // list is shown.
                if (ClassRoomTitleBarView.cb_tool_case.isChecked()) {
                    ClassRoomTitleBarView.cb_tool_case.setChecked(false);
                }
                titleBarView.cb_member_list.setEnabled(false);
            } else {
                if (memberListPopupWindowUtils != null) {
                    memberListPopupWindowUtils.dismissPopupWindow();
                }
            }
            onClickMemberList(isChecked);
        } else if (id == R.id.cb_layout) {
            if (isChecked) {
                AliYunBuryingPoint.BuryingPointEvent("android__menu_006");
                KeyBoardUtil.hideInputMethod(this);
                LayoutPopupWindow.getInstance().showPopupWindow(titleBarView.re_top_right);
                // Closing the layout popup unchecks its box, which calls this method again with
                // false and dismisses it once more.
                LayoutPopupWindow.getInstance().getLayoutPopupWindow().setOnDismissListener(() -> {
                    titleBarView.cb_layout.setChecked(false);
                });
            } else {
                LayoutPopupWindow.getInstance().dismiss();
            }
        } else if (id == R.id.cb_tool_case) {
            // Checking the tool case disables its box; dismissing the popup unchecks it and
            // re-enables it 100 ms later, the same pattern as the control popup.
            joinRoom = false;
            if (isChecked) {

                ClassRoomTitleBarView.cb_tool_case.setEnabled(false);

                ToolsPopupWindow.getInstance().showPopupWindow(buttonView, titleBarView.re_top_right, mLayoutState);
                ToolsPopupWindow.getInstance().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ClassRoomTitleBarView.cb_tool_case.setChecked(false);
                        ClassRoomTitleBarView.cb_tool_case.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ClassRoomTitleBarView.cb_tool_case.setEnabled(true);
                            }
                        }, 100);
                    }
                });
            } else {
                ToolsPopupWindow.getInstance().dismiss();
            }
            onClickToolCase(isChecked);
        } else if (id == R.id.cb_setting) {
            onClickSetting(buttonView, isChecked);
            if (!isChecked) {
                SettingPopupWindow.getInstance().dissmis();
            }
        } else if (id == R.id.cb_choose_photo) {
            if (isChecked) {
                UploadPhotoPopupWindowUtils.getInstance().showPopupWindow(BaseClassRoomActivity.this, titleBarView.cb_choose_photo, BaseClassRoomActivity.this);
            } else {
                UploadPhotoPopupWindowUtils.getInstance().setDismiss();
            }
            onClickUploadFile(isChecked);

        } else if (id == R.id.cb_control) {
            if (isChecked) {
                AliYunBuryingPoint.BuryingPointEvent("android_menu_004");
                ClassRoomTitleBarView.cb_control.setEnabled(false);
                // Before class begins, or without the popup, the box is unchecked and re-enabled
                // and a toast says the control is unavailable.
                if (allActionPopupView != null && RoomSession.isClassBegin) {
                    allActionPopupView.show(ClassRoomTitleBarView.cb_control);
                } else {
                    ClassRoomTitleBarView.cb_control.setChecked(false);
                    ClassRoomTitleBarView.cb_control.setEnabled(true);
                    TKToast.customToast(BaseClassRoomActivity.this, BaseClassRoomActivity.this.getResources().getString(R.string.control_can_not_use));
                }
            } else {
                if (allActionPopupView != null) {
                    allActionPopupView.dismiss();
                }
            }
        } else if (id == R.id.cb_speed_mode) {
            onClickSpeedMode(isChecked);
        } else if (id == R.id.eye_protection) {
            // Eye protection needs the overlay permission; without it both toggles are unchecked
            // and a dialog is shown, and a later RESULT_OK for EyeProtectionUtil.REQUEST_CODE in
            // onActivityResult checks them.
            if (!Settings.canDrawOverlays(this)) {
                titleBarView.eye_protection.setChecked(false);
                if (SettingPopupWindow.getInstance().eyemode_iv != null) {
                    SettingPopupWindow.getInstance().eyemode_iv.setChecked(false);
                }
                EyeProtectionUtil.showDialog(this);
            } else {
                EyeProtectionUtil.openSuspensionWindow(this, isChecked);
            }
        } else if (id == R.id.share) {

            // Sharing runs only when checked and share data exists; the share API's dismiss
            // callback unchecks the box.
            if (isChecked && shareBean != null) {
                TKPluginsManager.getInstance().getShareApi().onShare(this, shareBean.getShare_link(), shareBean.getShare_title(), shareBean.getShare_pic(),
                        shareBean.getShare_description(), new TkShareApi.CallBack() {
                            @Override
                            public void dismiss() {
                                titleBarView.share.setChecked(false);
                            }
                        });

            }
        }
        // Runs for every check change, whatever box changed.
        KeyBoardUtil.hideInputMethod(this);
    }

    public void refreshRoom() {
        // Clears lastPublishState, reconciles the line list and reloads chat before choosing a
        // line.
        TKLog.uploadLog("[EDU_FLOW]refreshRoom");
        lastPublishState = 0;
        getServiceList();
        ChatManager.getInstance().getChatList(true);
        String serialnumber = TKUserUtil.mySelf().getServerName();
        // Local totalauthority and useMouse properties are removed and the mouse tool hidden, so
        // those permissions must be granted again after the reconnect.
        TKUserUtil.mySelf().getProperties().remove("totalauthority");
        TKUserUtil.mySelf().getProperties().remove("useMouse");

        if (toolsView != null) {
            toolsView.showMouseTool(false, false);
        }
        // Picks the line after the current one, wrapping around. For example with [A,B,C] and
        // current C it picks A, and when the current name is not found it also picks A.
        if (mServices != null && !mServices.isEmpty()) {
            // 切换到当前线路的下一条，找不到当前线路时用第一条
            String nextServiceName = mServices.get(0).serviceName;
            for (int i = 0; i < mServices.size(); i++) {
                if (mServices.get(i).serviceName.equals(serialnumber)) {
                    if ((i + 1) < mServices.size()) {
                        nextServiceName = mServices.get(i + 1).serviceName;
                    } else {
                        nextServiceName = mServices.get(0).serviceName;
                    }
                    break;
                }
            }
            serialnumber = nextServiceName;
        }
        // With an empty line list the current server name is reused, and if that is empty no
        // switch happens.
        if (!TextUtils.isEmpty(serialnumber)) {
            switchServiceName(serialnumber);
        }
    }


    public void showDismissDialog() {
        Tools.showDialog(this, R.string.remind, getString(R.string.dismiss_all_students), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                // Message type 0 with the parent serial dissolves the big classroom.
                sendBigClassroomMsg(0, RoomInfo.getInstance().parentSerial, false);
                dialog.dismiss();
            }
        });
    }

    public void showAssembleDialog() {
        Tools.showDialog(this, R.string.remind, getString(R.string.assemble_all_students), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                // Message type 1 with the parent serial assembles all students.
                sendBigClassroomMsg(1, RoomInfo.getInstance().parentSerial, false);
                dialog.dismiss();
            }
        });
    }


    public void showGoBigClassDialog() {
        Tools.showDialog(this, R.string.remind, getString(R.string.assemble_students), new Tools.OnDialogClick() {
            @Override
            public void dialog_ok(Dialog dialog) {
                // Message type 1 in appoint mode sends both the current and the parent serial
                // instead of a single serial.
                sendBigClassroomMsg(1, RoomInfo.getInstance().parentSerial, true);
                dialog.dismiss();
            }
        });
    }

    /**
     * 主讲发消息
     * msgType：
     * 0：解散教室
     * 1：上大讲堂
     * serial：大讲堂教室号
     */
    public void sendBigClassroomMsg(int msgType, String serial, boolean isAppoint) {
        String baseUrl = RoomVariable.getInstance().getBaseUrl();
        String apiName = "/ClientAPI/sendBigClassroomMsg";
        String urlStr = baseUrl + apiName;
        RequestParams params = new RequestParams();
        try {
            params.put("msgType", msgType);
            // Appoint mode replaces the serial field with isAppoint=1 and a two-item appointSerial
            // list.
            if (isAppoint) {
                List<String> serialList = new ArrayList<>();
                serialList.add(RoomInfo.getInstance().getSerial());
                serialList.add(RoomInfo.getInstance().parentSerial);
                params.put("isAppoint", 1);
                params.put("appointSerial", serialList);
            } else {
                params.put("serial", serial);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelp.getInstance().post(urlStr, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject res) {
                try {
                    res.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(int code, Throwable t, JSONObject errorResponse) {
                TKToast.showToast(BaseClassRoomActivity.this.getApplicationContext(), "failure");
            }
        });
    }

    private void startClass() {
        // When the class is running, the remind dialog is shown if reminders are on and time
        // remains before the end; otherwise the dismiss dialog is shown.
        if (RoomSession.isClassBegin) {
            if (RoomControler.isRemindClassEnd()) {
                long distancetime = ClassEndUtil.distanceClassEndTime(RoomOperation.serviceTime);
                if (distancetime > 0) {
                    showRemindClassEndDialog();
                } else {
                    showClassDissMissDialog();
                }
            } else {
                showClassDissMissDialog();
            }
        } else {
            // 关闭工具箱菜单
            ToolCaseMgr.getInstance().closePopupWindowWithClassBegin();
            if (RoomControler.haveTimeQuitClassroomAfterClass()) {
                RoomOperation.getInstance().getSystemTime(BaseClassRoomActivity.this);
            } else {
                RoomOperation.getInstance().startClass();
            }
            onClickStartClass();

        }
    }


    @Override
    public void cameraClickListener() {
        // Without an explicit type, the camera picks a student course image.
        cameraClickListener(TKFilePickerManager.STUDENT_COURSE_SELECT_IMAGE);
    }

    @Override
    public void photosClickListener(int type) {
        photoClickListener(type);
    }

    public void cameraClickListener(int type) {
        // The type is kept so that a permission grant on request 102 in onRequestPermissionsResult
        // retries with the same type.
        isOpenCamera = true;
        mSelectImageType = type;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            tkFilePickerManager.takePhoto();
        } else {
            // The explanation dialog is skipped when the function settings hide permission
            // dialogs.
            if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                ActivityCompat.requestPermissions(BaseClassRoomActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
            } else {
                Tools.showPermissionDialog(BaseClassRoomActivity.this, getString(R.string.tk_permission_photo_desc), dialog -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(BaseClassRoomActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                });
            }

        }
        // The local camera is paused once, and the flag records it; the REQ_CAMERA branch of the
        // picker resumes it. isBackApp makes onResume restart the session.
        if (!isPauseLocalVideo) {
            TKRoomManager.getInstance().pauseLocalCamera();
            isPauseLocalVideo = !isPauseLocalVideo;
        }
        isBackApp = true;
    }

    /**
     * 选择文件点击事件
     */
    public void chooseClickFile() {
        tkFilePickerManager.pickAny(false);
    }

    @Override
    public void photoClickListener(int type) {
        // Sets isPhotoClick so a storage grant on request 101 repeats this pick.
        mSelectImageType = type;
        isBackApp = true;
        isPhotoClick = true;
        if (tkFilePickerManager != null) {
            tkFilePickerManager.pickImage(false);
        }
    }

    @Override
    public void onRoomJoin() {
        //进入房间 关闭所有 Oral 弹窗
        OralUtil.getInstance().closeAllORalPop();

        super.onRoomJoin();
        isFirstLost = true;
        // Only students see the raise-hand button after joining; its text follows the current
        // raisehand state.
        titleBarView.rl_hand_up.setVisibility(TKUserUtil.mySelf_isStudent() ? View.VISIBLE : View.GONE);
        showHandUp();
        getServiceList();
        // The title bar shows the label of the line that matches the server name, and an open line
        // dialog is updated to that selection.
        for (ServiceBean bean : mServices) {
            if (!TextUtils.isEmpty(TKUserUtil.mySelf().getServerName())) {
                if (StringUtils.isNotEmpty(bean.serviceName) && bean.serviceName.equals(TKUserUtil.mySelf().getServerName())) {
                    titleBarView.tk_line_name.setText(bean.stringRes);
                    if (optimalNetworkDialog != null && optimalNetworkDialog.isVisible()) {
                        optimalNetworkDialog.setData(mServices, bean.serviceName);
                    }
                    break;
                }
            }
        }
    }

    /** The raise-hand button says what a tap does: raise the hand, or put it down. */
    private void showHandUp() {
        titleBarView.txt_hand_up.setText(TKUserUtil.mySelf().isRaiseHand() ? R.string.tk_hand_down : R.string.tk_raise_hand);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN only, a touch on the disabled layout box shows why it is off, and
        // JoinBlackListViewUtils may hide its view; the event always continues to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (Tools.isInView(ev, titleBarView.cb_layout) && !titleBarView.cb_layout.isEnabled()) {
                TKToast.customToast(BaseClassRoomActivity.this, getString(StartGroupingDataUtil.isDiscussioning ? R.string.tk_layout_toast_enable_3 : R.string.tk_layout_toast_enable_2));
            }
            JoinBlackListViewUtils.getInstance().onTouchHide(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showExitDialog() {
        Tools.showRoomLeftDialog(BaseClassRoomActivity.this, R.string.remind, BaseClassRoomActivity.this.getString(R.string.logouts),
                dialog -> {
                    onClickExitActivity();
                    TKLog.uploadLogWithLeaveRoom("type=tk_leave_room_click&message=BaseClassRoomActivity.showExitDialog");
                    TKRoomManager.getInstance().leaveRoom();
                    dialog.dismiss();
                    if (!RoomSession.isInRoom) {
                        RoomClient.getInstance().leftRoomComplete();
                        TKRoomManager.getInstance().destroy();
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it always goes through the exit dialog.
        showExitDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only single-permission results are handled; -1 and 0 are PackageManager's denied and
        // granted values. A storage denial resets the image type and runs the storage check, and a
        // grant repeats the photo pick.
        if (requestCode == 101) {
            if (grantResults.length == 1 && grantResults[0] == -1) {
                mSelectImageType = 0;
                RoomCheck.getInstance().checkStorage(this);
            } else if (grantResults.length == 1 && grantResults[0] == 0) {
                if (isPhotoClick) {
                    photoClickListener(mSelectImageType);
                }
            }
        }
        // A camera grant repeats the camera flow when it was open; anything else resets the image
        // type and runs the camera check.
        if (requestCode == 102) {
            if (grantResults.length == 1 && grantResults[0] == 0) {
                if (isOpenCamera) {
                    cameraClickListener(mSelectImageType);
                }
            } else {
                mSelectImageType = 0;
                checkCamera();
            }
        }

        // Oral and voice test denials only set their denied flags.
        if (requestCode == OralUtil.getInstance().REQUEST_CODED) {
            if (grantResults.length == 1 && grantResults[0] != 0) {
                OralUtil.getInstance().isGrantDenied = true;
            }
        }

        if (requestCode == TKVoiceTestUtil.getInstance().REQUEST_CODED) {
            if (grantResults.length == 1 && grantResults[0] != 0) {
                TKVoiceTestUtil.getInstance().setGrantDenied(true);
            }
        }
    }

    private void initFilePicker() {
        tkFilePickerManager = new TKFilePickerManager(BaseClassRoomActivity.this, new TKFilePickerManager.Callback() {
            @Override
            public void onPicked(int requestCode, int resultCode, List<Uri> list) {
                // Results other than REQ_IMAGE are routed by request code; album image picks are
                // routed by the selected image type below.
                boolean isInBlackList = false;
                if (requestCode != TKFilePickerManager.REQ_IMAGE) {
                    switch (requestCode) {
                        case TKFilePickerManager.REQ_ANY:
                            tkFilePickerManager.uploadFile(requestCode, list);
                            break;
                        case TKFilePickerManager.REQ_CAMERA:
                            //拍照
                            if (isPauseLocalVideo) {
                                TKRoomManager.getInstance().resumeLocalCamera();
                                isPauseLocalVideo = !isPauseLocalVideo;
                            }
                            isOpenCamera = false;
                            if (resultCode == Activity.RESULT_OK) {
                                // A student course photo first goes to PhotoSettingActivity; its
                                // REQ_CAMERA_ROTATE result comes back below and is uploaded then.
                                if (mSelectImageType == TKFilePickerManager.STUDENT_COURSE_SELECT_IMAGE) {
                                    if (!list.isEmpty()) {
                                        isIntentPhoto = true;
                                        Intent intent = new Intent(BaseClassRoomActivity.this, PhotoSettingActivity.class);
                                        intent.setData(list.get(0));
                                        startActivityForResult(intent, TKFilePickerManager.REQ_CAMERA_ROTATE);
                                    }
                                } else {
                                    tkFilePickerManager.uploadFile(requestCode, list);
                                    if (mSelectImageType == TKFilePickerManager.COURSE_SELECT_IMAGE && RoomSession.isClassBegin) {
                                        TKUserUtil.mySelf_isStudent();
                                    }
                                }
                            } else {
                                // A cancelled or failed capture goes to cameraLostResume.
                                cameraLostResume();
                            }
                            break;
                        case TKFilePickerManager.REQ_IMAGE_ROTATE:
                            //图片设置页返回
                            tkFilePickerManager.uploadAlbumImage(list, TKFilePickerManager.STUDENT_COURSE_SELECT_IMAGE);
                            break;
                        case TKFilePickerManager.REQ_CAMERA_ROTATE:
                            //图片设置页返回
                            tkFilePickerManager.uploadFile(requestCode, list);
                            break;
                        default:
                            break;
                    }
                } else {
                    //相册选图
                    switch (mSelectImageType) {
                        case TKFilePickerManager.CHAT_SELECT_IMAGE:
                            RoomUser user = TKUserUtil.mySelf();
                            // A chat image from a user marked inblacklist is not uploaded; a value
                            // of the wrong type counts as not blacklisted.
                            if (user.getProperties().containsKey("inblacklist")) {
                                try {
                                    isInBlackList = Tools.isTure(user.getProperties().get("inblacklist"));
                                } catch (ClassCastException e) {
                                    // 属性类型不符时视为不在黑名单
                                }
                            }
                            if (!isInBlackList) {
                                if (mInputWindowPop != null) {
                                    mInputWindowPop.dismissPopupWindow();
                                    mInputWindowPop.dismissInputPopupWindow();
                                }
                                tkFilePickerManager.uploadAlbumImage(list, mSelectImageType);
                            }
                            break;
                        // A student course image from the album goes through PhotoSettingActivity
                        // with REQ_IMAGE_ROTATE, handled in the case above.
                        case TKFilePickerManager.STUDENT_COURSE_SELECT_IMAGE:
                            if (!list.isEmpty()) {
                                isIntentPhoto = true;
                                Intent intent = new Intent(BaseClassRoomActivity.this, PhotoSettingActivity.class);
                                intent.setData(list.get(0));
                                startActivityForResult(intent, TKFilePickerManager.REQ_IMAGE_ROTATE);
                            }
                            break;
                        default:
                            tkFilePickerManager.uploadAlbumImage(list, mSelectImageType);
                            // After a course image upload, a student in class stops here; others
                            // get the course dialog 1 second later if students may turn pages.
                            if (mSelectImageType == TKFilePickerManager.COURSE_SELECT_IMAGE) {
                                if (RoomSession.isClassBegin && TKUserUtil.mySelf_isStudent()) {
                                    return;
                                }
                                if (RoomControler.isStudentCanTurnPage()) {
                                    titleBarView.eye_protection.postDelayed(() -> CourseDialog.getInstance()
                                            .show(getSupportFragmentManager(), CourseDialog.class.getName()), 1000);
                                }
                            }
                            break;
                    }
                }
            }

            @Override
            public void onCancel(int requestCode, int resultCode) {
                // Any cancel reuses the camera-loss recovery.
                cameraLostResume();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first, then screen share and eye protection results are
        // handled.
        if (null != tkFilePickerManager) {
            tkFilePickerManager.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case ScreenSharePopupWindow.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The projection data from the capture consent starts screen sharing.
                    ScreenSharePopupWindow.getInstance().startShareScreen(data);
                }
                break;
            case EyeProtectionUtil.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    titleBarView.eye_protection.setChecked(true);
                    if (SettingPopupWindow.getInstance().eyemode_iv != null) {
                        SettingPopupWindow.getInstance().eyemode_iv.setChecked(true);
                    }
                }
                break;
        }
    }


    public void totalAuthorityUpdate(Map<String, Object> tmpMap, RoomUser user) {
        // Acts only when totalauthority changed for the local user and that user is not a teacher;
        // it then refreshes turn-page permission, zoom sync, whiteboard page locking and the video
        // controls.
        if (!tmpMap.containsKey("totalauthority") || TKUserUtil.mySelf_isTeacher() || !user.getPeerId().equals(TKUserUtil.mySelf().getPeerId())) {
            return;
        }
        Tools.isTure(tmpMap.get("totalauthority"));
        // 更新是否可翻页
        updateTurnPageState();
        if (pagesViewTemp != null) {
            pagesViewTemp.updateCourseZoomSync();
        }
        if (wbView != null) {
            wbView.refreshInhibitTurnPage();
        }
        if (videofragment != null) {
            videofragment.onControlStateChange();
        }
    }

    public void startShareScreen() {
        // The share container is shown and the share UI applied at once; the popup appears after 1
        // second, and its stop callback resets the UI through onShareScreenCommon(0).
        tkBaseRootHolder.fl_share_screen.setVisibility(View.VISIBLE);
        ScreenSharePopupWindow.getInstance().setCallBack(() -> onShareScreenCommon(0));
        tkBaseRootHolder.fl_share_screen.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenSharePopupWindow.getInstance().showPopupWindow(tkBaseRootHolder.iv_root_bg, tkBaseRootHolder.fl_share_screen);
            }
        }, 1000);
        onShareScreenCommon(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TKLog.uploadLog("[EDU_FLOW]activity:onResume");

        // The session restarts only when returning from the camera or photo flows that set
        // isBackApp; the flag is then cleared.
        if (isBackApp) {
            RoomSession.getInstance().onStart();
        }
        isBackApp = false;

        // 回放：如果上次因退后台而暂停，且后台播放开关为关，恢复播放
        if (TKUserUtil.mySelf_isPlayback()) {
            TKPlayBackManager.getInstance().setInBackGround(false);
            PlayBackStateHolder stateHolder = PlayBackStateHolder.getInstance();
            if (!FunctionSetManage.getInstance().isReplayBackgroundPlay() && stateHolder.isPausedByBackground()) {
                TKPlayBackManager.getInstance().resumePlayBack();
                stateHolder.markPlaying();
                stateHolder.clearBackgroundPauseFlag();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 回放：如果后台播放开关为关，退后台暂停
        if (TKUserUtil.mySelf_isPlayback() && !FunctionSetManage.getInstance().isReplayBackgroundPlay()) {
            // With background play off, playback is paused on leaving only if it was playing, and
            // marked as paused by background so onResume can resume it.
            if (!PlayBackStateHolder.getInstance().isPlaying()) return;
            TKPlayBackManager.getInstance().setInBackGround(true);
            TKPlayBackManager.getInstance().pausePlayback();
            PlayBackStateHolder.getInstance().markPausedByBackground();
        }
    }

    @Override
    protected void onStop() {
        TKLog.uploadLog("[EDU_FLOW]activity:onStop");
        // The user is marked in background unless the activity is finishing, the photo settings
        // screen is open, or the user is not in the room; only students and teachers broadcast
        // isInBackGround.
        if (!isFinishing() && !isIntentPhoto && RoomSession.isInRoom) {
            TKRoomManager.getInstance().setInBackGround(true);
            if (TKUserUtil.mySelf() != null && (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isTeacher())) {
                isBackGround = true;
                TKRoomManager.getInstance()
                        .changeUserProperty(TKUserUtil.mySelf().getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                                "isInBackGround", true);
            }
            hidePopupWindow(false, false);
        }
        // super.onStop runs after the background property change is sent.
        super.onStop();
    }

    @Override
    public void onShareMediaState(String streamId, int state, Map<String, Object> data) {
        switch (state) {
            // State 0 ends shared media: the student share icon may reappear and the MP3 control
            // is cleared and released.
            case 0:
                showStudentShareScreenUI();
                mp3ControlView.setMediaAttrs(null);
                mp3ControlView.release();
                break;
            default:
                // For other states the MP3 control is shown only for audio media; the share-screen
                // icon is hidden either way.
                if (data.containsKey("audio") && (boolean) data.get("audio")) {
                    mp3ControlView.setMediaAttrs(data);
                    mp3ControlView.setVisibility(View.VISIBLE);
                    mp3ControlView.onShareMediaState(streamId, state, data, false);
                }
                titleBarView.ivShareScreen.setVisibility(View.GONE);
                break;
        }
        super.onShareMediaState(streamId, state, data);
    }

    @Override
    public void onShareScreenState(final String userid, final int state) {
        super.onShareScreenState(userid, state);
        // The local user's state drives their own share; for others, 0 removes the screen fragment
        // and stops playing the screen.
        if (TKUserUtil.mySelf().getPeerId().equals(userid)) {
            if (state == 0) {
                stopShareScreen();
            } else if (state == 1) {
                startShareScreen();
            }
        } else {
            if (state == 0) {
                removeScreenFragment();
                TKRoomManager.getInstance().unPlayScreen(userid);
            } else if (state == 1) {
                // A teacher ignores a share from a user not in the session and hides the share
                // container.
                if (!RoomSession.getInstance().containUser(userid) && TKUserUtil.mySelf_isTeacher()) {
                    tkBaseRootHolder.fl_share_screen.setVisibility(View.GONE);
                    return;
                }
                // ScreenFragment is a shared instance, so it is added only when not already
                // attached.
                screenFragment = ScreenFragment.getInstance();
                screenFragment.setPeerId(userid);
                if (!screenFragment.isAdded()) {
                    mediafragmentManager = getSupportFragmentManager();
                    ft = mediafragmentManager.beginTransaction();
                    tkBaseRootHolder.fl_share_screen.setVisibility(View.VISIBLE);
                    ft.replace(R.id.fl_share_screen, screenFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        }

        onShareScreenCommon(state);
    }

    /**
     * @param state :0 取消，1开始
     */
    public void onShareScreenCommon(int state) {
        titleBarView.onShareScreenTabbarUi(state != 0);
        if (state == 0) {
            tkBaseRootHolder.fl_share_screen.setVisibility(View.GONE);
            showStudentShareScreenUI();
            // && binds tighter than ||, so teachers always get tools back; others need to be
            // neither patrol, parent nor auditor, have class begun and be able to draw.
            if (!TKUserUtil.mySelf_isPatrolAndParent() && !TKUserUtil.mySelf_isAuditors() && RoomSession.isClassBegin && TKUserUtil.mySelf().isCanDraw() || TKUserUtil.mySelf_isTeacher()) {
                if (toolsView != null) {
                    toolsView.showTools(true);
                }
            }
        } else if (state == 1) {
            // Starting a share hides the share icon and share-screen popups, tells remote users to
            // close theirs when the sender is the teacher, closes a PPT video and hides popups.
            titleBarView.ivShareScreen.setVisibility(View.GONE);

            setPopupWindowVisibilityWithShareScreen(View.GONE);

            if (TKUserUtil.mySelf_isTeacher()) {
                sendDismissPopRemoteMsgWithShareScreen();
            }
            if (wbView != null) {
                WhiteBoardConfig.getsInstance().closeNewPptVideo();
            }
            hidePopupWindow(false, false);

        }

        // Local fullscreen is left whenever the session is not in fullscreen.
        if (!RoomSession.fullScreen) {
            WhiteBoardManager.getInstance().fullScreenLocal(false, false);
        }
    }

    @Override
    public void onRemotePubMsg(String type, final String name, long ts, Object data, boolean inlist, String id) {
        super.onRemotePubMsg(type, name, ts, data, inlist, id);
        // String data is parsed as JSON and map data wrapped; date stays null when data is null or
        // the string is not valid JSON.
        JSONObject date = null;
        if (data != null) {
            if (data instanceof String) {
                String tmpStr = (String) data;
                try {
                    date = new JSONObject(tmpStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                date = new JSONObject((Map) data);
            }
        }

        if (name.equals("DoubleClickVideo")) {
            // A fullscreen double-click while the local user is sharing stops the local share, on
            // the UI thread.
            boolean isScreen = date.optBoolean("isFullScreen");
            runOnUiThread(() -> {
                if (RoomSession.isShareScreen && isScreen && TKUserUtil.mySelf().getPeerId().equals(RoomSession.shareId)) {
                    stopShareScreen();
                }
            });
        } else if (name.equals("cancelDesktopShare")) {
            // A cancel request is treated as the local share reaching state 0.
            onShareScreenState(TKUserUtil.mySelf().getPeerId(), 0);
        }

        if (name.equals("videoDraghandle")) {
            if (allActionPopupView != null) {
                allActionPopupView.setIsVideoDrag(true);
            }
        } else if (name.equals("WhiteBoardZoomAndScroll")) {
            // Messages from the join history are applied 2 seconds later so the canvas has its
            // size; live messages sent by the local user are ignored as echoes.
            if (inlist) {
                tkBaseRootHolder.rl_course_touch.postDelayed(() -> acceptWhiteBoardZoomAndScroll(data, inlist), 2000);
            } else {
                if (TKRoomManager.getInstance().getMySelf().getPeerId().equals(id)) return;
                acceptWhiteBoardZoomAndScroll(data, false);
            }
        } else if (name.equals("SyncCourse")) {
            // Course sync is a shared static flag; turn-page and zoom controls are refreshed from
            // it.
            PagesViewTemp.courseWorkSync = date.optBoolean("isSyncCourse");
            updateTurnPageState();
            if (pagesViewTemp != null) {
                pagesViewTemp.updateLargeAndSmallState();
            }
        } else if (name.equals("allTurnPage")) {
            PagesViewTemp.allTurnPage = date.optBoolean("allTurnPage");
            // Students without total authority, spectators for whom initTxVideo returns true, and
            // auditors get a toast and refresh their turn-page state; a teacher instead updates
            // the popup's switch.
            if ((TKUserUtil.mySelf_isStudent() && (!TKUserUtil.mySelf().getProperties().containsKey("totalauthority")
                    || !Tools.isTure(TKUserUtil.mySelf().getProperties().get("totalauthority")))
                    || (TKUserUtil.mySelf_isSpectator() && RoomMediaManager.getInstance().initTxVideo())
                    || TKUserUtil.mySelf_isAuditors())) {
                TKToast.customToastTop(this, PagesViewTemp.allTurnPage ? getString(R.string.turn_the_page) : getString(R.string.no_flipping));
                updateTurnPageState();
            } else {
                if (TKUserUtil.mySelf_isTeacher()) {
                    if (allActionPopupView != null) {
                        allActionPopupView.setAllTurnPageState(PagesViewTemp.allTurnPage);
                    }
                }
            }

        } else if (name.equals("ShowPage")) {
            try {
                JSONObject filedata = date.optJSONObject("filedata");
                if (filedata != null) {
                    // The current page is set from filedata.currpage, -1 when the key is missing.
                    int currpage = filedata.optInt("currpage", -1);
                    WhiteBoardManager.getInstance().getCurrentFileDoc().setCurrentPage(currpage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PagesViewTemp.teacherCurrentPage = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();
            if (pagesViewTemp != null) {
                pagesViewTemp.updateLargeAndSmallState();
            }
            // For the local user's own live page change the translation is reset and zoom and
            // scroll are broadcast; e.g. lastPage 3 and new page 4 triggers this, while staying on
            // 3 does not.
            if (TKUserUtil.mySelf().getPeerId().equals(id) && !inlist) {
                if (WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage() != lastPage) {
                    gestureViewBinder.resetTranslationXY();
                    // 发送缩放和滚动事件
                    sendWhiteBoardZoomAndScroll(true);
                }
            }
            // Updated on every ShowPage, including history and other users' messages.
            lastPage = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();
        } else if (name.equals("FileRename")) {
            // The rename updates the first matching document in the list, the current file and
            // media documents if they match, and then refreshes the course list.
            String docId = date.optString("fileid");
            String filename = date.optString("filename");
            for (ShareDoc doc : WhiteBoardConfig.getsInstance().getDocList()) {
                if (doc != null && TextUtils.equals(doc.getFileid(), docId)) {
                    doc.setFilename(filename);
                    break;
                }
            }
            if (TextUtils.equals(WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid(), docId)) {
                WhiteBoardManager.getInstance().getCurrentFileDoc().setFilename(filename);
            }
            if (TextUtils.equals(WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid(), docId)) {
                WhiteBoardManager.getInstance().getCurrentMediaDoc().setFilename(filename);
            }
            CourseDialog.getInstance().onUpdateRvCourse(WhiteBoardConfig.getsInstance().getDocList());
        } else if (name.equals("ClassBegin")) {
            // Only a live ClassBegin sets isAlreadyBegin; joining during class replays it with
            // inlist true, leaving it false so online time can still be requested.
            RoomOperation.getInstance().isAlreadyBegin = !inlist;
            if (titleBarView != null) {
                titleBarView.isShowTimeArrow();
            }
        } else if (name.equals("switchLayout")) {
            if (date != null) {
                // Without a nowLayout value the layout state is kept; non-teachers close the
                // layout popup.
                mLayoutState = date.optInt("nowLayout", mLayoutState);
                LayoutPopupWindow.getInstance().layoutState = mLayoutState;
            }
            if (!TKUserUtil.mySelf_isTeacher()) {
                LayoutPopupWindow.getInstance().dismiss();
            }
        } else if (name.equals("ClearChat")) {
            // Only a live clear resets the unread count to 0 and redraws the chat.
            if (!inlist) {
                if (tkBaseRootHolder.tkChatView != null) {

                    tkBaseRootHolder.tkChatView.setNoReadChatMessage(0);
                    tkBaseRootHolder.tkChatView.showChatGroupTitle();
                    tkBaseRootHolder.tkChatView.notifyChange();
                }
            }
        }


    }

    @Override
    public void onRemoteDelMsg(String type, String name, Object data, boolean inlist, long ts, String id) {
        super.onRemoteDelMsg(type, name, data, inlist, ts, id);
        // Deleting the drag message turns video dragging back off.
        if (name.equals("videoDraghandle")) {
            if (allActionPopupView != null) {
                allActionPopupView.setIsVideoDrag(false);
            }
        }
    }

    /**
     * Refreshes the setting button and turn-page state whether or not class is in session.
     */
    public void acceptSignalingClassBegin(boolean inClass) {
        setSettingBtnUi(titleBarView.cb_setting);
        updateTurnPageState();
    }

    /**
     * 同步设置画布的尺寸  视频比例4:3时会变   比例默认16:9
     */
    public void setWhiteBoardCanvasSize(int width, int height) {
        int whiteboardWidth;
        int whiteboardHeight;
        // Ratios at or below 1.33 fit a 4:3 board; e.g. 1000x600 gives 800x600, and a board wider
        // than the space is clamped to width*3/4 in height.
        if (irregular != 0 && irregular <= 1.33f) {
            whiteboardWidth = height * 4 / 3;
            whiteboardHeight = whiteboardWidth * 3 / 4;
            if (whiteboardWidth > width) {
                whiteboardWidth = width;
                whiteboardHeight = width * 3 / 4;
            }
        } else if (scale == 1) {
            whiteboardWidth = height * 16 / 9;
            whiteboardHeight = whiteboardWidth * 9 / 16;
            if (whiteboardWidth >= width) {
                whiteboardWidth = width;
                whiteboardHeight = width * 9 / 16;
            } else {
                whiteboardWidth = height * 16 / 9;
            }
            irregular = 16f / 9f;
        } else if (scale == 2) {
            // For scale 2, ratios wider than 16:9 still get a 16:9 touch layer; others fit the
            // ratio, e.g. 1000x600 at 1.5 gives 900x600 since 900 fits within 1000.
            if (irregular > (16f / 9f)) {
                whiteboardWidth = height * 16 / 9;
                whiteboardHeight = whiteboardWidth * 9 / 16;
                if (whiteboardWidth >= width) {
                    whiteboardWidth = width;
                    whiteboardHeight = width * 9 / 16;
                } else {
                    whiteboardWidth = height * 16 / 9;
                }
            } else {
                if ((double) height * irregular <= (double) width) {
                    whiteboardWidth = (int) ((double) height * irregular);
                    whiteboardHeight = height;
                } else {
                    whiteboardWidth = width;
                    whiteboardHeight = (int) ((double) whiteboardWidth / irregular);
                }
            }

        } else {
            // Any other scale gives a zero-sized board.
            whiteboardWidth = 0;
            whiteboardHeight = 0;
        }

        // Fits the content at the irregular ratio inside the touch layer; e.g. a 1000x562 layer at
        // 2.0 first gives 1124 wide, which is clamped to 1000x500.
        width = (int) ((double) whiteboardHeight * irregular);
        height = (int) ((double) width / irregular);
        if (width > whiteboardWidth) {
            height = (int) ((double) whiteboardWidth / irregular);
            width = whiteboardWidth;
        }

        tkBaseRootHolder.rl_course_touch.getLayoutParams().width = whiteboardWidth;
        tkBaseRootHolder.rl_course_touch.getLayoutParams().height = whiteboardHeight;
        tkBaseRootHolder.rl_course_screenshots.getLayoutParams().width = width;
        tkBaseRootHolder.rl_course_screenshots.getLayoutParams().height = height;
        // The tag stores the content size as "width_height".
        tkBaseRootHolder.rl_course_screenshots.setTag(width + "_" + height);
        tkBaseRootHolder.rl_course_screenshots.postInvalidate();
        tkBaseRootHolder.rl_course_screenshots.requestLayout();


        // 白板网页加载完成后同步尺寸
        if (wbView != null && WBSession.isPageFinish) {

            // 设置新白板尺寸给h5
            WhiteBoardConfig.getsInstance().setFaceShareSize(width, height);
            ViewScaleUtils.getInstance().SetFaceShareSize(width, height);

            tkBaseRootHolder.wb_proto_genesis.getLayoutParams().width = width;
            tkBaseRootHolder.wb_proto_genesis.getLayoutParams().height = height;
            tkBaseRootHolder.wb_container.getLayoutParams().width = width;
            tkBaseRootHolder.wb_container.getLayoutParams().height = height;

            if (videofragment != null) {
                videofragment.updateVideoSize();
            }
        }
        // A single global layout listener is kept and registered once at a time. Saved zoom
        // data is applied once and then cleared, so later layout passes do nothing until
        // onCatchWBZoomData stores more.
        if (wbZoomLayoutListener == null) {
            wbZoomLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (saveWhiteBoardZoomAndScrollData != null) {
                        acceptWhiteBoardZoomAndScroll(saveWhiteBoardZoomAndScrollData, true);
                        saveWhiteBoardZoomAndScrollData = null;
                    }
                }
            };
        }
        // Removing before adding keeps exactly one registration across repeated resizes; removing
        // a listener that is not registered does nothing.
        tkBaseRootHolder.rl_course_touch.getViewTreeObserver().removeOnGlobalLayoutListener(wbZoomLayoutListener);
        tkBaseRootHolder.rl_course_touch.getViewTreeObserver().addOnGlobalLayoutListener(wbZoomLayoutListener);

        // Posted so the bounds are computed after this resize is laid out.
        tkBaseRootHolder.rl_course_screenshots.post(new Runnable() {
            @Override
            public void run() {
                updateVideoInteractionBounds();
            }
        });
    }

    /**
     * Empty in this class; it runs after each canvas resize.
     */
    public void updateVideoInteractionBounds() {

    }

    public void stopShareScreen() {
        ScreenSharePopupWindow.getInstance().stopShareScreen();
    }

    protected void removeScreenFragment() {
        // Popups hidden for sharing are shown again; the shared fragment is removed only if
        // attached, and the field is cleared.
        setPopupWindowVisibilityWithShareScreen(View.VISIBLE);
        screenFragment = ScreenFragment.getInstance();
        mediafragmentManager = getSupportFragmentManager();
        ft = mediafragmentManager.beginTransaction();
        if (screenFragment.isAdded()) {
            ft.remove(screenFragment);
            ft.commitAllowingStateLoss();
        }
        screenFragment = null;
    }

    @Override
    public void onUserPropertyChanged(RoomUser u, Map<String, Object> tmpMap, String id) {
        super.onUserPropertyChanged(u, tmpMap, id);
        // The local user's hand button text follows their raisehand changes.
        if (tmpMap.containsKey("raisehand") && u.getPeerId().equals(TKUserUtil.mySelf_peerId())) {
            showHandUp();
        }
        // 监听自己属性改变的消息，用于检测设备是否可用
        if (RoomInfo.getInstance().getRoomType() == 0 || RoomInfo.getInstance().getRoomType() == 3) {
            if (u.getPeerId().equals(TKUserUtil.mySelf().getPeerId())
                    && tmpMap.containsKey("publishstate")) {
                if ((u.getPublishState() == 3 || u.getPublishState() == 1) && !u.isHasAudio()) {
                    checkMicrophone();
                    if (StringUtils.isNotEmpty(deviceErrMsgAudio)) {
                        if (!deviceErrMsgAudio.contains("undetect")) {
                            deviceErrMsgAudio = deviceErrMsgAudio + "&undetect";
                        }
                    } else {
                        deviceErrMsgAudio = "undetect";
                    }
                    setChangeUerPropertyAudio(deviceErrMsgAudio);
                }
                if ((u.getPublishState() == 3 || u.getPublishState() == 2) && !u.isHasVideo()) {
                    checkCamera();
                    if (StringUtils.isNotEmpty(deviceErrMsgVideo)) {
                        if (!deviceErrMsgVideo.contains("undetect")) {
                            deviceErrMsgVideo = deviceErrMsgVideo + "&undetect";
                        }
                    } else {
                        deviceErrMsgVideo = "undetect";
                    }
                    setChangeUerPropertyVideo(deviceErrMsgVideo);
                }
            }
        }

        if (!RoomInfo.getInstance().isLargeLiveClass() &&
                TKUserUtil.isMyself(u.getPeerId()) &&
                (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator()) &&
                tmpMap.containsKey("publishstate")) {
            // Outside large live classes, a change from 0 to a positive publish state for a local
            // student or spectator counts as going on stage; e.g. 0 then 1 triggers it, while 1
            // then 3 does not.
            int newStage = (int) tmpMap.get("publishstate");
            //如果旧值是下麦，新值大于0，则视为上台
            if (lastPublishState == 0 && newStage > 0) {
                SendingSignalling.getInstance().operateOnStage(this, true);
            }
            //记录全局的publishState
            lastPublishState = newStage;
        }
        //大并发状态更改,并显示线路
        if (RoomInfo.getInstance().isLargeLiveClass() && tmpMap.containsKey("publishstate")
                && TKUserUtil.isMyself(u.getPeerId())
                && !TKUserUtil.mySelf_isPatrolAndParent()
        ) {
            // In large live classes, when the line view shows and no lines are loaded, loading is
            // retried after 300 ms and the matching label is set.
            if (titleBarView.llyt_net_line.getVisibility() == View.VISIBLE) {
                //匹配服务列表
                if (mServices == null || mServices.isEmpty()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getServiceList();
                            for (ServiceBean bean : mServices) {
                                if (!TKUserUtil.mySelf().getServerName().isEmpty()) {
                                    if (bean.serviceName.equals(TKUserUtil.mySelf().getServerName())) {
                                        titleBarView.tk_line_name.setText(bean.stringRes);
                                    }
                                }

                            }
                        }
                    }, 300);
                }
            }
        } else if (tmpMap.containsKey("canshare") && u.getPeerId().equals(TKUserUtil.mySelf().getPeerId())
                && !TKUserUtil.mySelf_isTeacher()) {

            if (Tools.isTure(tmpMap.get("canshare")) && RoomControler.isSetStudentShareScreen()) {
                showStudentShareScreenUI();
            } else {
                ScreenSharePopupWindow.getInstance().dismissStudentShareTips();
                titleBarView.ivShareScreen.setVisibility(View.GONE);
            }
        }

        // The photo upload of the title bar follows the user's canupload, hidden while a screen is shared.
        if (TKUserUtil.isMyself(u.getPeerId()) && tmpMap.containsKey("canupload")) {
            titleBarView.onImageUpload(tkBaseRootHolder.fl_share_screen.getVisibility() != View.VISIBLE);
        }

        // Teachers see the raise-hand count and the button only while at least one hand is up; an
        // open list is refreshed.
        if (tmpMap.containsKey("raisehand") && TKUserUtil.mySelf_isTeacher()) {
            int hands = MemberRaiseHandUtil.getInstance().getAllRaseHandList().size();
            titleBarView.rl_hand_up.setVisibility(hands > 0 ? View.VISIBLE : View.GONE);
            titleBarView.txt_hand_up.setText(String.valueOf(hands));
            if (TeacherRaseHandPopWindowUtil.getInstance().isShowing()) {
                TeacherRaseHandPopWindowUtil.getInstance().notifyList();
            }
        }

        if (u.getPeerId().equals(TKUserUtil.mySelf().getPeerId()) && tmpMap.containsKey("candraw")) {
            // The candraw property updates the sync editor, the canvas touch permission and
            // turn-page state.
            isCanDraw = Tools.isTure(tmpMap.get("candraw"));
            if (ToolCaseMgr.getInstance().syncEditView != null) {
                ToolCaseMgr.getInstance().syncEditView.setPropertyCanDraw(isCanDraw);
            }

            if (tkBaseRootHolder.rl_course_touch != null) {
                tkBaseRootHolder.rl_course_touch.setIsCanCanvas(isCanDraw);
            }

            updateTurnPageState();
        }
        // 更新 useMouse 状态
        if (u.getPeerId().equals(TKUserUtil.mySelf().getPeerId()) && tmpMap.containsKey("useMouse")) {
            // useMouse is mirrored onto the touch layer and refreshes turn-page state.
            isUseMouse = Tools.isTure(tmpMap.get("useMouse"));
            if (tkBaseRootHolder.rl_course_touch != null) {
                tkBaseRootHolder.rl_course_touch.setIsUseMouse(isUseMouse);
            }
            updateTurnPageState();
        }
        // Runs last for every change; it returns early unless totalauthority changed for a local
        // non-teacher.
        totalAuthorityUpdate(tmpMap, u);

    }

    public void handlePublishLimited(int code) {
        // Only code 33 is handled: the saved publish state is cleared and the user leaves the
        // stage.
        if (code == 33) {
            savePublishState = 0;
            SendingSignalling.getInstance().operateOnStage(this, false);
        }
    }

    /**
     * 显示学生屏幕分享图标
     */
    public void showStudentShareScreenUI() {
        // The icon is shown only for role 2 with no screen, MP3 or MP4 being shared, the icon not
        // already visible, layout not 2 or 3, and canshare true.
        if (TKUserUtil.mySelf_role() == 2
                && !RoomSession.isShareScreen
                && !RoomSession.isPublishMp3
                && !RoomSession.isPublishMp4
                && titleBarView.ivShareScreen.getVisibility() != View.VISIBLE
                && mLayoutState != 2 && mLayoutState != 3
                && TKUserUtil.mySelf().getProperties().containsKey("canshare")
                && Tools.isTure(TKUserUtil.mySelf().getProperties().get("canshare"))) {
            titleBarView.ivShareScreen.setVisibility(View.VISIBLE);
            // The tips appear after 1 second only if the icon is still visible then.
            titleBarView.ivShareScreen.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (titleBarView.ivShareScreen.getVisibility() == View.VISIBLE) {
                        ScreenSharePopupWindow.getInstance().showStudentShareButtonTips(
                                titleBarView.ivShareScreen);
                    }
                }
            }, 1000);
        }
    }

    /**
     * 学生不可以共享屏幕，恢复初始状态
     */
    public void setCanShareLost() {
        // Stops the local share, hides the share tips and icon, and for students and spectators
        // broadcasts canshare=false.
        stopShareScreen();
        ScreenSharePopupWindow.getInstance().dismissStudentShareTips();

        titleBarView.ivShareScreen.setVisibility(View.GONE);

        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() ) {
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(),
                    RoomPubMsgToIdUtil.getInstance().getToAll(), "canshare", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the static timers and resets the static teacher page to -1, so a new classroom
        // screen does not inherit them.
        if (OralUtil.getInstance().cdTimer != null) {
            OralUtil.getInstance().cdTimer.cancel();
            OralUtil.getInstance().cdTimer = null;
        }
        if (webViewDialog != null) {
            webViewDialog.dismiss();
            webViewDialog = null;
        }
        if (tkBaseRootHolder.tkChatView != null) {
            tkBaseRootHolder.tkChatView.release();
        }
        PagesViewTemp.teacherCurrentPage = -1;
        isRequestOnlineTime = false;
        if (RoomOperation.timerOnlineTime != null) {
            RoomOperation.timerOnlineTime.cancel();
            RoomOperation.timerOnlineTime = null;
        }
        stopShareScreen();
    }

    public static boolean checkStoragePermission(Activity context) {
        // Below Android 13 audio recording plus external storage read and write are needed; from
        // 13 on, audio recording plus media audio read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED
            ) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void onScreenshot(View rel_wb_container) {
        // The file name is "tk-" plus the current milliseconds plus ".png" in the screenshot
        // folder.
        saveWebViewForScreenshot(rel_wb_container, FileUtils.getScreenShotFilePath(this) + "tk-" + System.currentTimeMillis() + ".png");
    }

    /**
     * 保存白板：逐页绘制白板内容，生成图片后保存
     */
    @Override
    public void onSaveWhiteBord(final View rel_wb_container) {
        // Nothing happens without a current shared document.
        if (SharePadMgr.getInstance().mCurrentShareDoc == null) {

            return;
        }
        // Pages are drawn on a worker thread and the files are saved on the UI thread; any
        // exception shows a save-failed toast.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Maps keys of the form fileid-page to that page's pad actions; the empty map
                    // is replaced by SharePadMgr's own map when it has entries.
                    Map<String, List<TL_PadAction>> sumLetty = new HashMap<>();
                    Paint pent = new Paint();
                    ShowPageBean showPageBean = SharePadMgr.getInstance().mCurrentShareDoc;
                    if (!SharePadMgr.getInstance().mSumLetty.isEmpty()) {
                        sumLetty = (HashMap) SharePadMgr.getInstance().mSumLetty;
                    }
                    ArrayList<Bitmap> bitmapList = new ArrayList<>();
                    // 循环绘制白板上每一页数据
                    for (int i = 1; i < showPageBean.getFileData().getPagenum() + 1; i++) {
                        // 声明矩形区，参数填的是left,top,right,bottom
                        RectF rectf = new RectF(0, 0, rel_wb_container.getWidth(), rel_wb_container.getHeight());
                        // 生成一张与控件大小一致的bitmap对象
                        Bitmap bmp_docbg = Bitmap.createBitmap(rel_wb_container.getWidth(), rel_wb_container.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        // 声明画布
                        Canvas canvas = new Canvas(bmp_docbg);
                        bitmapList.add(bmp_docbg);
                        // 先使用画布将白板背景画出来
                        if (SharePadMgr.getInstance().mCurrentShareDoc != null) {
                            if (pent == null) {
                                pent = new Paint();
                            }
                            // The background color is chosen only for file id "0": a custom color
                            // from the list, transparent in the non-zero board position without
                            // enterprise custom boards, otherwise white.
                            if (SharePadMgr.getInstance().mCurrentShareDoc.getFileData().getFileid().equals("0")) {

                                if (com.talmeno.common.RoomControler.isCustomizeWhiteboard()) {
                                    if (!TextUtils.isEmpty(WBSession.whiteboardcolorIndex)) {
                                        // The stored index starts at 1, so "3" selects entry 2.
                                        int index = Integer.parseInt(WBSession.whiteboardcolorIndex) - 1;
                                        if (index <= whiteBoardbackground.length) {
                                            colorIndex = index;
                                        }
                                    }
                                    pent.setColor(Color.parseColor(whiteBoardbackground[colorIndex]));
                                } else if (WhiteBoardConfig.getsInstance().getWhiteBoardPosition() != 0 && !com.talmeno.common.RoomControler.enterpriseCustomWhiteboard()) { //这里背景色只判断黑板和白板
                                    pent.setColor(Color.TRANSPARENT);
                                } else {
                                    pent.setColor(Color.WHITE);
                                }
                            }
                            canvas.drawRect(rectf, pent);
                        }
                        // 分布把白板内容画到画布中
                        if (!sumLetty.isEmpty()) {
                            String str = showPageBean.getFileData().getFileid() + "-" + i;
                            if (sumLetty.containsKey(str)) {
                                List<TL_PadAction> arr = sumLetty.get(str);
                                TL_PadAction curLineRect_madify = null;
                                List<TL_PadAction> fingerActions = new ArrayList<>();
                                // Finger actions are moved to the end of the page's list so they
                                // are painted last, above the other shapes; the reordering is done
                                // in place on SharePadMgr's list.
                                for (int h = 0; h < sumLetty.get(str).size(); h++) {
                                    if (sumLetty.get(str).get(h).nActionMode.equals(TL_PadAction.factoryType.ft_finger)) {
                                        curLineRect_madify = sumLetty.get(str).get(h);
                                        fingerActions.add(curLineRect_madify);
                                        sumLetty.get(str).remove(h);
                                        h--;
                                    }
                                }
                                if (curLineRect_madify != null) {
                                    arr.addAll(fingerActions);
                                }
                                for (int x = 0; x < arr.size(); x++) {
                                    PaintPadAction(rectf, arr.get(x), canvas);
                                }
                            }
                        }
                    }
                    // bitmapList is handed to ViewUtils on the UI thread together with the
                    // container size.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.saveWhiteBordFile(BaseClassRoomActivity.this, bitmapList, rel_wb_container.getWidth(), rel_wb_container.getHeight());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TKToast.customToast(BaseClassRoomActivity.this, "保存失败");
                        }
                    });
                }
            }
        });
        thread.start();

    }

    /**
     * Maps fractions onto the rectangle; e.g. a 1000x500 rect at origin and (0.5, 0.2) gives (500,
     * 100), and a null point gives (0, 0).
     */
    public PointF unRelativePoint(RectF rectf, PointF pf) {
        PointF p = new PointF();
        if (pf != null) {
            p.x = rectf.left + (pf.x * rectf.width());
            p.y = rectf.top + (pf.y * rectf.height());
        }
        return p;
    }


    /**
     * Draws one pad action onto the canvas, converting its stored fractional points into the page
     * rectangle by action type.
     */
    void PaintPadAction(RectF rectf, TL_PadAction obj, Canvas personPt) {
        PointF ptFrom = null;
        PointF ptTo = null;
        switch (obj.nActionMode) {

            case ft_line:
                Paint pent = new Paint();
                pent.setColor(obj.nPenColor);
                pent.setStrokeWidth(obj.nPenWidth);
                pent.setStrokeCap(Paint.Cap.ROUND);
                pent.setAntiAlias(true); //去锯齿
                // A line uses two stored points, or one point plus ptSizingEnd while sizing.
                if (obj.alActionPoint.size() == 2) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    ptTo = unRelativePoint(rectf, obj.alActionPoint.get(1));
                } else if (obj.alActionPoint.size() == 1) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    ptTo = unRelativePoint(rectf, obj.ptSizingEnd);
                }
                if (ptFrom != null && ptTo != null) {
                    personPt.drawLine(ptFrom.x, ptFrom.y, ptTo.x, ptTo.y, pent);

                }
                break;

            case ft_Rectangle:
                // UnWhithXYLine rebuilds alActionPoint from the raw points and returns null when
                // there are none or the sizing end is missing, which skips the shape.
                if (UnWhithXYLine(obj) == null) {
                    break;
                }
                Paint rectPaint = new Paint();
                RectF rect = new RectF();  //把坐标转化为范围
                rectPaint.setColor(obj.nPenColor);
                rectPaint.setStrokeWidth(obj.nPenWidth);
                rectPaint.setAntiAlias(true);
                if (!obj.bIsFill) {
                    rectPaint.setStyle(Paint.Style.STROKE);
                }
                if (obj.alActionPoint.size() == 2) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    ptTo = unRelativePoint(rectf, obj.alActionPoint.get(1));
                } else if (obj.alActionPoint.size() == 1) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    ptTo = unRelativePoint(rectf, obj.ptSizingEnd);

                }
                if (ptFrom != null && ptTo != null) {
                    rect.left = Math.min(ptFrom.x, ptTo.x);
                    rect.top = Math.min(ptFrom.y, ptTo.y);
                    rect.right = Math.max(ptFrom.x, ptTo.x);
                    rect.bottom = Math.max(ptFrom.y, ptTo.y);
                    // A click with no drag would give a zero-size rectangle, so it is grown by the
                    // stroke width to stay visible.
                    if (rect.top == rect.bottom && rect.left == rect.right) {
                        rect.right = Math.max(ptFrom.x, ptTo.x + (rectPaint.getStrokeWidth()));
                        rect.bottom = Math.max(ptFrom.y, ptTo.y + (rectPaint.getStrokeWidth()));
                        ptTo.x = ptTo.x + +(rectPaint.getStrokeWidth());

                    } else {
                        rect.right = Math.max(ptFrom.x, ptTo.x);
                        rect.bottom = Math.max(ptFrom.y, ptTo.y);
                    }
                    personPt.drawRect(rect, rectPaint);
                    // A filled rectangle is drawn filled first, then outlined with the same paint.
                    if (obj.bIsFill) {
                        rectPaint.setStyle(Paint.Style.STROKE);
                        personPt.drawRect(rect, rectPaint);
                    }
                }
                break;

            case ft_Ellipse:
                if (UnWhithXYLine(obj) == null) {
                    break;
                }
                Paint line = new Paint();
                RectF ovalRect = new RectF();
                line.setColor(obj.nPenColor);
                line.setStrokeWidth(obj.nPenWidth);
                line.setAntiAlias(true);
                if (!obj.bIsFill) {
                    line.setStyle(Paint.Style.STROKE);
                }
                if (obj.alActionPoint.size() == 2) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    ptTo = unRelativePoint(rectf, obj.alActionPoint.get(1));
                } else if (obj.alActionPoint.size() == 1) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    ptTo = unRelativePoint(rectf, obj.ptSizingEnd);
                }
                if (ptFrom != null && ptTo != null) {
                    ovalRect.left = Math.min(ptFrom.x, ptTo.x);
                    ovalRect.top = Math.min(ptFrom.y, ptTo.y);
                    ovalRect.right = Math.max(ptFrom.x, ptTo.x);
                    ovalRect.bottom = Math.max(ptFrom.y, ptTo.y);
                    if (ovalRect.top == ovalRect.bottom && ovalRect.left == ovalRect.right) {
                        ovalRect.right = Math.max(ptFrom.x, ptTo.x + (line.getStrokeWidth()));
                        ovalRect.bottom = Math.max(ptFrom.y, ptTo.y + (line.getStrokeWidth()));
                        ptTo.x = ptTo.x + +(line.getStrokeWidth());
                        personPt.drawOval(ovalRect, line);
                    } else {
                        personPt.drawOval(ovalRect, line);
                    }
                    if (obj.bIsFill) {
                        line.setStyle(Paint.Style.STROKE);
                        personPt.drawOval(ovalRect, line);
                    }
                }
                break;

            case ft_Eraser:
                Paint pent_line = new Paint();
                // CLEAR mode erases pixels, so eraser strokes make the bitmap transparent where
                // they pass.
                pent_line.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                pent_line.setAntiAlias(true); //去锯齿
                pent_line.setStyle(Paint.Style.STROKE);
                pent_line.setStrokeJoin(Paint.Join.ROUND);
                pent_line.setStrokeCap(Paint.Cap.ROUND);
                pent_line.setStrokeWidth(obj.nPenWidth);
                obj.alActionPoint.clear();
                for (int i = 0; i < obj.points.size(); i++) {
                    PointF pf = obj.points.get(i);
                    PointF relativePoint = UnWhithXYLinePath(pf);
                    obj.alActionPoint.add(relativePoint);
                }
                // Two points or fewer draw a single erased dot at the first point; longer strokes
                // follow getMarkPenPath.
                if (obj.alActionPoint.size() <= 2) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    personPt.drawPoint(ptFrom.x, ptFrom.y, pent_line);
                } else {
                    Path path_eraser = getMarkPenPath(rectf, obj);
                    personPt.drawPath(path_eraser, pent_line);
                }
                break;

            case ft_markerPen:
                Paint pent_mark = new Paint();
                pent_mark.setAntiAlias(true);
                pent_mark.setStyle(Paint.Style.STROKE);
                pent_mark.setStrokeCap(Paint.Cap.ROUND);
                pent_mark.setStrokeJoin(Paint.Join.ROUND);
                pent_mark.setColor(obj.nPenColor);
                pent_mark.setStrokeWidth(obj.nPenWidth);
                // Marker points are rebuilt from the raw points only when none are stored yet.
                if (obj.alActionPoint.size() <= 0) {
                    for (int i = 0; i < obj.points.size(); i++) {
                        PointF pf = obj.points.get(i);
                        PointF relativePoint = UnWhithXYLinePath(pf);
                        obj.alActionPoint.add(relativePoint);
                    }
                }
                int arrSize = obj.alActionPoint.size();
                // One or two points also get a dot, so a tap is visible even when the path is
                // tiny.
                if (arrSize <= 2 && arrSize > 0) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    personPt.drawPoint(ptFrom.x, ptFrom.y, pent_mark);
                }
                Path path = getMarkPenPath(rectf, obj);
                personPt.drawPath(path, pent_mark);
                break;
            case ft_Text:
                // UnWhithXYText stores a single fractional start point for the text.
                if (UnWhithXYText(obj) == null) {
                    break;
                }
                TextPaint tpt = new TextPaint();
                tpt.setColor(obj.nPenColor);
                tpt.setTextSize(obj.nPenWidth);
                ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                personPt.save();
                if (ptFrom == null) {
                    break;
                }
                StaticLayout mTextLayout;
                // Text wraps at the canvas's right edge starting from the text's x, or at the full
                // canvas width when x is beyond the edge.
                if (personPt.getWidth() > ptFrom.x) {
                    mTextLayout = new StaticLayout(obj.sText, tpt, (int) (personPt.getWidth() - ptFrom.x), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                } else {
                    mTextLayout = new StaticLayout(obj.sText, tpt, personPt.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                }
                personPt.translate(ptFrom.x, ptFrom.y);
                mTextLayout.draw(personPt);
                personPt.restore();
                break;
            case ft_arrowLine://箭头
                if (UnWhithXYLine(obj) == null) {
                    break;
                }

                if (obj.alActionPoint.size() == 2) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    ptTo = unRelativePoint(rectf, obj.alActionPoint.get(1));
                } else if (obj.alActionPoint.size() == 1) {
                    ptFrom = unRelativePoint(rectf, obj.alActionPoint.get(0));
                    ptTo = unRelativePoint(rectf, obj.ptSizingEnd);
                }
                if (ptFrom != null && ptTo != null) {
                    // The pen width is cast to int for the arrow's shaft and head size.
                    drawArrow(personPt, ptFrom, ptTo, obj.nPenColor, (int) obj.nPenWidth);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 转换白板上画笔的坐标比例
     */
    private PointF UnWhithXYLinePath(PointF pf) {
        PointF relativePoint = new PointF();
        double zoom = 960.0;
        relativePoint.x = (float) (pf.x / zoom);
        relativePoint.y = (float) (pf.y / zoom);
        return relativePoint;
    }

    /**
     * 获取Path，为保存画板服务
     */
    public Path getMarkPenPath(RectF rect, TL_PadAction obj) {
        // Returns null for actions other than marker and eraser.
        if ((obj.nActionMode != TL_PadAction.factoryType.ft_markerPen) && (obj.nActionMode != TL_PadAction.factoryType.ft_Eraser)) {
            return null;
        }
        Path path = new Path();
        float x = 0.0F;
        float y = 0.0F;
        for (int j = 0; j < obj.alActionPoint.size(); j++) {
            PointF point = unRelativePoint(rect, obj.alActionPoint.get(j));
            if (j == 0) {
                path.moveTo(point.x, point.y);
                x = point.x;
                y = point.y;
            } else {
                // Each quadTo uses the previous point as its control point, which equals the
                // segment start, so each segment draws as a straight line between points.
                path.quadTo(x, y, point.x, point.y);
                x = point.x;
                y = point.y;
            }
        }
        return path;
    }

    /**
     * 在画布上绘制箭头
     *
     * @param canvas    代表画布，你的图片就在上面
     * @param ptFrom    代表起点坐标
     * @param ptTo      代表终点坐标
     * @param mColor    代表箭头颜色
     * @param lineWidth 代表箭头的宽度
     */
    public void drawArrow(Canvas canvas, PointF ptFrom, PointF ptTo, int mColor, int lineWidth) {
        double slopy;
        float width = lineWidth;
        double l = 4.5 * width / 3;

        slopy = (Math.atan(width / l));
        double h = Math.sqrt((double) width * width + l * l);

        double a = h;
        int isEqual = 0;
        // An end point 0 to 1 pixel right of and below the start counts as a tap; ptTo is shifted
        // right by the width so the head has a direction.
        if ((ptTo.x - ptFrom.x) <= 1 && (ptTo.x - ptFrom.x) >= 0 && (ptTo.y - ptFrom.y) <= 1 && (ptTo.y - ptFrom.y) >= 0) {
            ptTo.x += width;
            isEqual = 1;
        }
        double change = Math.sqrt(((ptTo.x - ptFrom.x) * (ptTo.x - ptFrom.x) + (ptTo.y - ptFrom.y) * (ptTo.y - ptFrom.y)));
        // Extends the start-to-end vector by l so the tip sits l past ptTo along the line; in the
        // example, 109*100/100-100 = 9.
        double perpx = (change + l) * (ptTo.x - ptFrom.x) / change - (ptTo.x - ptFrom.x);
        double perpy = (change + l) * (ptTo.y - ptFrom.y) / change - (ptTo.y - ptFrom.y);
        //箭头中轴线圆心坐标
        float arrowX = 0;
        float arrowY = 0;
        if (isEqual == 1) {
            arrowX = (float) (ptFrom.x + perpx);
            arrowY = (float) (ptTo.y + perpy);
        } else {
            arrowX = (float) (ptTo.x + perpx);
            arrowY = (float) (ptTo.y + perpy);
        }
        double[] linePoint1;
        double[] linePoint2;
        // Rotating the tip vector by plus and minus atan(width/l) and scaling it to h gives the
        // two base corners measured back from the tip.
        linePoint1 = rotateVec(arrowX - ptFrom.x, arrowY - ptFrom.y, slopy, true, a);
        linePoint2 = rotateVec(arrowX - ptFrom.x, arrowY - ptFrom.y, -slopy, true, a);

        //箭头近线段两端点坐标
        double x3 = arrowX - linePoint1[0];
        double y3 = arrowY - linePoint1[1];
        double x4 = arrowX - linePoint2[0];
        double y4 = arrowY - linePoint2[1];

        int ax;
        int ay;
        int bx;
        int by;
        //取整后画图
        ax = (new Double(x3)).intValue();
        ay = (new Double(y3)).intValue();
        bx = (new Double(x4)).intValue();
        by = (new Double(y4)).intValue();

        Paint newPent = new Paint();
        newPent.setColor(mColor);
        newPent.setAntiAlias(true);
        newPent.setStrokeCap(Paint.Cap.ROUND);
        newPent.setStrokeWidth(lineWidth);
        // For a tap the shaft is a zero-length line, which the round cap paints as a dot.
        if (isEqual == 1) {
            canvas.drawLine(ptFrom.x, ptFrom.y, ptFrom.x, ptFrom.y, newPent);
        } else {
            canvas.drawLine(ptFrom.x, ptFrom.y, ptTo.x, ptTo.y, newPent);
        }
        Path path = new Path();
        path.moveTo(arrowX, arrowY);
        path.lineTo(ax, ay);
        path.lineTo(bx, by);
        path.close();

        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);

    }

    //箭头末尾辅助线
    public double[] rotateVec(double px, double py, double ang, boolean isChLen, double newLen) {
        double mathstr[] = new double[2];
        //矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d = Math.sqrt(vx * vx + vy * vy);
        if (isChLen) {
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }

    /**
     * 下面的算法是转换舞台上创建图形的坐标到选中的坐标
     * 例如：创建一个矩形，是有拖动来的，所以一定有四个坐标点，上下左右的顶点坐标，并且可以是朝着任何方向拖动
     * 这样舞台上image的长宽一直在变，我们可以选中的image.left  image.top  image.right  image.bottom
     * 这4个坐标点一直是在image 的左上角和右下角 所以我们可以用这个来计算上面自定义的图形坐标
     */

    private String UnWhithXYLine(TL_PadAction obj) {
        // No raw points means no shape; the stored fractional points are cleared and rebuilt on
        // each call.
        if (obj.points.size() == 0) {
            return null;
        }
        obj.alActionPoint.clear();

        PointF ptFrom = new PointF();
        PointF ptTo = new PointF();
        if (obj.points.size() == 2) {
            ptFrom = obj.points.get(0);
            ptTo = obj.points.get(1);
        } else if (obj.points.size() == 1) {
            ptFrom = obj.points.get(0);
            if (obj.ptSizingEndPointf == null) {
                return null;
            }
            ptTo = obj.ptSizingEndPointf;
        }

        // For rectangles and ellipses the second raw point is added to the first, so it is stored
        // as an offset; e.g. (96,192) and (48,96) become (0.1,0.2) and (0.15,0.3).
        if ((obj.nActionMode == TL_PadAction.factoryType.ft_Rectangle) || (obj.nActionMode == TL_PadAction.factoryType.ft_Ellipse)) {
            PointF startpoint = new PointF();
            PointF endpoint = new PointF();
            startpoint.x = (float) (ptFrom.x / 960.0);
            startpoint.y = (float) (ptFrom.y / 960.0);
            endpoint.x = (float) ((ptTo.x + ptFrom.x) / 960.0);
            endpoint.y = (float) ((ptTo.y + ptFrom.y) / 960.0);
            obj.alActionPoint.add(startpoint);
            obj.alActionPoint.add(endpoint);
        } else if (obj.nActionMode == (TL_PadAction.factoryType.ft_Text)) {
            PointF startpoint = new PointF();
            startpoint.x = (float) (ptFrom.x / 960.0);
            startpoint.y = (float) (ptFrom.y / 960.0);
            obj.alActionPoint.add(startpoint);
        } else {
            // Lines and arrows keep both points as absolute positions, each divided by 960.
            PointF startpoint = new PointF();
            PointF endpoint = new PointF();
            startpoint.x = (float) (ptFrom.x / 960.0);
            startpoint.y = (float) (ptFrom.y / 960.0);
            endpoint.x = (float) (ptTo.x / 960.0);
            endpoint.y = (float) (ptTo.y / 960.0);
            obj.alActionPoint.add(startpoint);
            obj.alActionPoint.add(endpoint);
        }
        return "success";
    }

    private String UnWhithXYText(TL_PadAction obj) {
        if (obj.points.size() == 0) {
            return null;
        }
        obj.alActionPoint.clear();
        PointF ptFrom = new PointF();

        // Only a single raw point is used as the text position; otherwise it stays at (0, 0).
        if (obj.points.size() == 1) {
            ptFrom = obj.points.get(0);
        }

        if (obj.nActionMode == (TL_PadAction.factoryType.ft_Text)) {
            PointF startpoint = new PointF();
            startpoint.x = (float) (ptFrom.x / 960.0);
            startpoint.y = (float) (ptFrom.y / 960.0);
            obj.alActionPoint.add(startpoint);
        }
        return "success";
    }

    @Override
    public void onUpdateAttributeStream(String stream, long srcId, boolean inList, Map<String, Object> tmpMap) {
        super.onUpdateAttributeStream(stream, srcId, inList, tmpMap);
        // Without a video fragment, a video attribute update closes any PPT video and marks the
        // media document in the course dialog.
        if (tmpMap.containsKey("video") && (boolean) tmpMap.get("video")) {
            if (videofragment == null) {
                if (wbView != null) {
                    WhiteBoardConfig.getsInstance().closeNewPptVideo();
                }
                isMediaMute = false;
                CourseDialog.getInstance().updateMediaDoc(String.valueOf(tmpMap.get("fileid")));
            } else {
                // Non-teachers without total authority only seek to sync when class has begun, or
                // when they are neither student nor auditor; everyone else fully controls the
                // media.
                if (!TKUserUtil.mySelf_isTeacher() &&
                        !TKUserUtil.mySelf_isTotalAuthority() &&
                        (RoomSession.isClassBegin || !TKUserUtil.mySelf_isStudent() && !TKUserUtil.mySelf_isAuditors())) {
                    videofragment.updateSek(inList, srcId);
                } else {
                    videofragment.controlMedia(tmpMap, srcId, inList);
                }
            }
        } else {
            // Non-video updates go to the MP3 control.
            if (mp3ControlView != null) {
                mp3ControlView.onUpdateAttributeStream(stream, srcId, inList, tmpMap);
            }
        }
    }

    /**
     * 检测音频
     */
    protected void checkAudio() {
        // Does nothing while finishing or destroyed, or with no local user.
        if (isFinishing() || isDestroyed()) return;
        RoomUser self = TKUserUtil.mySelf();
        if (self == null) return;
        if (!self.isHasAudio()) {
            TKToast.customToastOnce(BaseClassRoomActivity.this, getString(R.string.tk_device_have_no_permissions));
            return;
        } else {
            // Publish states 0, 2 and 4 mark audio off and return without changing state; 1 and 3
            // mark audio on and then toggle through onAudioChange.
            if (self.getPublishState() == 0
                    || self.getPublishState() == 2
                    || self.getPublishState() == 4) {
                OralUtil.getInstance().isOpenAudio = false;
                TKVoiceTestUtil.getInstance().setAudioPublish(false);
                return;
            } else {
                OralUtil.getInstance().isOpenAudio = true;
                TKVoiceTestUtil.getInstance().setAudioPublish(true);
            }

        }
        onAudioChange();
    }


    /**
     * 语音Change
     */

    protected void onAudioChange() {
        RoomUser mySelf = TKUserUtil.mySelf();
        if (mySelf == null) return;
        if (!mySelf.isHasAudio()) {
            TKToast.customToastOnce(BaseClassRoomActivity.this, getString(R.string.tk_device_have_no_permissions));
            return;
        }
        int newPublish;
        // 记录旧状态
        int oldPublishState = mySelf.getPublishState();
        // Maps the publish state: 0 or 4 to 1, 2 to 3, 3 to 2, and 1 to 4; from checkAudio only 1
        // and 3 reach here, giving 4 and 2.
        if (mySelf.getPublishState() == 0 || mySelf.getPublishState() == 2 || mySelf.getPublishState() == 4) {
            if (oldPublishState == 2) {
                newPublish = 3;
            } else {
                newPublish = 1;
            }
        } else {
            if (oldPublishState == 3) {
                newPublish = 2;
            } else {
                newPublish = 4;
            }
        }
        DoubleShotUtils.getInstance().pushNewStateMain(mySelf, RoomPubMsgToIdUtil.getInstance().getToAll(), newPublish);
    }


    public boolean isMediaMute = false;
    /**
     * Mirrors the local user's candraw and useMouse properties, updated in onUserPropertyChanged.
     */
    protected boolean isCanDraw = false;
    protected boolean isUseMouse = false;

    /**
     * Needs the holder: it wires tools and pages into the touch layer, gives it the paint view if
     * the fragment exists and lays out both remark views.
     */
    public void crateToolsPage(View view) {
        initToolsView(tkBaseRootHolder.tools_include);
        initPagesView(tkBaseRootHolder.tk_page_view);
        tkBaseRootHolder.rl_course_touch.setPageTools(pagesViewTemp, toolsView);
        if (faceShareFragment != null) {
            tkBaseRootHolder.rl_course_touch.setPaintView(faceShareFragment.getPaintTopView());
        }
        tkBaseRootHolder.tk_remark.setDefaultLayout();
        tkBaseRootHolder.ppt_remark.setDefaultLayout();

        // The page bar's remark entry is kept only for teachers in rooms with courseware notes.
        if (!com.talmeno.common.RoomControler.isHasCoursewareNotes() || !TKUserUtil.mySelf_isTeacher()) {
            if (tkBaseRootHolder.tk_page_view != null) {
                tkBaseRootHolder.tk_page_view.setVisibilityRemark(false);
            }
        }

    }

    @Override
    public void toolsViewSelectType(boolean hideToolsView) {
        tkBaseRootHolder.rl_course_touch.setSelectedDefault(hideToolsView);
        // Drawing on the canvas is allowed for teachers or users with candraw.
        tkBaseRootHolder.rl_course_touch.setIsCanCanvas(TKUserUtil.mySelf_isTeacher() || isCanDraw);
    }

    @Override
    public void onScaleWhiteBoard(float scale) {
        initBinder();
        gestureViewBinder.setScale(scale, true);
        tkBaseRootHolder.rl_course_touch.setItemScale(scale);
        sendWhiteBoardZoomAndScroll(false);
    }

    @Override
    public void onScale(float scale, boolean isUserTouch) {
        //设置右侧view的状态
        if (isUserTouch) {
            if (pagesViewTemp != null) {
                pagesViewTemp.setLargeAndSmall(scale);
            }
            sendWhiteBoardZoomAndScroll(false);
        }
        tkBaseRootHolder.rl_course_touch.setItemScale(scale);
    }

    @Override
    public void onScroll() {
        // Every scroll broadcasts the new scroll percentages.
        sendWhiteBoardZoomAndScroll(false);
    }

    private void initBinder() {
        // Binds the gesture handler once, with the touch layer receiving gestures and the
        // screenshot container as the view that is scaled.
        if (null == gestureViewBinder) {
            gestureViewBinder = GestureViewBinder.bind(this, tkBaseRootHolder.rl_course_touch, tkBaseRootHolder.rl_course_screenshots);
            gestureViewBinder.setFullGroup(true);
            gestureViewBinder.setListener(this);
        }
    }

    /**
     * 是否允许翻页
     *
     * @return true:允许翻页, false:禁止翻页
     */
    public boolean isAllowTurnPage() {
        // True only for state 0.
        return turnPageState == 0;
    }

    /**
     * 白板动作回调，h5课件加载成功时更新翻页栏显示
     */
    @Override
    public void onWhiteBoardAction(String actionJson, boolean coursePage) {
        runOnUiThread(() -> {
            // 课件拉伸比
            if (tkBaseRootHolder != null && wbScale != tkBaseRootHolder.rl_course_screenshots.getScaleX()) {
                wbScale = tkBaseRootHolder.rl_course_screenshots.getScaleX();
                TKLog.uploadLog("[EDU_FLOW]wbScale=" + wbScale);
            }
            try {
                JSONObject jsonObject = new JSONObject(actionJson);
                if (pagesViewTemp != null && jsonObject.has("isLoadSuccess") && jsonObject.optBoolean("isLoadSuccess")) {
                    // On H5 load success the page bar follows isHideToolbar when given, otherwise
                    // the room's H5 setting.
                    pagesViewVisibility(jsonObject.has("isHideToolbar") ? jsonObject.optBoolean("isHideToolbar") : RoomControler.isH5HidePageBar());

                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            updateTurnPageState();
        });
    }


    public void updateTurnPageState() {

        // Without the page view turnPageState keeps its old value; the whiteboard accepts touch
        // only when it is 0.
        if (pagesViewTemp != null) {
            turnPageState = pagesViewTemp.getTurnPageState();
            pagesViewTemp.initStudentCanPage(turnPageState);
        }
        if (WhiteBoardConfig.getsInstance().getWbView() != null) {
            WhiteBoardConfig.getsInstance().getWbView().setEnableTouch(isAllowTurnPage());
        }

    }


    /**
     * 接收白板缩放和滚动数据
     */
    public void acceptWhiteBoardZoomAndScroll(Object args, boolean isCanvas) {
        JSONObject jsonObject = null;
        try {
            // args may be a String or any object whose toString is JSON; it is stored as the last
            // applied data before the page is checked.
            jsonObject = new JSONObject(args.toString());
            // 记录缩放数据
            catchWBZoomData = args;
            float zoom = (float) jsonObject.optDouble("zoom");
            float scrollLeftAndRight = (float) jsonObject.optDouble("scrollLeftAndRight");
            float scrollUpAndDown = (float) jsonObject.optDouble("scrollUpAndDown");
            // The teacher's page is updated from currpage, 0 when missing, and zoom is ignored
            // when it differs from the local page.
            PagesViewTemp.teacherCurrentPage = jsonObject.optInt("currpage");
            String fileId = jsonObject.optString("fileId");
            if (PagesViewTemp.teacherCurrentPage != WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage()) {
                return;
            }
            if (gestureViewBinder == null) {
                initBinder();
            }
            // Vertical scroll is adjusted for wide courseware before the binder applies zoom and
            // scroll together.
            scrollUpAndDown = transformScrollYForWideContent(scrollUpAndDown, zoom);
            gestureViewBinder.remoteWhiteBoardZoomAndScroll(zoom, scrollLeftAndRight, scrollUpAndDown);
            if (pagesViewTemp != null) {
                pagesViewTemp.setLargeAndSmall(zoom);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 课件宽:高 > 16:9 且课件图片高度小于画布高度时，转换纵向滚动比例；其余情况直接透传。
     *
     * @param scrollY 纵向滚动比例
     * @param zoom    当前缩放倍数
     */
    private float transformScrollYForWideContent(float scrollY, float zoom) {
        // For example a 600-high canvas with a 1200x400 image (ratio 3, shorter than the canvas):
        // zoom 1.4 gives 560, which fits, so it returns 0.4/2.8 ≈ 0.143; zoom 2 gives slack
        // 200/1200 ≈ 0.167 plus 0.5*0.667, about 0.5 for scrollY 0.5.
        if (gestureViewBinder == null) return scrollY;
        View targetView = gestureViewBinder.getTargetView();
        if (targetView == null) return scrollY;

        int canvasHeight = targetView.getLayoutParams().height;
        if (canvasHeight <= 0) return scrollY;

        View imgCourse = targetView.findViewById(R.id.iv_img_course);
        if (imgCourse == null) return scrollY;

        int ivH = imgCourse.getHeight();
        int ivW = imgCourse.getWidth();
        if (ivH <= 0 || ivW <= 0) return scrollY;

        // 课件宽:高 ≤ 16:9 时无需转换
        if ((float) ivW / ivH <= 1.7777778f) return scrollY;
        // 课件图片高度不小于画布高度时无需转换
        if (ivH >= canvasHeight) return scrollY;
        // 放大后仍不超出画布高度
        if (ivH * zoom <= canvasHeight) {
            return (zoom - 1f) / (2f * zoom);
        }

        float slack = (canvasHeight - ivH) / (2f * canvasHeight);
        return slack + scrollY * (ivH / (float) canvasHeight);
    }

    /**
     * 发送白板缩放和滚动数据
     */
    public void sendWhiteBoardZoomAndScroll(boolean isCanvas) {
        // Only a teacher with course sync on during class sends; with isCanvas true both scroll
        // values go out as 0 and only the scale is kept.
        if (TKUserUtil.mySelf_isTeacher() && PagesViewTemp.courseWorkSync && RoomSession.isClassBegin) {
            SendingSignalling.getInstance().sendWhiteBoardZoomAndScroll(gestureViewBinder.getScale(),
                    isCanvas ? 0 : gestureViewBinder.getScrollPercentX(),
                    !isCanvas ? gestureViewBinder.getScrollPercentY() : 0);

        }
    }

    /**
     * 切换课件时重置缩放缓存数据
     */
    @Override
    public void onDocChangedResetZoom() {
        // A document change drops both zoom snapshots and returns the board to scale 1.
        saveWhiteBoardZoomAndScrollData = null;
        catchWBZoomData = null;
        if (gestureViewBinder != null) {
            gestureViewBinder.setScale(1f, false);
        }
    }

    /**
     * 切课同步
     */
    @Override
    public void courseWorkSync(boolean isChecked) {
        SendingSignalling.getInstance().sendSyncCourse(isChecked);
        // Turning sync on also sends the current zoom so students match at once.
        if (isChecked && gestureViewBinder != null) {
            sendWhiteBoardZoomAndScroll(false);
        }
    }
//----------------------------------在线时长---------------------------------------------------//

    /**
     * 获取在线时间
     */
    public void getOnlineTime() {
        RequestParams param = new RequestParams();
        try {
            // Returns before the request when the room serial is empty.
            if (StringUtils.isEmpty(RoomVariable.serial)) {
                return;
            }
            param.put("companyid", RoomInfo.getInstance().getCompanyid());
            param.put("serial", RoomVariable.serial);
            param.put("userid", TKUserUtil.mySelf_peerId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpHelp.getInstance().post(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/getOnLineUserPayTime", param, (code, response) -> {
            try {
                // A result of 0 marks the request done and starts counting from the returned pay
                // time.
                if (response.getInt("result") == 0) {
                    isRequestOnlineTime = true;
                    OnlineTimeBean timeBean = new Gson().fromJson(response.toString(), OnlineTimeBean.class);
                    if (timeBean != null && timeBean.getData() != null) {
                        startCountOnlineTime(timeBean.getData().getPaytime());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private void startCountOnlineTime(long payTime) {
        // Counting starts only during class, and only one static timer runs.
        if (RoomSession.isClassBegin) {
            // A one-element array lets the timer task change the count; each tick runs right away
            // and then every 1000 ms, adding one first, so the display begins at payTime+1.
            final long[] newTime = {payTime};
            if (RoomOperation.timerOnlineTime == null) {
                RoomOperation.timerOnlineTime = new Timer();
                RoomOperation.timerOnlineTime.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        newTime[0]++;
                        runOnUiThread(() -> {
                            if (titleBarView != null) {
                                titleBarView.updateOnlineTime(false, newTime[0]);
                            }
                        });
                    }
                }, 0, 1000);
            }
        }
    }
}
