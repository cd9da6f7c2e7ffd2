/*
 * Shows the room's current shared document in one layout: dynamic slides and H5 pages run in
 * mX5WebView and are driven through calls to the page's JsSocket object, while static pages are
 * drawn by Glide into mImgCourse. A load starts from onCourseLoad, refreshCourse, a re-attach or a
 * remote server switch, waits until the bridge reports the page finished, and ends in
 * docLoadSuccess or in failure retries that SafeHandler steps through backup document servers.
 * Room notifications are posted to the main thread and either forwarded into the page or queued
 * until it loads, while page callbacks are checked against the user's role before anything is
 * published.
 */
package com.talmeno.viewUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talmeno.Constant;
import com.talmeno.R;
import com.talmeno.TKH5DocumentManage;
import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.WhiteBroadActionBean;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.common.Packager;
import com.talmeno.common.RoomControler;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.interfaces.IWBCallback;
import com.talmeno.interfaces.LoadImageCourseInterface;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.loopj.android.http.RequestParams;
import com.talmeno.utils.NotificationCenter;
import com.talmeno.utils.TKLog;
import com.talmeno.utils.Tools;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomVariable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板核心渲染视图，继承自 RelativeLayout。
 * <p>
 * 管理课件的加载（动态课件通过 WebView、静态课件通过 ImageView+Glide）、
 * 页面切换、JS Bridge 通信、白板配置项下发及重连降级等逻辑。
 * 既是展示层也是控制层：接收本地交互和远端消息，转发给 JS 白板端，并将 JS 回调上报。
 * 生命周期涵盖多次 attach/detach/re-attach，需配合 WBSession 做状态恢复。
 */
public class WBView extends RelativeLayout implements NotificationCenter.NotificationCenterDelegate, IWBCallback, SharePadMgr.ShowWbFragmentViewListener, LoadImageCourseInterface {
    private static final String TAG = "WBView";

    /**
     * Room signal names that onRemotePubMsg and onRemoteDelMsg switch on; pubMsg and delMsg
     * compare the page's message names against the trigger and H5 action names, and ShowPage is
     * also what this view publishes on a page turn.
     */
    private static final String SIGNAL_CLASS_BEGIN = "ClassBegin";
    private static final String SIGNAL_DOCUMENT_CHANGE = "DocumentChange";
    private static final String SIGNAL_REMOTE_CONTROL = "RemoteControl";
    private static final String SIGNAL_PPT_TRIGGER = "NewPptTriggerActionClick";
    private static final String SIGNAL_H5_ACTION = "H5DocumentAction";
    private static final String SIGNAL_ALL_TURN_PAGE = "allTurnPage";
    private static final String SIGNAL_SHOW_PAGE = "ShowPage";
    /**
     * Values of the action field in messages the page passes to iframeToNative; an action matching
     * none of them is ignored there.
     */
    private static final String NATIVE_ACTION_RECORD = "record";
    private static final String NATIVE_ACTION_START_ASS = "startAssessment";
    private static final String NATIVE_ACTION_FINISH_ASS = "finishAssessment";
    private static final String NATIVE_ACTION_PPT_VIDEO_PLAY = "pptInsideVideoPlay";
    private static final String NATIVE_ACTION_PPT_AUDIO_PLAY = "pptInsideAudioPlay";

    /**
     * Suffix that buildDynamicCourseUrl appends to a dynamic PPT's path; H5 document paths are
     * loaded as they are.
     */
    private static final String PPT_URL = "/newppt.html";

    /**
     * What SafeHandler switches on: MSG_LOAD_COURSE carries a Boolean isReload in msg.obj and
     * reruns onCourseLoad, MSG_RELOAD_COURSE runs doReloadCourse.
     */
    private static final int MSG_LOAD_COURSE = 1;
    private static final int MSG_RELOAD_COURSE = 2;
    /**
     * Number of reload attempts made before the backup address list is used; doReloadCourse adds
     * the list size to it to get the cap, and switchDocServer subtracts it to index the list.
     */
    private static final int MAX_RELOAD_COUNT = 2;
    /**
     * Sent to the page as pptPageTimeout in the load parameters, in milliseconds.
     */
    private static final int COURSE_PAGE_TIMEOUT_MS = 5000;

    /**
     * Views inflated from the layout; releaseInternal sets the web view to null, which is why most
     * page calls check it first.
     */
    private X5WebView mX5WebView;
    private ImageView mImgCourse;
    private ProgressBar mDocLoading;

    /**
     * Document server host used to build course URLs; it starts from WBSession.DocServerAddr and
     * is replaced by switchDocServer on retries and by a changeCdnIp remote command, both of which
     * also write it back to WBSession.DocServerAddr.
     */
    private String mDocBaseUrl;

    /**
     * Document whose load was last started; loadDynamicCourse, loadStaticCourse and refreshCourse
     * set it, docLoadFail, cancelDynamicCourseLoadState and releaseInternal clear it, and
     * interactiveJSSelectPage is skipped while it is null.
     */
    private ShareDoc mCurrentDoc;
    /**
     * WebView 未就绪时暂存待加载的课件，待 onPageFinished 后重试。
     */
    private ShareDoc mPendingDoc;

    /**
     * Last value passed to setEnableTouch; because it starts false, initWebView leaves the web
     * view disabled.
     */
    private boolean mIsEnableTouch = false;
    /**
     * Class-begun state as seen by this view, set from ClassBegin add and delete signals;
     * getIsInhibitTurnPage and document change handling read it rather than
     * WBSession.isClassBegin.
     */
    private boolean mIsClassBegin = false;
    private boolean mIsPlayBack = false;
    /**
     * True once the current course finished loading, through docLoadSuccess or Glide's
     * onResourceReady; together with the mLoaded snapshot it lets loads of an already shown file
     * skip the full reload.
     */
    private boolean mIsLoadSuccess = false;
    /**
     * Marks the next load as a reload; while true, loadStaticCourse never takes its same-course
     * skip, and a successful load sets it back to false.
     */
    private boolean mIsReload = false;
    /**
     * Last value from hideWalkView; onShow leaves the web view's visibility alone for static
     * courses while this is true.
     */
    private boolean mIsHide = false;

    /**
     * Consecutive failed-load retries; doReloadCourse increments it, and success or a cancel
     * resets it to 0. Values below MAX_RELOAD_COUNT use the single backup server, higher ones walk
     * the backup list.
     */
    private int mReloadCount = 0;
    /**
     * Last teacher id found, kept so getTeacherId can still return it once no role 0 user is in
     * the user map.
     */
    private String mTeacherId;

    /**
     * Snapshot of what the page shows: page -1, step -1 and a null file id mean nothing is loaded.
     * Static courses store step -1, so isSameCourseLoaded only matches them when asked with step
     * -1.
     */
    private int mLoadedPage = -1;
    private int mLoadedStep = -1;
    /**
     * 已加载课件的 fileId，用于同文件判定。
     */
    private String mLoadedFileId = null;
    /**
     * True only after docLoadSuccess; while false, incoming H5 and trigger actions are queued
     * instead of sent into the page, and saveWhiteboardActionData stores nothing.
     */
    private boolean mIsDynamicCourseLoaded = false;

    /**
     * For fileprop 4 documents: file id to a map of action id to the raw message, replayed into
     * the page by restoreAndSendAllActions after each load. Only the outer map is concurrent; the
     * inner maps are plain LinkedHashMaps.
     */
    private final ConcurrentHashMap<String, LinkedHashMap<String, String>> mActionDataGroups = new ConcurrentHashMap<>();
    /**
     * Room action messages, each an extension-fields JSON with the payload as a string under data,
     * that arrived before the course loaded; flushed in changePage and dropped when a ShowPage
     * signal arrives.
     */
    private final List<String> mPendingMsgList = new ArrayList<>();
    /**
     * Fileprop 4 action messages received before the course loaded, when saveWhiteboardActionData
     * still ignores them; docLoadSuccess saves them once loading completes.
     */
    private final List<String> mTestMsgList = new ArrayList<>();
    /**
     * URL message that changePage forwards ahead of the queued list when it is not empty;
     * releaseInternal resets it to empty.
     */
    private String mPendingUrlMsg = "";

    /**
     * Fetched on first use by iframeToNative for volume logging.
     */
    private AudioManager mAudioManager;
    /**
     * Receives H5DocumentAction data from the page in pubMsg; set by
     * setH5DocumentCustomMessageCallback, or copied from WhiteBoardConfig in onPageFinished while
     * still null.
     */
    private TKH5DocumentManage.OnH5DocumentListener mH5Listener;

    /**
     * Main-thread handler for load retries; it holds this view weakly and drops messages while the
     * view is detached.
     */
    private final SafeHandler mHandler;

    /**
     * 是否曾 attach 过，用于区分首次 attach 与重新 attach。
     */
    private boolean mEverAttached = false;
    /**
     * 释放状态守卫，避免重复 release 与释放后再访问。
     */
    private boolean mIsReleased = false;
    /**
     * Last measured size of this layout, updated by the global layout listener; updateLayout sizes
     * the static image from it and loadStaticCourse uses the larger side as Glide's decode size.
     */
    private int mContainerWidth = 0;
    private int mContainerHeight = 0;

    /**
     * Width divided by height of the last static page image; 0 until one loads, which keeps
     * updateLayout from resizing the image view.
     */
    private double mImgRatio = 0;

    /**
     * Each constructor assigns the final handler itself, as Java requires a final field to be set
     * on every constructor path, and then inflates the layout through init.
     */
    public WBView(Context context) {
        super(context);
        mHandler = new SafeHandler(this);
        init(context);
    }

    public WBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new SafeHandler(this);
        init(context);
    }

    public WBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new SafeHandler(this);
        init(context);
    }

    /**
     * Inflates the whiteboard layout into this view, looks up the web view, image view and
     * spinner, then configures the web view and starts watching for size changes.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tk_fragment_white_pad, this, true);
        mX5WebView = findViewById(R.id.wb_h5_course);
        mImgCourse = findViewById(R.id.iv_img_course);
        mDocLoading = findViewById(R.id.tk_doc_loading);

        // The shared server address is read once here; later it changes only through
        // switchDocServer or a changeCdnIp command.
        mDocBaseUrl = WBSession.DocServerAddr;

        initWebView();
        initLayoutListener();
    }

    /**
     * 设备旋转/resize/分屏切换时可能发生 attach/detach。
     */
    @Override
    protected void onAttachedToWindow() {
        // All setup is skipped after release, so a released view that is added back to a window
        // stays inert.
        super.onAttachedToWindow();
        if (mIsReleased) {
            TKLog.uploadLog("[WB_FLOW]:WBView onAttachedToWindow SKIP (released)");
            return;
        }

        // True from the second attach on; the first attach needs no recovery because nothing has
        // been loaded yet.
        boolean reattach = mEverAttached;
        mEverAttached = true;

        // Registers this view with SharePadMgr on every attach; only releaseInternal clears these
        // listeners, and a light detach keeps them.
        SharePadMgr.getInstance().setShowWbFragmentViewListener(this);
        SharePadMgr.getInstance().setLoadImageCourseListener(this);

        // Codes 103, 105, 106 and 107 are routed by didReceivedNotification to remote message,
        // user join, user leave and user change handling; the light detach path removes every
        // observer again.
        NotificationCenter center = NotificationCenter.getInstance();
        center.addObserver(this, 103);
        center.addObserver(this, 105);
        center.addObserver(this, 106);
        center.addObserver(this, 107);
        center.addObserver(this, WhiteBoardManager.NOTIFY_COURSE_CHANGED);

        // Reopens the session gate that the light detach path paused through pauseGate.
        WBSession.getInstance().onPageFinished();

        // Recovery is posted so it runs after attach completes; recoverAfterReattach checks
        // mIsReleased itself in case a release happened in between.
        if (reattach) {
            // 重新 attach：延后恢复课件状态，runnable 内再判 mIsReleased。
            post(this::recoverAfterReattach);
            TKLog.uploadLog("[WB_FLOW]:WBView onAttachedToWindow (reattach, schedule recover)");
            return;
        }

        // 首次 attach
        TKLog.uploadLog("[WB_FLOW]:WBView onAttachedToWindow -> open gate");
    }

    /**
     * 从窗口移除（如 Fragment 切换、配置变更）
     * 配置变更时不要 removeAllViews/destroy，保留 WebView 与状态，detach 后只做轻量解绑。
     */
    @Override
    protected void onDetachedFromWindow() {
        // Nothing to undo after release; releaseInternal has already removed observers and
        // listeners.
        super.onDetachedFromWindow();
        if (mIsReleased) {
            return;
        }

        // 防止旧 Handler 消息在 detach 后继续执行
        mHandler.removeCallbacksAndMessages(null);

        // Only a finishing or destroyed activity triggers a full release; a detach for rotation,
        // resize or split screen keeps the web view so the page need not reload.
        if (isHostActivityFinishing()) {
            // 宿主真正退出时才彻底释放。
            releaseInternal();
            TKLog.uploadLog("[WB_FLOW]:WBView onDetachedFromWindow (host finishing -> release)");
            return;
        }

        // 轻量解绑：只摘 Observer、暂停 Session 门控，保留 WebView 与状态
        NotificationCenter.getInstance().removeObserver(this);
        // Observers are removed and the session gate is paused, both restored in
        // onAttachedToWindow.
        WBSession.getInstance().pauseGate();
        TKLog.uploadLog("[WB_FLOW]:WBView onDetachedFromWindow (light, keep webview & state)");
    }

    /**
     * Returns false when the context is not an Activity itself, for example a wrapper, so such
     * views always take the light detach path.
     */
    private boolean isHostActivityFinishing() {
        Context c = getContext();
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            if (a.isFinishing()) {
                return true;
            }
            return a.isDestroyed();
        }
        return false;
    }

    /**
     * 彻底释放 WebView 与全部状态（幂等）
     */
    public void release() {
        // Idempotent and callable from any thread: off the main thread it posts releaseInternal to
        // the main looper, which checks the flag again when it runs.
        if (mIsReleased) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            releaseInternal();
        } else {
            new Handler(Looper.getMainLooper()).post(this::releaseInternal);
        }
    }

    private void releaseInternal() {
        if (mIsReleased) {
            return;
        }
        // Setting the flag first makes re-entry and every later attach, detach and recovery call
        // return early.
        mIsReleased = true;

        // This view is unhooked from notifications, SharePadMgr callbacks and the session before
        // the web view is torn down, so no callback reaches a destroyed page.
        NotificationCenter.getInstance().removeObserver(this);
        SharePadMgr.getInstance().setShowWbFragmentViewListener(null);
        SharePadMgr.getInstance().setLoadImageCourseListener(null);
        WBSession.getInstance().onRelease();

        mHandler.removeCallbacksAndMessages(null);

        // The web view is taken out of its parent before releaseWebView and then set to null;
        // later page calls check for null and do nothing.
        if (mX5WebView != null) {
            ViewParent parent = mX5WebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mX5WebView);
            }
            mX5WebView.releaseWebView();
            mX5WebView = null;
        }

        // Clearing the bridge's page-finished flag and callback means a new view must wait for a
        // fresh page-finished callback before loads proceed.
        JSWhitePadInterface.getInstance().isPageFinished = false;
        JSWhitePadInterface.getInstance().setWBCallBack(null);

        // Load state, snapshot and queued messages go back to the values a new instance starts
        // with.
        mH5Listener = null;
        mCurrentDoc = null;
        mPendingDoc = null;
        mIsLoadSuccess = false;
        mIsDynamicCourseLoaded = false;
        mIsReload = false;
        mReloadCount = 0;
        mLoadedFileId = null;
        mLoadedPage = -1;
        mLoadedStep = -1;
        mPendingUrlMsg = "";

        mActionDataGroups.clear();
        mPendingMsgList.clear();
        mTestMsgList.clear();

        TKLog.uploadLog("[WB_FLOW]:WBView releaseInternal (full release)");
    }

    /**
     * 重新 attach 后恢复：同文件且已加载成功时只 resize 并同步页码，否则重新加载课件。
     */
    private void recoverAfterReattach() {
        // Runs posted from onAttachedToWindow, so it rechecks release and the web view, and does
        // nothing when no current document exists.
        if (mIsReleased) {
            return;
        }
        X5WebView wv = mX5WebView;
        if (wv == null) {
            TKLog.uploadLog("[WB_FLOW]:recoverAfterReattach ABORT webview null");
            return;
        }

        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc == null || doc.isNotExists()) {
            return;
        }

        // Sameness is by file id only; a different page of the same file still counts as the same
        // document.
        ShareDoc cachedDoc = mCurrentDoc;
        boolean sameDoc = cachedDoc != null
                && TextUtils.equals(cachedDoc.getFileid(), doc.getFileid());

        // A resize lets the page adapt to the new window size, and dynamic or H5 files get their
        // page and step re-sent without an emitted event; static images are resized by the layout
        // listener.
        if (mIsLoadSuccess && sameDoc) {
            wv.safeEvaluateJavascript("javascript:JsSocket.webviewResize()", null);
            if (doc.isDynamicPPT() || doc.isH5Document()) {
                interactiveJSSelectPage(doc.getCurrentPage(), doc.getPptstep(), false);
            }
        } else {
            // Any other case, such as a different file or an unfinished load, goes through
            // refreshCourse, which chooses between local and global state.
            TKLog.uploadLog("[WB_FLOW]:recoverAfterReattach fallback -> refreshCourse"
                    + " loaded=" + mIsLoadSuccess + " docMatch=" + sameDoc
                    + " fileId=" + doc.getFileid());
            refreshCourse();
        }
    }

    /**
     * Sets up the web view once: transparent, touch off until setEnableTouch, no horizontal scroll
     * bar, plus the chrome and page clients and the JS bridge.
     */
    private void initWebView() {
        mX5WebView.setBackgroundColor(Color.TRANSPARENT);
        mX5WebView.setEnabled(mIsEnableTouch);
        mX5WebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mX5WebView.setHorizontalScrollBarEnabled(false);

        // Console output from the page is copied into the uploaded log with its level.
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String logMsg = String.format("[WB_FLOW]:CONSOLE:%s:%s",
                        consoleMessage.messageLevel().name(),
                        consoleMessage.message());
                TKLog.uploadLog(logMsg);
                return super.onConsoleMessage(consoleMessage);
            }

            // Grants every resource the page asks for, without prompting.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.grant(request.getResources());
            }

            // Alerts are confirmed at once and true is returned, so the page continues and no
            // dialog is shown.
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                jsResult.confirm();
                return true;
            }
        });

        // This client only logs navigation and errors; load readiness is tracked through
        // JSWhitePadInterface.isPageFinished instead.
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }

            // Only logs; no retry starts from a resource error.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    String logMsg = String.format("[WB_FLOW]:WebView error: code=%d, msg=%s, url=%s",
                            error.getErrorCode(),
                            String.valueOf(error.getDescription()),
                            request.getUrl());
                    TKLog.uploadLog(logMsg);
                }
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap favicon) {
                super.onPageStarted(view, s, favicon);
                String logMsg = "[WB_FLOW]:[WebViewClient]:onPageStarted:" + (TextUtils.isEmpty(s) ? "" : s);
                TKLog.uploadLog(logMsg);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                String logMsg = "[WB_FLOW]:[WebViewClient]:onPageFinished:" + (TextUtils.isEmpty(s) ? "" : s);
                TKLog.uploadLog(logMsg);
            }

            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
                // The request is cancelled first, so the resource is not loaded, and the URL is
                // logged.
                sslerrorhandler.cancel();
                String url = sslerror.getUrl();
                TKLog.uploadLog("[WB_FLOW]:SSL error: " + url);
                // Errors for the image path named here are only logged; any other URL opens the
                // SSL dialog, whose buttons lead into the failure and retry path.
                if (url != null && url.contains("traffic-manager/tk.jpg")) {
                    return;
                }
                showSslErrorDialog(url);
            }
        });

        // Third-party cookies are accepted for this web view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mX5WebView, true);
        // The bridge singleton gets this view as its callback before it is exposed to scripts
        // under the name JSWhitePadInterface, and only then is the whiteboard page initialized.
        JSWhitePadInterface.getInstance().setWBCallBack(this);
        mX5WebView.addJavascriptInterface(JSWhitePadInterface.getInstance(), "JSWhitePadInterface");
        mX5WebView.initWb();
    }

    private void initLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // Reacts only when the measured size differs from the last one recorded, since a
            // global layout callback fires on every layout pass.
            boolean sizeChanged = measuredWidth != mContainerWidth || measuredHeight != mContainerHeight;
            if (sizeChanged) {
                mContainerWidth = measuredWidth;
                mContainerHeight = measuredHeight;
                updateLayout();
            }
        });
    }

    private void updateLayout() {
        if (mX5WebView == null) {
            return;
        }

        // The page is told to resize only once the bridge reports it finished; before that
        // JsSocket may not exist in the page.
        if (JSWhitePadInterface.getInstance().isPageFinished) {
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.webviewResize()", null);
        }

        // The image is resized only while visible and after a static image has set mImgRatio.
        if (mImgCourse != null && mImgCourse.getVisibility() == VISIBLE && mImgRatio > 0) {
            RelativeLayout.LayoutParams params = (LayoutParams) mImgCourse.getLayoutParams();

            // Fits the image inside the container keeping its ratio. Example: container 1000x600
            // with ratio 1.333 gives 600*1.333 = 800 < 1000, so height 600 and width 800;
            // container 1000x900 gives 1200, not below 1000, so height 1000/1.333 = 750 and width
            // 750*1.333, truncated to about 1000.
            int targetHeight = (int) (mContainerHeight * mImgRatio < mContainerWidth ?
                    mContainerHeight : mContainerWidth / mImgRatio);
            params.height = targetHeight;
            params.width = (int) (params.height * mImgRatio);

            mImgCourse.setLayoutParams(params);
        }
    }

    /**
     * Entry point for loading the current global document. It needs the view attached, an existing
     * document and a finished page; otherwise it logs and returns, storing the document in
     * mPendingDoc when only the page is not ready.
     */
    @Override
    public void onCourseLoad(boolean isReload) {
        // 输出入口状态，便于排查竞态与时序
        if (!isAttachedToWindow()) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad ABORT not-attached (isAttachedToWindow=false)"
                    + " fileId=" + (WhiteBoardManager.getInstance().getCurrentFileDoc() != null
                    ? WhiteBoardManager.getInstance().getCurrentFileDoc().getFileid() : "null"));
            return;
        }

        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc == null || doc.isNotExists()) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad SKIP whiteboard/uninit fileId="
                    + (doc != null ? doc.getFileid() : "null"));
            return;
        }

        TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad fileId=" + doc.getFileid()
                + " isDynamic=" + (doc.isDynamicPPT() || doc.isH5Document())
                + " isPageFinished=" + JSWhitePadInterface.getInstance().isPageFinished
                + " isReload=" + isReload);

        /*
         静态/动态分支都会调用 JsSocket，须等 isPageFinished。
         未就绪时暂存到 mPendingDoc，由 onPageFinished 重试。
         */
        if (!JSWhitePadInterface.getInstance().isPageFinished) {
            TKLog.uploadLog("[WB_FLOW]:SP> onCourseLoad PENDING WebView not ready (isPageFinished=false),"
                    + " mPendingDoc set; will retry on page finished");
            mPendingDoc = doc;
            return;
        }

        // Clearing the pending document keeps onPageFinished from retrying a load that is already
        // running.
        mPendingDoc = null;
        // Recorded for loadStaticCourse, where true forces a fetch; loadDynamicCourse does not
        // read it.
        mIsReload = isReload;

        // Dynamic PPT and H5 files load inside the page; every other type is drawn as a static
        // image.
        if (doc.isDynamicPPT() || doc.isH5Document()) {
            TKLog.uploadLog("[WB_FLOW]:onCourseLoad -> loadDynamicCourse fileId=" + doc.getFileid());
            loadDynamicCourse(doc);
        } else {
            TKLog.uploadLog("[WB_FLOW]:onCourseLoad -> loadStaticCourse fileId=" + doc.getFileid());
            loadStaticCourse(doc);
        }
    }

    /**
     * 同文件且已加载成功时只按需跳页，不重新加载；page/step 都没变则直接跳过。
     */
    private void loadDynamicCourse(ShareDoc doc) {
        // The web view is shown and the image hidden first, even when the call turns out to be a
        // page sync only.
        mImgCourse.setVisibility(GONE);
        if (mX5WebView != null) {
            mX5WebView.setVisibility(VISIBLE);
        }

        // Snapshot values are copied before any update so the comparison and the log both see the
        // state from before this call.
        int savedLoadedPage = mLoadedPage;
        int savedLoadedStep = mLoadedStep;
        String savedLoadedFileId = mLoadedFileId;

        // Compares against the current global document, which is the same one onCourseLoad passed
        // in as doc.
        ShareDoc globalDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        boolean isSameDoc = savedLoadedFileId != null && globalDoc != null
                && savedLoadedFileId.equals(globalDoc.getFileid());

        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse fileId="
                + (globalDoc != null ? globalDoc.getFileid() : "null")
                + " isSameDoc=" + isSameDoc
                + " mIsLoadSuccess=" + mIsLoadSuccess
                + " oldPage=" + savedLoadedPage
                + " oldStep=" + savedLoadedStep
                + " oldFileId=" + savedLoadedFileId
                + " newPage=" + (globalDoc != null ? globalDoc.getCurrentPage() : -1)
                + " newStep=" + (globalDoc != null ? globalDoc.getPptstep() : -1));

        // Same file already loaded: only a page or step change is sent, without an emitted event,
        // and the snapshot is brought up to date. Example: loaded page 3 step 0 against global
        // page 3 step 1 is a step change, so interactiveJSSelectPage(3, 1, false) runs.
        if (isSameDoc && mIsLoadSuccess) {
            boolean pageChanged = savedLoadedPage != globalDoc.getCurrentPage();
            boolean stepChanged = savedLoadedStep != globalDoc.getPptstep();

            if (pageChanged || stepChanged) {
                // 仅在页/步变化时跳页。
                TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse page/step DIFF -> changePage"
                        + " oldPage=" + savedLoadedPage
                        + " newPage=" + globalDoc.getCurrentPage()
                        + " oldStep=" + savedLoadedStep
                        + " newStep=" + globalDoc.getPptstep());
                interactiveJSSelectPage(globalDoc.getCurrentPage(), globalDoc.getPptstep(), false);
            } else {
                TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse page/step SAME -> SKIP changePage"
                        + " (idempotent no-op) page=" + savedLoadedPage);
            }
            mLoadedPage = globalDoc.getCurrentPage();
            mLoadedStep = globalDoc.getPptstep();
            mLoadedFileId = globalDoc.getFileid();
            return;
        }

        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse NOT sameDoc or not loaded -> reload"
                + " via loadCourseware fileId=" + (doc != null ? doc.getFileid() : "null"));

        TKLog.uploadLog("[WB_FLOW]:SP> loadDynamicCourse start JS loadCourseware"
                + " fileId=" + doc.getFileid());
        // Full load: shows the spinner and clears the loaded flags so incoming actions queue, then
        // calls loadCourseware with the built parameters; docLoadSuccess or docLoadFail reports
        // the outcome.
        mDocLoading.setVisibility(VISIBLE);
        mIsLoadSuccess = false;
        mIsDynamicCourseLoaded = false;
        mCurrentDoc = doc;

        try {
            JSONObject params = buildCourseLoadParams(doc);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware(" + params + ")", null);
        } catch (JSONException e) {
            // A parameter build failure is handled like a load failure, which reports it and
            // schedules a retry.
            TKLog.uploadLog("[WB_FLOW]:Build course params failed: " + e.getMessage());
            onCourseLoadFailed(doc.getSwfpath());
        }
    }

    /**
     * 非 reload 且已成功、同 fileId/page 时跳过重拉。
     */
    private void loadStaticCourse(ShareDoc doc) {
        // The step is left out of the check because static snapshots store step -1; mIsReload true
        // always forces the fetch.
        if (!mIsReload && mIsLoadSuccess && doc != null && TextUtils.equals(mLoadedFileId, doc.getFileid())
                && mLoadedPage == doc.getCurrentPage()) {
            TKLog.uploadLog("[WB_FLOW]:SP> loadStaticCourse SAME-COURSE SKIP (already loaded) fileId=" + doc.getFileid()
                    + " page=" + doc.getCurrentPage());
            return;
        }

        // 加载静态课件前先通知 JS 端。
        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware()", null);

        // The spinner stays until Glide reports success or a failure path hides it.
        mDocLoading.setVisibility(VISIBLE);
        mCurrentDoc = doc;

        String url = buildStaticCourseUrl(doc);
        TKLog.uploadLog("[WB_FLOW]:Load static course: " + url);

        // Glide decodes into a square of the container's larger side so the whole page fits either
        // orientation; the memory cache is skipped, only the source data is cached on disk, and on
        // failure the same URL is requested once more as Glide's error request.
        int maxLength = Math.max(mContainerWidth, mContainerHeight);
        RequestBuilder<Drawable> builder = Glide.with(getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(maxLength, maxLength)
                .error(Glide.with(getContext()).load(url));

        builder.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Failure clears the loaded flags and goes through onCourseLoadFailed; returning
                // false lets Glide go on with its own failure handling.
                mIsLoadSuccess = false;
                mIsDynamicCourseLoaded = false;
                TKLog.uploadLog("[WB_FLOW]:Static course load failed: " + (error != null ? error.getMessage() : "unknown"));
                onCourseLoadFailed(url);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A result arriving after detach is not recorded; returning false still lets Glide
                // set it into the image view.
                if (!isAttachedToWindow()) {
                    return false;
                }
                TKLog.uploadLog("[WB_FLOW]:Static course load success, show mImgCourse");
                mDocLoading.setVisibility(GONE);
                // Success records the file and page with step -1 and resets retry state, so the
                // next identical non-reload load is skipped.
                mIsLoadSuccess = true;
                mLoadedFileId = doc.getFileid();
                mLoadedPage = doc.getCurrentPage();
                mLoadedStep = -1;
                mReloadCount = 0;
                mIsReload = false;

                // The image replaces the web view, which is made invisible rather than gone so it
                // keeps its place in the layout.
                mImgCourse.setVisibility(VISIBLE);
                if (mX5WebView != null) {
                    mX5WebView.setVisibility(INVISIBLE);
                }

                // Example: a 1920x1080 page gives mImgRatio 1.777..., which updateLayout uses to
                // size the image and which is sent onward as irregular.
                int imgWidth = resource.getIntrinsicWidth();
                int imgHeight = resource.getIntrinsicHeight();
                mImgRatio = (double) imgWidth / imgHeight;
                updateLayout();

                // Reports scale 2 and the image ratio to WhiteBoardManager, flagged as not locally
                // initiated.
                WhiteBroadActionBean actionBean = new WhiteBroadActionBean();
                actionBean.setScale(2);
                actionBean.setIrregular(mImgRatio);
                WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(actionBean.toString(), false);
                return false;
            }
        }).into(mImgCourse);
    }

    /**
     * Builds the argument object for JsSocket.loadCourseware: URL, file id, type, the local user
     * and room, playback flag and timeout, with type-specific settings nested under extraParams.
     */
    private JSONObject buildCourseLoadParams(ShareDoc doc) throws JSONException {
        JSONObject params = new JSONObject();
        JSONObject extraParams = new JSONObject();

        String url = buildDynamicCourseUrl(doc);
        params.put("url", url);
        params.put("fileId", doc.getFileid());
        params.put("wbId", "default");
        params.put("fileType", doc.isDynamicPPT() ? "dynamicPPT" : "h5Document");
        // The local user comes from TKRoomManager; the room serial falls back to an empty string
        // when no room entity exists.
        params.put("role", TKRoomManager.getInstance().getMySelf().getRole());
        params.put("userId", TKRoomManager.getInstance().getMySelf().getPeerId());
        params.put("userName", TKRoomManager.getInstance().getMySelf().getNickName());
        params.put("serial", TKRoomManager.getInstance().getRoomEntity() != null ? TKRoomManager.getInstance().getRoomEntity().getRoomId() : "");
        params.put("playback", mIsPlayBack);
        params.put("isAllowVideoInNative", false);
        params.put("dynamicPptDebug", false);
        params.put("pageLoadingText", getContext().getString(R.string.wk_tk_course_error));
        params.put("pptPageTimeout", COURSE_PAGE_TIMEOUT_MS);

        // A numeric upload time above the fixed threshold turns on isTriggerPlayVideo and sets the
        // bridge position flag to true; an empty or lower value sets it to false.
        if (!TextUtils.isEmpty(doc.getUploadtime()) && Integer.parseInt(doc.getUploadtime()) > 1747116000) {
            extraParams.put("isTriggerPlayVideo", true);
            JSWhitePadInterface.getInstance().setPosition(true);
        } else {
            JSWhitePadInterface.getInstance().setPosition(false);
        }

        // Setup type 2 with a base URL adds HTTPS playback on port 443 at the current document
        // server, plus the raw swfpath.
        if (doc.getFilesetup() == 2 && !TextUtils.isEmpty(doc.getBaseurl())) {
            extraParams.put("playProtocol", "https");
            extraParams.put("playHostname", mDocBaseUrl);
            extraParams.put("playPort", "443");
            params.put("swfpath", doc.getSwfpath());
        }

        // Session H5 parameters are passed on only when set and not empty.
        if (WBSession.getInstance().h5docpar != null && !WBSession.getInstance().h5docpar.isEmpty()) {
            extraParams.put("h5docpar", WBSession.getInstance().h5docpar);
        }
        // The teacher id is looked up again on each build and kept in mTeacherId.
        mTeacherId = getTeacherId();
        extraParams.put("teacherId", mTeacherId);

        // Fileprop 4 files also get a target language, a fixed origin value and a token from
        // WhiteBoardManager.
        if (doc.getFileprop() == 4) {
            extraParams.put("lang", getContext().getString(R.string.test_courseware_target_language));
            extraParams.put("from", "talk_classroom");
            extraParams.put("token", WhiteBoardManager.getInstance().getTestCoursewareToken());
        }

        params.put("extraParams", extraParams);
        return params;
    }

    private String buildDynamicCourseUrl(ShareDoc doc) {
        String path = doc.getSwfpath();
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            path = WBSession.SCHEME + "://" + mDocBaseUrl + path;
        }

        // In customized builds a host containing the marker checked here is swapped for the
        // current server; String.replace swaps every occurrence of that host text in the path.
        if (Constant.IS_CUSTOMZIED) {
            Uri uri = Uri.parse(path);
            if (uri.getHost() != null && uri.getHost().contains("classvendor")) {
                path = path.replace(uri.getHost(), mDocBaseUrl);
            }
        }

        return doc.isDynamicPPT() ? path + PPT_URL : path;
    }

    private String buildStaticCourseUrl(ShareDoc doc) {
        String[] parts = doc.getSwfpath().split("\\.");
        String format = parts.length > 1 ? parts[1] : "jpg";
        return WBSession.SCHEME + "://" + mDocBaseUrl + parts[0] + "-" + doc.getCurrentPage() + "." + format;
    }

    /**
     * Hides the spinner, then in playback or when detached stops with no report or retry;
     * otherwise reports the URL and posts a reload, marked as one so the static same-course skip
     * is bypassed.
     */
    private void onCourseLoadFailed(String url) {
        mDocLoading.setVisibility(GONE);
        if (mIsPlayBack || !isAttachedToWindow()) {
            return;
        }
        reportLoadError(url);
        mIsReload = true;
        mHandler.sendEmptyMessage(MSG_RELOAD_COURSE);
    }

    /**
     * Handler target for MSG_LOAD_COURSE; onCourseLoad repeats all of its own checks.
     */
    private void doLoadCourse(boolean isReload) {
        onCourseLoad(isReload);
    }

    /**
     * Counts a retry against a cap of MAX_RELOAD_COUNT plus the backup list size. With 3 backups
     * the cap is 5: counts 1 to 4 switch server and reload (single backup, then list entries 0, 1,
     * 2), count 5 reloads once more without switching, and a failure after that resets the count
     * to 0 with no further retry. Without a list the cap is 2: count 1 switches to the backup,
     * count 2 retries there.
     */
    private void doReloadCourse() {
        mReloadCount++;
        int maxCount = WBSession.DocServerAddrBackupList != null
                ? WBSession.DocServerAddrBackupList.size() + MAX_RELOAD_COUNT
                : MAX_RELOAD_COUNT;

        if (mReloadCount < maxCount) {
            switchDocServer();
            mHandler.obtainMessage(MSG_LOAD_COURSE, true).sendToTarget();
        } else if (mReloadCount == maxCount) {
            TKLog.uploadLog("[WB_FLOW]:Max reload count reached");
            onCourseLoad(true);
        } else {
            mReloadCount = 0;
        }
    }

    /**
     * A count below MAX_RELOAD_COUNT picks the single backup; higher counts use list entry count
     * minus MAX_RELOAD_COUNT, falling back to the current address when out of range, and with no
     * list the address stays as it was. The result is written back to the shared WBSession
     * address.
     */
    private void switchDocServer() {
        if (mReloadCount < MAX_RELOAD_COUNT) {
            mDocBaseUrl = WBSession.DocServerAddrBackup;
        } else if (WBSession.DocServerAddrBackupList != null) {
            int index = mReloadCount - MAX_RELOAD_COUNT;
            if (index >= 0 && index < WBSession.DocServerAddrBackupList.size()) {
                mDocBaseUrl = WBSession.DocServerAddrBackupList.get(index);
            } else {
                mDocBaseUrl = WBSession.DocServerAddr;
            }
        }
        WBSession.DocServerAddr = mDocBaseUrl;
    }

    /**
     * Accepts only the primary, single backup or listed backup hosts, by exact string match.
     */
    private boolean isKnownDocServer(String host) {
        return host.equals(WBSession.DocServerAddr)
                || host.equals(WBSession.DocServerAddrBackup)
                || (WBSession.DocServerAddrBackupList != null && WBSession.DocServerAddrBackupList.contains(host));
    }

    /**
     * Posts a loadFail report to the room API with serial, user id and the time in seconds.
     */
    private void reportLoadError(String url) {
        RequestParams params = new RequestParams();
        params.put("serial", WhiteBoardManager.getInstance().getSerial());
        params.put("userid", WhiteBoardManager.getInstance().getPeerId());
        params.put("ts", System.currentTimeMillis() / 1000L);

        try {
            JSONObject detail = new JSONObject();
            detail.put("notice", "loadFail");
            JSONObject data = new JSONObject();
            List<ShareDoc> docList = WhiteBoardManager.getInstance().getDocList();
            for (ShareDoc doc : docList) {
                // Finds the document behind the URL: a dynamic URL contains swfpath itself, while
                // a static page URL contains swfpath's part before its first dot followed by "-",
                // as built by buildStaticCourseUrl. The first match wins; with none, data stays an
                // empty object.
                if (url.contains(doc.getSwfpath()) || url.contains(doc.getSwfpath().split("\\.")[0] + "-")) {
                    data = Packager.pageSendData(doc);
                    break;
                }
            }
            detail.put("data", data);
            params.put("detail", detail);
        } catch (JSONException e) {
            TKLog.uploadLog("[WB_FLOW]:Build error report failed: " + e.getMessage());
        }

        // The outcome is only logged; no retry depends on the report.
        HttpHelp.getInstance().post(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/addcoursewareinfo", params,
                new ResponseCallBack() {
                    @Override
                    public void success(int statusCode, JSONObject content) {
                        TKLog.uploadLog("[WB_FLOW]:Error report success");
                    }

                    @Override
                    public void failure(int statusCode, Throwable error, JSONObject content) {
                        TKLog.uploadLog("[WB_FLOW]:Error report failed: " + error.getMessage());
                    }
                });
    }

    /**
     * Returns the id of the first user with role 0 in the user map's iteration order.
     */
    private String getTeacherId() {
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (user.getRole() == 0) {
                return user.getUserId();
            }
        }
        return mTeacherId != null ? mTeacherId : "";
    }

    /**
     * True for role 0, or when the local user's totalauthority or useMouse property counts as true
     * under Tools.isTure.
     */
    private boolean hasTeacherPermission() {
        RoomUser mySelf = TKRoomManager.getInstance().getMySelf();
        return mySelf.getRole() == 0 ||
               Tools.isTure(mySelf.getProperties().get("totalauthority")) ||
               Tools.isTure(mySelf.getProperties().get("useMouse"));
    }

    /**
     * Shown only while attached. The message differs on the last backup attempt: with 3 backups
     * that is mReloadCount 4, since 4 - 2 == 3 - 1; without a list it is count 1. Both continuing
     * and dismissing with back go on to onCourseLoadFailed, which reports and retries.
     */
    private void showSslErrorDialog(String url) {
        if (!isAttachedToWindow()) {
            return;
        }
        int msgResId = R.string.tkedu_sslfail1;
        if (WBSession.DocServerAddrBackupList != null && !WBSession.DocServerAddrBackupList.isEmpty()) {
            if (mReloadCount - MAX_RELOAD_COUNT == WBSession.DocServerAddrBackupList.size() - 1) {
                msgResId = R.string.ssl_fail;
            }
        } else if (mReloadCount == 1) {
            msgResId = R.string.ssl_fail;
        }

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ssl_error)
                .setMessage(msgResId)
                .setPositiveButton(R.string.ssl_continue, (dialog, which) -> onCourseLoadFailed(url))
                .setOnKeyListener((dialog, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        onCourseLoadFailed(url);
                        return true;
                    }
                    return false;
                })
                .create()
                .show();
    }

    /**
     * Called with a message the page wants published. It returns when there is no current
     * document; for fileprop 4 files the message is stored first so it can be replayed after a
     * reload.
     */
    @Override
    public void pubMsg(String msg) {
        if (WhiteBoardManager.getInstance().getCurrentFileDoc() == null) {
            return;
        }

        if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
            saveWhiteboardActionData(msg);
        }

        try {
            JSONObject json = new JSONObject(msg);
            String name = json.optString("name");
            String pptTriggerList = json.optString("newPptTriggerList");
            String data = json.optString("data");
            String id = json.optString("id");
            String toId = json.optString("toID");
            String associatedMsgId = json.optString("associatedMsgID");
            String associatedUserId = json.optString("associatedUserID");

            // H5 actions reach the listener whatever the class state or permission.
            if (name.equals(SIGNAL_H5_ACTION) && mH5Listener != null) {
                mH5Listener.h5DocumentListener(data);
            }

            // Before class, a trigger click records the loaded file and page in WhiteBoardConfig
            // instead of being published.
            if (name.equals(SIGNAL_PPT_TRIGGER) && !WBSession.isClassBegin) {
                WhiteBoardConfig.getsInstance().setCatchDocPptTClick(
                        mCurrentDoc.getFileid(), mCurrentDoc.getCurrentPage());
            }

            // An isSuper flag in the data object lets a user without teacher permission publish.
            boolean isSuper = false;
            if (json.has("data") && json.optJSONObject("data").has("isSuper")) {
                isSuper = json.optJSONObject("data").optBoolean("isSuper");
            }

            // Publishing needs class begun plus teacher permission or isSuper.
            if (WBSession.isClassBegin && (hasTeacherPermission() || isSuper)) {
                JSONObject dataJson = new JSONObject(data);
                boolean isSave = false;
                // save defaults to true when the key is missing.
                if (json.has("save")) {
                    isSave = json.optBoolean("save", false);
                } else {
                    isSave = true;
                }
                // toType h5-sdk marks the payload so forwardPageMsg on receiving clients passes it
                // to their page.
                dataJson.put("toType", "h5-sdk");
                String cmd = dataJson.toString();
                HashMap<String, Object> extensionFields = new HashMap<>();

                if (!TextUtils.isEmpty(pptTriggerList)) {
                    extensionFields.put("newPptTriggerList", pptTriggerList);
                }

                // When Tools.toHashMap returns a map it becomes the extension fields outright,
                // replacing the map built above including any newPptTriggerList; when it returns
                // null, customized builds add their fixed merge, throttle and name fields.
                String expandParamsStr = json.optString("expandParams");
                HashMap<String, Object> expandParamsMap = Tools.toHashMap(expandParamsStr);

                if (expandParamsMap == null) {
                    if (Constant.IS_CUSTOMZIED) {
                        extensionFields.put("mergeWithHistory", "vipKidCourseware");
                        extensionFields.put("isThrottle", false);
                        extensionFields.put("name", name);
                    }
                } else {
                    extensionFields = expandParamsMap;
                }

                TKRoomManager.getInstance().pubMsg(name, id, toId, cmd, isSave, associatedMsgId, associatedUserId, extensionFields);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with a message the page wants removed from the room.
     */
    @Override
    public void delMsg(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            String name = json.optString("name");
            String id = json.optString("id");
            String toId = json.optString("toID");
            String data = json.optString("data");

            // Before class, deleting a trigger click clears the cached click when it belongs to
            // the loaded file and page.
            if (name.equals(SIGNAL_PPT_TRIGGER) && !WBSession.isClassBegin) {
                if (WhiteBoardConfig.getsInstance().getCatchDocPptClickBean() != null
                        && WhiteBoardConfig.getsInstance().getCatchDocPptClickBean().getFileId().equals(mCurrentDoc.getFileid())
                        && WhiteBoardConfig.getsInstance().getCatchDocPptClickBean().getCurrentPage() == mCurrentDoc.getCurrentPage()) {
                    WhiteBoardConfig.getsInstance().setCatchDocPptClickBean(null);
                }
            }

            // Removing needs class begun and role 0, totalauthority or candraw; unlike pubMsg,
            // useMouse and isSuper do not count here.
            boolean hasPermission = WBSession.isClassBegin &&
                    (TKRoomManager.getInstance().getMySelf().getRole() == 0
                            || Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"))
                            || Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("candraw")));

            if (hasPermission) {
                JSONObject dataJson = new JSONObject(data);
                dataJson.put("toType", "h5-sdk");
                String cmd = dataJson.toString();
                TKRoomManager.getInstance().delMsg(name, id, toId, cmd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge callback for a finished page. The listener is picked up here if none was set, and
     * notifications captured at room join are replayed in order before both capture lists are
     * cleared.
     */
    @Override
    public void onPageFinished() {
        if (mH5Listener == null && WhiteBoardConfig.getsInstance().getOnH5DocumentListener() != null) {
            mH5Listener = WhiteBoardConfig.getsInstance().getOnH5DocumentListener();
        }

        // The code and message lists are read by the same index, so they must stay the same
        // length.
        if (WBSession.getInstance().getTkRoomJoinCatchCodeList() != null
                && !WBSession.getInstance().getTkRoomJoinCatchCodeList().isEmpty()) {
            for (int i = 0; i < WBSession.getInstance().getTkRoomJoinCatchCodeList().size(); i++) {
                didReceivedNotification(WBSession.getInstance().getTkRoomJoinCatchCodeList().get(i),
                        WBSession.getInstance().getTkRoomJoinCatchMsgList().get(i));
            }
            WBSession.getInstance().getTkRoomJoinCatchCodeList().clear();
            WBSession.getInstance().getTkRoomJoinCatchMsgList().clear();
        }

        // WebView 就绪后重试此前暂存的课件加载。
        if (mPendingDoc != null) {
            // The retry is posted so it runs after this callback; onCourseLoad rechecks page state
            // and loads the current global document, not mPendingDoc itself.
            post(() -> onCourseLoad(false));
        }

        // WebView 准备好后放行门控。
        WBSession.getInstance().onPageFinished();
        TKLog.uploadLog("[WB_FLOW]:WBView.onPageFinished -> WBSession.onPageFinished (open gate)");
    }

    /**
     * Bridge callback after a dynamic or H5 course loaded; report is a JSON string whose scale and
     * isHideToolbar fields are read further down.
     */
    @Override
    public void docLoadSuccess(String report) {
        // The flags are set first because the saves below and the later queue-or-forward choices
        // depend on mIsDynamicCourseLoaded.
        mIsReload = false;
        mIsLoadSuccess = true;
        mIsDynamicCourseLoaded = true;

        // 仅在加载中的课件与当前课件一致时记录已加载页/步。
        ShareDoc current = WhiteBoardManager.getInstance().getCurrentFileDoc();
        // The snapshot is taken only when the file that loaded is still the global one; a document
        // switch during loading leaves it unchanged.
        if (mCurrentDoc != null && current != null
                && TextUtils.equals(current.getFileid(), mCurrentDoc.getFileid())) {
            mLoadedPage = current.getCurrentPage();
            mLoadedStep = current.getPptstep();
            mLoadedFileId = current.getFileid();
        } else {
            TKLog.uploadLog("[WB_FLOW]:docLoadSuccess SKIP mLoaded* snapshot (doc mismatch)"
                    + " global=" + (current != null ? current.getFileid() : "null")
                    + " loading=" + (mCurrentDoc != null ? mCurrentDoc.getFileid() : "null"));
        }

        // Early fileprop 4 messages are saved now that saving accepts them, then every stored
        // action for the file is replayed marked isRestore.
        if (mTestMsgList != null && !mTestMsgList.isEmpty() &&
                WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
            for (String msg : mTestMsgList) {
                saveWhiteboardActionData(msg);
            }
        }

        if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
            restoreAndSendAllActions();
        }

        // Posted to the spinner's queue so the change runs on the main thread whatever thread
        // calls this.
        mDocLoading.post(() -> mDocLoading.setVisibility(GONE));

        // Teachers, and students with totalauthority or useMouse, get isAllowVideoInNative true
        // once class has begun.
        boolean hasTotalAuth = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"));
        boolean hasUseMouse = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
        if ((TKRoomManager.getInstance().getMySelf().getRole() == 0 ||
                (TKRoomManager.getInstance().getMySelf().getRole() == 2 && (hasTotalAuth || hasUseMouse)))
                && WBSession.isClassBegin) {
            onUpdateConfig(true);
        }

        // Catches notifications captured after onPageFinished cleared the lists.
        if (WBSession.getInstance().getTkRoomJoinCatchCodeList() != null
                && !WBSession.getInstance().getTkRoomJoinCatchCodeList().isEmpty()) {
            for (int i = 0; i < WBSession.getInstance().getTkRoomJoinCatchCodeList().size(); i++) {
                didReceivedNotification(WBSession.getInstance().getTkRoomJoinCatchCodeList().get(i),
                        WBSession.getInstance().getTkRoomJoinCatchMsgList().get(i));
            }
            WBSession.getInstance().getTkRoomJoinCatchCodeList().clear();
            WBSession.getInstance().getTkRoomJoinCatchMsgList().clear();
        }

        // Success ends the retry chain.
        mReloadCount = 0;
        ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();

        // H5 pages get the full user list as one join event.
        if (currentDoc.isH5Document()) {
            onSetUserList();
        }

        // Moves the page to the global page and step without an emitted event, so the page matches
        // the room after loading.
        interactiveJSSelectPage(currentDoc.getCurrentPage(), currentDoc.getPptstep(), false);

        // For dynamic, H5 or SVG pages, sends scale 2 with the page-reported scale as irregular;
        // H5 pages also get isLoadSuccess and, when reported, isHideToolbar. A report that is not
        // valid JSON still sends the command, with only the fields set before the error.
        ShowPageBean pageBean = Packager.getShowPageBean(WhiteBoardManager.getInstance().getCurrentFileDoc());
        if (currentDoc.isDynamicPPT() || currentDoc.isH5Document() || pageBean.isSvg()) {
            JSONObject json = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject(report);
                double scale = jsonObject.optDouble("scale");
                json.put("scale", 2);
                json.put("irregular", scale);
                if (currentDoc.isH5Document()) {
                    json.put("isLoadSuccess", true);
                    if (jsonObject.has("isHideToolbar")) {
                        json.put("isHideToolbar", jsonObject.optBoolean("isHideToolbar"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(json.toString(), false);
        }

        // Ends by resending the turn-page restriction and a resize.
        refreshInhibitTurnPage();
        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.webviewResize()", null);
    }

    /**
     * Handles actions the page sends to native code; an empty message, a detached view,
     * unparseable JSON or a missing data object ends it.
     */
    @Override
    public void iframeToNative(String msg) {
        if (TextUtils.isEmpty(msg) || !isAttachedToWindow()) {
            return;
        }

        JSONObject json = null;
        JSONObject dataJson = null;
        String actionType = "";

        try {
            json = new JSONObject(msg);
            actionType = json.optString("action");
            dataJson = json.optJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (dataJson == null) {
            return;
        }

        // record hands state and id to WhiteBoardManager, the two media play actions only log
        // current and maximum music volume, assessment start passes code 0 with the data and
        // finish passes 1.
        switch (actionType) {
            case NATIVE_ACTION_RECORD:
                WhiteBoardManager.getInstance().onRecordAudio(dataJson.optInt("state"), dataJson.optString("id"));
                break;
            case NATIVE_ACTION_PPT_VIDEO_PLAY:
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                TKLog.uploadLog("[pptInsideVideoPlay] ---volume=" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        + "----maxVolume=" + maxVolume);
                break;
            case NATIVE_ACTION_PPT_AUDIO_PLAY:
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }
                int maxVolumeAudio = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                TKLog.uploadLog("[pptInsideAudioPlay] ---volume=" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        + "----maxVolume=" + maxVolumeAudio);
                break;
            case NATIVE_ACTION_START_ASS:
                WhiteBoardManager.getInstance().onAssessment(0, dataJson);
                break;
            case NATIVE_ACTION_FINISH_ASS:
                WhiteBoardManager.getInstance().onAssessment(1, null);
                break;
            default:
                break;
        }
    }

    /**
     * Bridge callback for a failed dynamic load. The load is forgotten when the failing path
     * contains its file id, and role -1 users get no retry.
     */
    @Override
    public void docLoadFail(String swfpath) {
        if (mCurrentDoc != null && swfpath.contains(mCurrentDoc.getFileid())) {
            mCurrentDoc = null;
        }
        mDocLoading.post(() -> mDocLoading.setVisibility(GONE));
        if (TKRoomManager.getInstance().getMySelf().getRole() == -1) {
            return;
        }
        onCourseLoadFailed(swfpath);
    }

    /**
     * Called when the page reports a page or step change; also the point where actions queued
     * before load are flushed.
     */
    @Override
    public void changePage(String msg) {
        if (mX5WebView == null) {
            return;
        }

        // Flushing is posted to the web view's queue so it runs after this handler; a pending URL
        // message goes first, then the queued list.
        mX5WebView.post(() -> {
            if (!TextUtils.isEmpty(mPendingUrlMsg)) {
                try {
                    JSONObject urlData = new JSONObject(mPendingUrlMsg);
                    forwardH5ActionToCourseware(urlData);
                    mPendingUrlMsg = "";
                    if (!mPendingMsgList.isEmpty()) {
                        flushPendingMsgList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!mPendingMsgList.isEmpty()) {
                flushPendingMsgList();
            }
        });

        // An empty report only flushes the queue.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Role 4 users never update the shared document or publish from here.
        if (TKRoomManager.getInstance().getMySelf().getRole() == 4) {
            return;
        }

        try {
            JSONObject json = new JSONObject(msg);
            // Old page and step come from the global document before it is overwritten below.
            int oldPage = WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();
            int oldStep = WhiteBoardManager.getInstance().getCurrentFileDoc().getPptstep();
            int newPage = json.optInt("currentPage");
            int newStep = json.optInt("pptStep");

            boolean pageChanged = newPage != oldPage;
            boolean stepChanged = newStep != oldStep;
            // Computed before setCurrentPage, so it is true only for roles 2, 6 or 98 when the
            // reported page equals the previous page.
            boolean isMyOwnPage = (TKRoomManager.getInstance().getMySelf().getRole() == 2
                    || TKRoomManager.getInstance().getMySelf().getRole() == 6
                    || TKRoomManager.getInstance().getMySelf().getRole() == 98)
                    && json.optInt("currentPage") == WhiteBoardManager.getInstance().getCurrentFileDoc().getCurrentPage();

            // initiative marks a turn made by the local user; only those can be published.
            boolean isInitiative = json.optBoolean("initiative");

            JSONObject result = new JSONObject();
            result.put("fileTypeMark", WhiteBoardManager.getInstance().getCurrentFileDoc().getFiletype());
            JSONObject page = new JSONObject();
            page.put("totalPage", json.optInt("pageTotal"));
            page.put("currentPage", newPage);
            page.put("pptStep", json.optInt("pptStep"));
            page.put("stepTotal", json.optInt("stepTotal"));
            // Navigation flags follow from the reported numbers. Example: pageTotal 10 at page 10
            // gives prevPage true and nextPage false; stepTotal 5 at step 3 gives nextStep true (4
            // < 5), at step 4 false (5 < 5).
            page.put("prevStep", json.optInt("pptStep") > 1);
            page.put("prevPage", newPage > 1);
            page.put("nextPage", newPage < json.optInt("pageTotal"));
            page.put("nextStep", json.optInt("stepTotal") > 1 && json.optInt("pptStep") + 1 < json.optInt("stepTotal"));

            // The global document takes the reported page and step, so later comparisons see the
            // page's state.
            WhiteBoardManager.getInstance().getCurrentFileDoc().setCurrentPage(newPage);
            WhiteBoardManager.getInstance().getCurrentFileDoc().setPptstep(json.optInt("pptStep"));

            // 同步 JS 当前页/步到已加载快照。
            if (mCurrentDoc != null && mIsLoadSuccess) {
                mLoadedPage = newPage;
                mLoadedStep = json.optInt("pptStep");
                mLoadedFileId = mCurrentDoc.getFileid();
            }
            result.put("page", page);

            boolean isTeacher = TKRoomManager.getInstance().getMySelf().getRole() == 0;
            boolean isStudent = TKRoomManager.getInstance().getMySelf().getRole() == 2;
            boolean hasTotalAuth = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"));
            boolean hasUseMouse = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
            boolean canTurnPage = hasTotalAuth || isMyOwnPage;

            // Publishes ShowPage to everyone only for a local turn after class began: teachers and
            // totalauthority holders always, roles 6 and 98 when isMyOwnPage holds, students with
            // useMouse when page or step changed.
            if (isInitiative && WBSession.isClassBegin) {
                if (isTeacher || hasTotalAuth
                        || (canTurnPage && (!isStudent || pageChanged))
                        || (isStudent && hasUseMouse && (pageChanged || stepChanged))) {
                    // A copy of the global document gets the new page, step and step total before
                    // being published as saved.
                    ShareDoc doc = Packager.pageDoc(Packager.pageSendData(WhiteBoardManager.getInstance().getCurrentFileDoc()));
                    doc.setCurrentPage(newPage);
                    doc.setPptstep(json.optInt("pptStep"));
                    doc.setSteptotal(json.optInt("stepTotal"));

                    TKRoomManager.getInstance().pubMsg(SIGNAL_SHOW_PAGE, "DocumentFilePage_ShowPage",
                            RoomPubMsgToIdUtil.getInstance().getToAll(), Packager.pageSendData(doc), true, "", "");
                }
            }

            // The result always goes to WhiteBoardManager, with isInitiative telling whether the
            // local user turned the page.
            WhiteBoardManager.getInstance().onWhiteBoardReceiveActionCommand(result.toString(), isInitiative);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didReceivedNotification(int code, Object... args) {
        // Notifications are dropped with null args, before the page finished or while detached;
        // join-time replay goes through this same gate.
        if (args == null || !JSWhitePadInterface.getInstance().isPageFinished || !isAttachedToWindow()) {
            return;
        }

        // Handling is posted to the main thread, and args is read by position, so it must match
        // each code's layout.
        post(() -> {
            switch (code) {
                // Course changes reload only dynamic or H5 files.
                case WhiteBoardManager.NOTIFY_COURSE_CHANGED:
                    ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                    boolean isDynamicCourse = doc.isDynamicPPT() || doc.isH5Document();
                    if (!isDynamicCourse) {
                        return;
                    }
                    onCourseLoad(false);
                    break;
                case 103:
                    onRemoteMsg((boolean) args[0], (String) args[1], (String) args[2], (Long) args[3],
                            args[4], (boolean) args[5], (String) args[6], (String) args[7],
                            (String) args[8], (JSONObject) args[9]);
                    break;
                case 105:
                    onUserJoined((RoomUser) args[0]);
                    break;
                case 106:
                    onUserLeft((RoomUser) args[0], (String) args[1]);
                    break;
                case 107:
                    onUserChanged((RoomUser) args[0], (Map<String, Object>) args[1],
                            (String) args[2], (JSONObject) args[3]);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Reacts only to changes of the local user when that user has role 2. A useMouse change passes
     * totalauthority or the new useMouse value, so losing mouse rights keeps native video allowed
     * while totalauthority is set.
     */
    private void onUserChanged(RoomUser user, Map<String, Object> changedProperties, String cause, JSONObject extra) {
        if (TKRoomManager.getInstance().getMySelf().getRole() == 2
                && user.getPeerId().equals(TKRoomManager.getInstance().getMySelf().getPeerId())) {
            if (changedProperties.containsKey("totalauthority")) {
                onUpdateConfig(Tools.isTure(changedProperties.get("totalauthority")));
            }
            if (changedProperties.containsKey("useMouse")) {
                boolean hasUseMouse = Tools.isTure(changedProperties.get("useMouse"));
                onUpdateConfig(Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"))
                        || hasUseMouse);
            }
            refreshInhibitTurnPage();
        }
    }

    /**
     * Tells the page a user left, with id, nickname and role nested as data.data.users.
     */
    private void onUserLeft(RoomUser user, String cause) {
        if (!isAttachedToWindow() || mX5WebView == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            json.put("action", "onUserChange");
            data.put("type", "leave");

            JSONArray users = new JSONArray();
            JSONObject userJson = new JSONObject();
            userJson.put("id", user.getUserId());
            userJson.put("nickname", user.getNickName());
            userJson.put("role", user.getRole());
            users.put(userJson);

            data.put("users", users);
            JSONObject tempJson = new JSONObject();
            tempJson.put("data", data);
            json.put("data", tempJson);

            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same message shape as onUserLeft, with type join.
     */
    private void onUserJoined(RoomUser user) {
        if (!isAttachedToWindow() || mX5WebView == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            json.put("action", "onUserChange");
            data.put("type", "join");

            JSONArray users = new JSONArray();
            JSONObject userJson = new JSONObject();
            userJson.put("id", user.getUserId());
            userJson.put("nickname", user.getNickName());
            userJson.put("role", user.getRole());
            users.put(userJson);

            data.put("users", users);
            JSONObject tempJson = new JSONObject();
            tempJson.put("data", data);
            json.put("data", tempJson);

            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits remote messages by isAdd into publish and delete handling.
     */
    private void onRemoteMsg(boolean isAdd, String id, String name, long ts, Object data,
                             boolean inList, String toId, String associatedMsgId,
                             String associatedUserId, JSONObject extensionFields) {
        if (isAdd) {
            onRemotePubMsg(id, name, ts, data, inList, toId, associatedMsgId, associatedUserId, extensionFields);
        } else {
            onRemoteDelMsg(id, name, ts, data, inList, toId, associatedMsgId, associatedUserId, extensionFields);
        }
    }

    /**
     * A ClassBegin delete ends the class state; trigger and H5 action deletes pass their extension
     * fields to the page's delMsg.
     */
    private void onRemoteDelMsg(String id, String name, long ts, Object data, boolean inList,
                                 String fromId, String associatedMsgId, String associatedUserId,
                                 JSONObject extensionFields) {
        switch (name) {
            case SIGNAL_CLASS_BEGIN:
                acceptDelClassBegin();
                break;
            case SIGNAL_PPT_TRIGGER:
                // 删除消息透传给 JS。
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.delMsg(" + extensionFields.toString() + ")", null);
                break;
            case SIGNAL_H5_ACTION:
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.delMsg(" + extensionFields.toString() + ")", null);
                break;
            default:
                break;
        }
    }

    /**
     * Clears both this view's flag and the bridge's static class flag.
     */
    private void acceptDelClassBegin() {
        mIsClassBegin = false;
        JSWhitePadInterface.isClassBegin = false;
    }

    private void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList,
                                String fromId, String associatedMsgId, String associatedUserId,
                                JSONObject extensionFields) {
        // data may be a string or a map; a map is turned into JSON text, and any other type leaves
        // dataStr null.
        String dataStr = null;
        if (data instanceof String) {
            dataStr = (String) data;
        } else if (data instanceof Map) {
            JSONObject dataJson = new JSONObject((Map<?, ?>) data);
            dataStr = dataJson.toString();
        }

        switch (name) {
            case SIGNAL_CLASS_BEGIN:
                acceptClassBegin(inList);
                break;
            case SIGNAL_DOCUMENT_CHANGE:
                acceptDocumentChange(dataStr);
                break;
            case SIGNAL_REMOTE_CONTROL:
                doRemoteControl(dataStr, fromId);
                break;
            // A page switch makes queued actions obsolete, so the queue is dropped after the page
            // is applied.
            case SIGNAL_SHOW_PAGE:
                acceptDocumentFilePageShowPage(dataStr);
                mPendingMsgList.clear();
                break;
            case SIGNAL_PPT_TRIGGER:
            case SIGNAL_H5_ACTION:
                // For fileprop 4 files each action is rebuilt as an H5DocumentAction message and
                // stored; before the course loads it is also queued in mTestMsgList, since storing
                // ignores it until docLoadSuccess.
                if (WhiteBoardManager.getInstance().getCurrentFileDoc().getFileprop() == 4) {
                    try {
                        JSONObject msgObj = new JSONObject();
                        msgObj.put("name", SIGNAL_H5_ACTION);
                        msgObj.put("id", id);
                        msgObj.put("toID", fromId);
                        msgObj.put("save", true);
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONObject dataObj = new JSONObject(dataStr);
                            msgObj.put("data", dataObj);
                        }
                        if (!mIsDynamicCourseLoaded) {
                            mTestMsgList.add(msgObj.toString());
                        }
                        saveWhiteboardActionData(msgObj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // inList messages come from room history: they are marked isRestore and either
                // queued or sent straight into the page, depending on whether the course has
                // loaded.
                if (inList) {
                    try {
                        JSONObject dataJson = new JSONObject(dataStr != null ? dataStr : data.toString());
                        dataJson.put("isRestore", true);
                        extensionFields.put("data", dataJson.toString());
                        extensionFields.put("isMsgList", true);

                        if (!mIsDynamicCourseLoaded) {
                            mPendingMsgList.add(extensionFields.toString());
                        } else {
                            forwardH5ActionToCourseware(dataJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Live messages are queued with their raw data string before load, or sent at
                    // once after it.
                    if (!mIsDynamicCourseLoaded) {
                        try {
                            extensionFields.put("data", dataStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mPendingMsgList.add(extensionFields.toString());
                    } else {
                        try {
                            JSONObject dataJson = !TextUtils.isEmpty(dataStr) ? new JSONObject(dataStr) : new JSONObject();
                            forwardH5ActionToCourseware(dataJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Recomputes and resends the turn-page restriction from local state.
            case SIGNAL_ALL_TURN_PAGE:
                try {
                    JSONObject json = new JSONObject(dataStr);
                    json.optBoolean("allTurnPage");
                    refreshInhibitTurnPage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Any other signal goes to forwardPageMsg, which passes on only payloads marked
                // for the page.
                forwardPageMsg(id, name, fromId, dataStr);
                break;
        }
    }

    /** A message that a whiteboard page sent (its data marked "h5-sdk" by pubMsg) goes to this page to be drawn. */
    private void forwardPageMsg(String id, String name, String fromId, String dataStr) {
        try {
            JSONObject data = TextUtils.isEmpty(dataStr) ? null : new JSONObject(dataStr);
            // Empty data, a payload without toType h5-sdk or a missing web view ends it; the
            // sender is passed under fromID.
            if (data == null || !"h5-sdk".equals(data.optString("toType")) || mX5WebView == null) {
                return;
            }
            JSONObject msg = new JSONObject();
            msg.put("name", name);
            msg.put("id", id);
            msg.put("fromID", fromId);
            msg.put("data", data);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.pubMsg(" + msg + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles ClassBegin; inList true means it came from history, so the live-only steps below are
     * skipped.
     */
    private void acceptClassBegin(boolean inList) {
        mIsClassBegin = true;
        JSWhitePadInterface.isClassBegin = true;
        // A live class start ends client video playback when the loaded file is a dynamic PPT.
        if (mCurrentDoc != null && mCurrentDoc.isDynamicPPT() && !inList) {
            WhiteBoardConfig.getsInstance().onClientVideoPlayerStatusChange("end");
        }

        if (TKRoomManager.getInstance().getMySelf().getRole() == 0) {
            onUpdateConfig(true);
        }

        if (TKRoomManager.getInstance().getMySelf().getRole() == 0) {
            // For a teacher with a cached pre-class click on a live start, the rest is skipped
            // unless the loaded file is a dynamic PPT, in which case the page's actions are reset
            // first.
            if (WhiteBoardConfig.getsInstance().getCatchDocPptClickBean() != null && !inList) {
                if (mCurrentDoc == null || !mCurrentDoc.isDynamicPPT()) {
                    return;
                }
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.resetAction()", null);
            }

            // Without auto class begin, a teacher who can draw publishes the current page, saved,
            // to the recipients from getToExauditor.
            if (!RoomControler.isAutoClassBegin() && !inList) {
                ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                if (currentDoc != null && TKRoomManager.getInstance().getMySelf().isCanDraw()) {
                    JSONObject pageData = Packager.pageSendData(currentDoc);
                    TKRoomManager.getInstance().pubMsg(SIGNAL_SHOW_PAGE, "DocumentFilePage_ShowPage",
                            RoomPubMsgToIdUtil.getInstance().getToExauditor(), pageData.toString(), true, null, null);
                }
            }
        }
    }

    /**
     * Applies a DocumentChange, with isDel marking a deletion; before class, a change to the
     * document being shared as media also stops that media share.
     */
    private void acceptDocumentChange(String data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean isDel = Tools.isTure(jsonObject.get("isDel"));
            ShareDoc doc = Packager.pageDoc(jsonObject);
            if (!mIsClassBegin && doc.getFileid().equals(WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid())) {
                TKRoomManager.getInstance().stopShareMedia();
            }
            WhiteBoardManager.getInstance().onRoomFileChange(doc, isDel, false, mIsClassBegin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles server commands; messages without an action are ignored.
     */
    private void doRemoteControl(String data, String fromId) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("action")) {
                String action = json.optString("action");
                if (action == null) {
                    return;
                }

                // Replies only to the sender, with the current document server under serverKey.
                if (action.equals("nowSomeoneCdnIp")) {
                    JSONObject serverInfo = new JSONObject();
                    serverInfo.put("serverKey", WBSession.DocServerAddr);

                    JSONObject result = new JSONObject();
                    result.put("action", "callCdnIp");
                    result.put("serverInfo", serverInfo);

                    TKRoomManager.getInstance().pubMsg(SIGNAL_REMOTE_CONTROL, "RemoteControl",
                            fromId, result.toString(), true, null, null);
                } else if (action.equals("changeCdnIp")) {
                    String newDocServer = json.optString("key");
                    // Accepts only known hosts, then switches both this view's and the shared
                    // server address.
                    if (newDocServer == null || !isKnownDocServer(newDocServer)) {
                        return;
                    }

                    mDocBaseUrl = newDocServer;
                    WBSession.DocServerAddr = newDocServer;

                    // Dynamic files go through onCourseLoad, which for a file already loaded only
                    // syncs the page; static files are forced to reload from the new host.
                    ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
                    if (currentDoc.isDynamicPPT() || currentDoc.isH5Document()) {
                        onCourseLoad(false);
                    } else {
                        mIsReload = true;
                        TKLog.uploadLog("[WB_FLOW]:changeCdnIp -> loadStaticCourse force reload"
                                + " fileId=" + currentDoc.getFileid() + " newCdn=" + newDocServer);
                        loadStaticCourse(currentDoc);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each queued message's data into the page, skipping entries with empty or unparseable
     * data, then empties the queue.
     */
    private void flushPendingMsgList() {
        for (String msg : mPendingMsgList) {
            try {
                JSONObject json = new JSONObject(msg);
                String data = json.optString("data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject dataJson = new JSONObject(data);
                    forwardH5ActionToCourseware(dataJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mPendingMsgList.clear();
    }

    /**
     * Wraps a payload as action plus data for nativeToIframe; method is preferred over action, and
     * a payload with neither is dropped.
     */
    private void forwardH5ActionToCourseware(JSONObject data) {
        try {
            String action = data.optString("method");
            if (TextUtils.isEmpty(action)) {
                action = data.optString("action");
            }
            if (TextUtils.isEmpty(action)) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("action", action);
            json.put("data", data);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json.toString() + ")", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every user in the room as one join event.
     */
    private void onSetUserList() {
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            json.put("action", "onUserChange");
            data.put("type", "join");

            JSONArray users = new JSONArray();
            for (String userId : TKRoomManager.getInstance().getUsers().keySet()) {
                JSONObject userJson = new JSONObject();
                userJson.put("id", userId);
                userJson.put("nickname", TKRoomManager.getInstance().getUsers().get(userId).getNickName());
                userJson.put("role", TKRoomManager.getInstance().getUsers().get(userId).getRole());
                users.put(userJson);
            }

            data.put("users", users);
            JSONObject tempJson = new JSONObject();
            tempJson.put("data", data);
            json.put("data", tempJson);

            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends isInhibitTurnPage as the string true or false.
     */
    public void refreshInhibitTurnPage() {
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            json.put("action", "isInhibitTurnPage");
            data.put("isInhibitTurnPage", getIsInhibitTurnPage());
            json.put("data", data);
            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json.toString() + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks in order: teacher never inhibited, role 4 always, totalauthority never; when student
     * page turning is allowed and neither candraw nor useMouse is set, not inhibited; otherwise
     * inhibited only once class began. Example: a student with candraw true after class began gets
     * true.
     */
    private String getIsInhibitTurnPage() {
        boolean hasCanDraw = TKRoomManager.getInstance().getMySelf().getProperties().containsKey("candraw");
        boolean isCanDraw = hasCanDraw && Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("candraw"));

        boolean hasUseMouse = TKRoomManager.getInstance().getMySelf().getProperties().containsKey("useMouse");
        boolean isUseMouse = hasUseMouse && Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));

        if (TKRoomManager.getInstance().getMySelf().getRole() == 0) {
            return "false";
        }

        if (TKRoomManager.getInstance().getMySelf().getRole() == 4) {
            return "true";
        }

        if (Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority"))) {
            return "false";
        }

        if (RoomControler.isStudentCanTurnPage() && !isCanDraw && !isUseMouse) {
            return "false";
        }

        return mIsClassBegin ? "true" : "false";
    }

    /**
     * Sends isAllowVideoInNative only for a loaded dynamic or H5 file while attached.
     */
    private void onUpdateConfig(boolean allowVideoInNative) {
        if (mCurrentDoc == null || (!mCurrentDoc.isDynamicPPT() && !mCurrentDoc.isH5Document())) {
            return;
        }

        if (!isAttachedToWindow() || mX5WebView == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("isAllowVideoInNative", allowVideoInNative);
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.updateConfig(" + json.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveWhiteboardActionData(String msg) {
        try {
            // Stores only when a course is loaded and the message has data.actionId. Example:
            // messages with actionId a, then b, then a again: a's entry is replaced but keeps its
            // first position, so replay order stays a, b.
            if (mCurrentDoc != null && msg != null && mIsDynamicCourseLoaded) {
                JSONObject json = new JSONObject(msg);
                JSONObject data = json.optJSONObject("data");

                if (data != null && data.has("actionId")) {
                    String fileId = mCurrentDoc.getFileid();
                    String actionId = data.getString("actionId");

                    LinkedHashMap<String, String> actionMap = mActionDataGroups.get(fileId);
                    if (actionMap == null) {
                        actionMap = new LinkedHashMap<>();
                        mActionDataGroups.put(fileId, actionMap);
                    }

                    actionMap.put(actionId, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the stored actions for the loaded file in stored order, each marked isRestore,
     * through the page's pubMsg.
     */
    private void restoreAndSendAllActions() {
        if (mCurrentDoc == null) {
            return;
        }

        String fileId = mCurrentDoc.getFileid();
        LinkedHashMap<String, String> actionMap = mActionDataGroups.get(fileId);

        if (actionMap == null) {
            return;
        }

        for (String value : actionMap.values()) {
            try {
                JSONObject actionData = new JSONObject(value);
                actionData.put("isRestore", true);
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.pubMsg(" + actionData.toString() + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the page to go to a page and step, passing hasEmitEvent as initiative; skipped without
     * a loaded document or web view.
     */
    public void interactiveJSSelectPage(int page, int step, boolean hasEmitEvent) {
        if (mCurrentDoc == null || mX5WebView == null) {
            TKLog.uploadLog("[WB_FLOW]:SP> interactiveJSSelectPage SKIP changePage"
                    + " mCurrentDoc=" + (mCurrentDoc != null ? mCurrentDoc.getFileid() : "null")
                    + " x5WebView=" + (mX5WebView != null ? "ok" : "null")
                    + " page=" + page + " step=" + step);
            return;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("fileId", mCurrentDoc.getFileid());
            json.put("currentPage", page);
            json.put("pptStep", step);
            json.put("initiative", hasEmitEvent);

            // A dynamic PPT going to page 1 adds forceGoPage.
            if (mCurrentDoc.isDynamicPPT() && page == 1) {
                json.put("forceGoPage", true);
            }

            TKLog.uploadLog("[WB_FLOW]:SP> interactiveJSSelectPage EVAL changePage"
                    + " page=" + page + " step=" + step
                    + " initiative=" + hasEmitEvent
                    + " fileId=" + mCurrentDoc.getFileid());
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.changePage(" + json + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a custom H5 message with its method as the action; nothing is sent while detached,
     * and the send is posted to the main thread.
     */
    public void setH5DocumentCustomMessage(String msg) {
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject(msg);
            json.put("action", data.optString("method"));
            json.put("data", data);

            if (isAttachedToWindow()) {
                this.post(() -> {
                    if (mX5WebView != null) {
                        mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json + ")", null);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setH5DocumentCustomMessageCallback(TKH5DocumentManage.OnH5DocumentListener listener) {
        mH5Listener = listener;
    }

    /**
     * The web view takes touches when enabled here or when the local user has useMouse.
     */
    public void setEnableTouch(boolean enable) {
        mIsEnableTouch = enable;
        if (mX5WebView != null) {
            boolean hasUseMouse = Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("useMouse"));
            mX5WebView.setEnabled(mIsEnableTouch || hasUseMouse);
        }
    }

    public void setPlayBack(boolean playBack) {
        mIsPlayBack = playBack;
    }

    /**
     * Reloads the current global document. If this view's document differs or is unset, dynamic
     * files load directly without onCourseLoad's attach and page-finished checks, and static files
     * are forced to reload. If it matches, dynamic files go through onCourseLoad, possibly only
     * syncing the page, and static files reload.
     */
    public void refreshCourse() {
        ShareDoc globalDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (globalDoc == null || globalDoc.isNotExists()) {
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - current file doc is null or not exists");
            return;
        }

        boolean useGlobal = mCurrentDoc == null
                || TextUtils.isEmpty(mCurrentDoc.getFileid())
                || !mCurrentDoc.getFileid().equals(globalDoc.getFileid());

        if (useGlobal) {
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - reloading from global state: " + globalDoc.getFileid());
            if (globalDoc.isDynamicPPT() || globalDoc.isH5Document()) {
                mCurrentDoc = globalDoc;
                mDocLoading.setVisibility(VISIBLE);
                mIsLoadSuccess = false;
                mIsDynamicCourseLoaded = false;
                try {
                    JSONObject params = buildCourseLoadParams(globalDoc);
                    mX5WebView.safeEvaluateJavascript("javascript:JsSocket.loadCourseware(" + params + ")", null);
                } catch (JSONException e) {
                    TKLog.uploadLog("[WB_FLOW]:refreshCourse - build course params failed: " + e.getMessage());
                    onCourseLoadFailed(globalDoc.getSwfpath());
                }
            } else {
                mIsReload = true;
                TKLog.uploadLog("[WB_FLOW]:refreshCourse - static course force reload from global state: " + globalDoc.getFileid());
                loadStaticCourse(globalDoc);
            }
            return;
        }

        if (globalDoc.isDynamicPPT() || globalDoc.isH5Document()) {
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - using local doc state: " + mCurrentDoc.getFileid());
            onCourseLoad(false);
        } else {
            TKLog.uploadLog("[WB_FLOW]:refreshCourse - static course force reload: " + mCurrentDoc.getFileid());
            onCourseLoad(true);
        }
    }

    /**
     * Asks the page to close dynamic PPT web playback.
     */
    public void closeNewPptVideo() {
        if (mX5WebView != null) {
            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.closeDynamicPptWebPlay()", null);
        }
    }

    /**
     * Passes notPlayAV to the page under data.options.
     */
    public void changePptOptions(boolean notPlayAV) {
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject options = new JSONObject();

            json.put("action", "changePptOptions");
            options.put("notPlayAV", notPlayAV);
            data.put("options", options);
            json.put("data", data);

            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void hideWalkView(boolean isHide) {
        if (mX5WebView == null || mImgCourse == null) {
            return;
        }

        // The flag is kept even for static files so onShow can respect it; visibility changes only
        // for dynamic or H5 files, with the image always gone.
        mIsHide = isHide;
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc == null) {
            return;
        }

        boolean isDynamicCourse = doc.isDynamicPPT() || doc.isH5Document();
        if (isDynamicCourse) {
            if (isHide) {
                mX5WebView.setVisibility(INVISIBLE);
                mImgCourse.setVisibility(GONE);
            } else {
                mImgCourse.setVisibility(GONE);
                mX5WebView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sends the player status for dynamic or H5 files along with the bridge's URL; the file id is
     * "0" when no document is loaded.
     */
    public void onClientVideoPlayerStatusChange(String status) {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (doc == null || (!doc.isH5Document() && !doc.isDynamicPPT())) {
            return;
        }

        if (!isAttachedToWindow() || mX5WebView == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("fileId", mCurrentDoc != null ? mCurrentDoc.getFileid() : "0");
            data.put("url", JSWhitePadInterface.getInstance().getUrl());
            data.put("type", status);

            json.put("action", "clinetVideoPlayerStatusChange");
            json.put("data", data);

            mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json.toString() + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a finished recording as wav at a fixed 48000 sample rate, with the URL taken from
     * data.data.objectUrl.
     */
    public void onUpdateWav(JSONObject data, String id) {
        try {
            JSONObject json = new JSONObject();
            JSONObject dataJson = new JSONObject();

            json.put("action", "recordSuccess");
            dataJson.put("url", data.optJSONObject("data").optString("objectUrl"));
            dataJson.put("id", id);
            dataJson.put("sampleRate", 48000);
            dataJson.put("type", "wav");
            json.put("data", dataJson);

            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends assessmentEnd with code and score nested under data.data.
     */
    public void uploadAssessmentResult(int code, double score) {
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject temp = new JSONObject();

            data.put("code", code);
            json.put("action", "assessmentEnd");
            data.put("score", score);
            temp.put("data", data);
            json.put("data", temp);

            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends startAssessmentRes with the code nested under data.data.
     */
    public void startAssessmentResult(int code) {
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject temp = new JSONObject();

            data.put("code", code);
            json.put("action", "startAssessmentRes");
            temp.put("data", data);
            json.put("data", temp);

            if (mX5WebView != null) {
                mX5WebView.safeEvaluateJavascript("javascript:JsSocket.nativeToIframe(" + json + ")", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public View getImgCourse() {
        return mImgCourse;
    }

    /**
     * The document whose load was last started; null after a cancel or release.
     */
    public ShareDoc getLoadDoc() {
        return mCurrentDoc;
    }

    /**
     * 判定已成功加载的课件是否即该逻辑页（幂等保护）
     */
    public boolean isSameCourseLoaded(String fileId, int page, int step) {
        // Exact match on file, page and step after a successful load; static loads store step -1.
        return mIsLoadSuccess
                && TextUtils.equals(mLoadedFileId, fileId)
                && mLoadedPage == page
                && mLoadedStep == step;
    }

    /**
     * Null while detached or after release.
     */
    public WebView getWebView() {
        if (!isAttachedToWindow() || mX5WebView == null) {
            return null;
        }
        return mX5WebView;
    }

    /**
     * Passes the touch event to the web view on the next main-loop pass.
     */
    public void scrollXWalkView(final MotionEvent motionEvent) {
        post(() -> {
            if (mX5WebView != null) {
                mX5WebView.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Applies height to the web view's layout params; any exception is swallowed.
     */
    public void transmitWindowSize(int windowSize, int height) {
        try {
            if (mX5WebView != null) {
                LayoutParams params = (LayoutParams) mX5WebView.getLayoutParams();
                params.height = height;
                mX5WebView.setLayoutParams(params);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onShow(ShowPageBean bean) {
        if (!isAttachedToWindow()) {
            return;
        }

        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        boolean isDynamicCourse = doc != null && (doc.isDynamicPPT() || doc.isH5Document());

        // Dynamic or H5 files show the web view and hide the image; for other files the web view
        // is made invisible unless hideWalkView set mIsHide.
        if (mX5WebView != null) {
            if (isDynamicCourse) {
                mImgCourse.setVisibility(GONE);
                mX5WebView.setVisibility(VISIBLE);
            } else if (!mIsHide) {
                mX5WebView.setVisibility(INVISIBLE);
            }
        }
        TKLog.uploadLog("[WB_FLOW]:onShow isDynamic=" + isDynamicCourse
                + " mIsHide=" + mIsHide
                + " fileId=" + (doc != null ? doc.getFileid() : "null")
                + " imgCourseVis=" + (mImgCourse != null ? (mImgCourse.getVisibility() == VISIBLE ? "Visible" : "Gone") : "null"));
    }

    /**
     * Shows the image instead of the web view and clears the course load state.
     */
    @Override
    public void onHide() {
        if (!isAttachedToWindow()) {
            return;
        }

        if (mX5WebView != null) {
            if (mImgCourse.getVisibility() != VISIBLE) {
                mImgCourse.setVisibility(VISIBLE);
            }
            mX5WebView.setVisibility(INVISIBLE);
        }

        cancelDynamicCourseLoadState("onHide");
    }

    /**
     * Hides both views and clears the course load state.
     */
    @Override
    public void onShowWhiteBoard() {
        if (!isAttachedToWindow()) {
            return;
        }

        if (mX5WebView != null && mImgCourse != null) {
            mImgCourse.setVisibility(INVISIBLE);
            mX5WebView.setVisibility(INVISIBLE);
        }

        cancelDynamicCourseLoadState("onShowWhiteBoard");
    }

    /**
     * Resets the loaded flags, snapshot, pending and current document and cancels queued retries,
     * so the next onCourseLoad does a full load. Nothing changes when no dynamic file is current
     * and nothing is loaded, pending or started.
     */
    private void cancelDynamicCourseLoadState(String from) {
        ShareDoc doc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        boolean isDynamicCourse = doc != null && (doc.isDynamicPPT() || doc.isH5Document());

        if (isDynamicCourse || mIsLoadSuccess || mPendingDoc != null || mCurrentDoc != null) {
            TKLog.uploadLog("[WB_FLOW]:cancelDynamicCourseLoadState from=" + from
                    + " mIsLoadSuccess=" + mIsLoadSuccess
                    + " mLoadedFileId=" + mLoadedFileId
                    + " hasPendingDoc=" + (mPendingDoc != null)
                    + " mCurrentDoc=" + (mCurrentDoc != null ? mCurrentDoc.getFileid() : "null"));

            mIsLoadSuccess = false;
            mIsDynamicCourseLoaded = false;
            mLoadedFileId = null;
            mLoadedPage = -1;
            mLoadedStep = -1;
            mPendingDoc = null;
            mCurrentDoc = null;

            mHandler.removeMessages(MSG_LOAD_COURSE);
            mHandler.removeMessages(MSG_RELOAD_COURSE);
            mReloadCount = 0;
        }
    }

    /** A shown page came back from the room: its document, at its page, is shown on the board. */
    private void acceptDocumentFilePageShowPage(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            ShareDoc doc = Packager.pageDoc(new JSONObject(data));
            // Documents that do not exist are ignored.
            if (!doc.isNotExists()) {
                WhiteBoardManager.getInstance().onRoomFileChange(doc, false, true, mIsClassBegin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler on the main looper that holds the view through a WeakReference, so queued retries do
     * not keep a discarded view alive.
     */
    private static class SafeHandler extends Handler {
        private final WeakReference<WBView> mViewRef;

        SafeHandler(WBView view) {
            super(Looper.getMainLooper());
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            WBView view = mViewRef.get();
            // 视图已回收或 detach 后不再处理旧消息。
            if (view == null || !view.isAttachedToWindow()) {
                return;
            }
            // msg.obj of MSG_LOAD_COURSE must be a Boolean.
            switch (msg.what) {
                case MSG_LOAD_COURSE:
                    view.doLoadCourse((Boolean) msg.obj);
                    break;
                case MSG_RELOAD_COURSE:
                    view.doReloadCourse();
                    break;
                default:
                    break;
            }
        }
    }
}
