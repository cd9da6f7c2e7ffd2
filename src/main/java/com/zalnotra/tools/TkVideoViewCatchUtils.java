/*
 * Keeps a process-wide pool of video renderer views, each tagged with the peer id whose video it
 * shows, so views can be reused instead of created again. getRenderer first looks for a renderer
 * already tagged with the requested peer, then for an idle one (empty tag and no parent), and only
 * then creates a new one. Clearing a renderer releases it, initializes it again against the shared
 * EglBase, resets its look and tags it with an empty string, which makes it idle for the next
 * request. One EglBase is created lazily with retries and shared by all renderers; if it cannot be
 * created, renderers are left uninitialized and errors are logged.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.talmeno.utils.TKLog;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.util.HashMap;
import java.util.Iterator;

import org.tkwebrtc.EglBase;
import org.tkwebrtc.RendererCommon;

public class TkVideoViewCatchUtils {
    /**
     * Prefix for generated ids when no peer id is given, e.g. the first such request gets
     * "videoId-1".
     */
    private static final String videoId = "videoId-";
    /**
     * Maps each renderer to its current peer id; an empty string marks a renderer free for reuse.
     */
    private HashMap<TkSurfaceViewRenderer, String> rendererMap = new HashMap<>();
    /**
     * Counter for generated ids; it is reset to 0 only by onClearAllSurfaceViewPeerid.
     */
    private int count = 0;
    private static TkVideoViewCatchUtils mInstance;

    /**
     * Shared EGL base used by every renderer; it stays null until it is first needed and is left
     * null if every creation attempt failed.
     */
    private EglBase eglBase;
    private static final String DIAG_TAG = "[VIDEO_FLICKER]";
    /**
     * Number of EglBase.create attempts before giving up.
     */
    private static final int EGL_CREATE_MAX_RETRY = 3;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls get the
     * same object.
     */
    public static TkVideoViewCatchUtils getmInstance() {
        synchronized (TkVideoViewCatchUtils.class) {
            if (mInstance != null) {
                return mInstance;
            } else {
                mInstance = new TkVideoViewCatchUtils();
                return mInstance;
            }
        }
    }

    public TkSurfaceViewRenderer getRenderer(Context mContext, float avatarSize) {
        // The counter is incremented before use, so generated ids start at 1.
        count++;
        return getRenderer(mContext, videoId + count, avatarSize);
    }

    public TkSurfaceViewRenderer getRenderer(Context mContext, String peerId, float avatarSize) {
        // The pool lookup and insertion happen under the instance lock.
        synchronized (this) {
            TkSurfaceViewRenderer tempRenderer;
            TKLog.uploadLog(DIAG_TAG + " getRenderer req=" + peerId
                    + " poolSize=" + rendererMap.size());
            // Matching renderers are searched in two passes, so a renderer already bound to this
            // peer wins over any idle one and is never handed to a different peer first.
            if (!rendererMap.isEmpty()) {
                Iterator iterator = rendererMap.keySet().iterator();
                // 复用内存池中已有的渲染器, Reuse Logic for Video Rendering
                while (iterator.hasNext()) {//先找一圈自己的有没有，保证自己的不被覆盖
                    tempRenderer = (TkSurfaceViewRenderer) iterator.next();
                    if (tempRenderer == null) continue;
                    String taskId = rendererMap.get(tempRenderer);
                    if (TextUtils.equals(peerId, taskId)) {
                        // Writes back the same peer id; the tag is unchanged.
                        rendererMap.put(tempRenderer, peerId);
                        TKLog.uploadLog(DIAG_TAG + " getRenderer REUSE_MATCH peer=" + peerId
                                + " svHash=" + System.identityHashCode(tempRenderer));
                        // Initializes the reused renderer again against the shared EGL context
                        // before it is returned.
                        initEglBase(tempRenderer);
                        // Detaches the renderer from its current parent, so the caller can add it
                        // to a new layout.
                        removeSelfFromParent(tempRenderer);
                        if (tempRenderer.getVisibility() != View.VISIBLE) {
                            tempRenderer.setVisibility(View.VISIBLE);
                        }
                        onSetRadius(tempRenderer, avatarSize);
                        tempRenderer.setMirror(false);
                        return tempRenderer;
                    }
                }
                // Second pass: a renderer counts as idle only if its tag is null or empty and it
                // has no parent.
                iterator = rendererMap.keySet().iterator();
                while (iterator.hasNext()) {
                    tempRenderer = (TkSurfaceViewRenderer) iterator.next();
                    if (tempRenderer == null) continue;
                    String taskId = rendererMap.get(tempRenderer);
                    if (TextUtils.isEmpty(taskId) && tempRenderer.getParent() == null) {
                        rendererMap.put(tempRenderer, peerId);
                        TKLog.uploadLog(DIAG_TAG + " getRenderer REUSE_IDLE peer=" + peerId
                                + " oldPeer=" + taskId
                                + " svHash=" + System.identityHashCode(tempRenderer));
                        initEglBase(tempRenderer);
                        removeSelfFromParent(tempRenderer);
                        if (tempRenderer.getVisibility() != View.VISIBLE) {
                            tempRenderer.setVisibility(View.VISIBLE);
                        }
                        onSetRadius(tempRenderer, avatarSize);
                        tempRenderer.setMirror(false);
                        return tempRenderer;
                    }
                }
            }
            // 没有可复用的渲染器，新建一个
            TkSurfaceViewRenderer mSurfaceView = onCreateSurfaceView(mContext);
            // Reached when the pool is empty or no renderer matched or was idle; the new renderer
            // is added to the pool under this peer id.
            TKLog.uploadLog(DIAG_TAG + " getRenderer NEW peer=" + peerId
                    + " svHash=" + System.identityHashCode(mSurfaceView)
                    + " poolSize=" + (rendererMap.size() + 1));
            rendererMap.put(mSurfaceView, peerId);
            if (mSurfaceView.getVisibility() != View.VISIBLE) {
                mSurfaceView.setVisibility(View.VISIBLE);
            }
            onSetRadius(mSurfaceView, avatarSize);
            mSurfaceView.setMirror(false);
            return mSurfaceView;
        }
    }

    public void onSetRadius(View view, final float radius) {
        // A radius of zero or less leaves the view's clipping and outline untouched.
        if (radius <= 0) {
            return;
        }
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline takes its size from the view's global visible rectangle, moved to
                // the origin, e.g. a visible area of 200x150 gives a rounded rectangle from (0,0)
                // to (200,150) with the given corner radius.
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                Rect selfRect = new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top);
                outline.setRoundRect(selfRect, radius);
            }
        });
    }

    /**
     * 绑定的对象为tracks 的peerId
     *
     * @param mSurfaceView
     */

    public void onPutPeerid(TkSurfaceViewRenderer mSurfaceView, String peerId) {
        // peerId must be non-null, since equals is called on it; the local user's own peer id is
        // stored as the fixed tag "main".
        TKLog.i("TheVideoRenderState [onPutPeerId]" + peerId);
        // 自己的视频使用固定标识 "main"
        if (peerId.equals(TKUserUtil.mySelf().getPeerId()))
            peerId = "main";
        rendererMap.put(mSurfaceView, peerId);
    }

    public void onClearSurfaceViewPeerid(TkSurfaceViewRenderer mSurfaceView) {
        if (mSurfaceView != null) {
            // 打印出被清理的渲染器对应的 taskId
            TKLog.uploadLog(DIAG_TAG + " clearSV oldPeer=" + rendererMap.get(mSurfaceView)
                    + " svHash=" + System.identityHashCode(mSurfaceView));
            TKLog.i("TheVideoRenderState [onClearRenderer]" + rendererMap.get(mSurfaceView));
            try {
                // Any Throwable from detaching the renderer from its track is ignored, so the
                // cleanup below always runs.
                TKRoomManager.getInstance().cleanViewFromTrack(mSurfaceView);
            } catch (Throwable e) {
                // do nothing
            }
            mSurfaceView.release();
            // Release is followed by a fresh init, so the renderer stays usable when the pool
            // hands it out again.
            initEglBase(mSurfaceView);
            mSurfaceView.setClipToOutline(false);
            mSurfaceView.setZOrderMediaOverlay(false);
            mSurfaceView.setMirror(false);
            mSurfaceView.setOutlineProvider(null);

            // The empty tag returns the renderer to the idle pool for the second pass of
            // getRenderer.
            rendererMap.put(mSurfaceView, "");
            if (mSurfaceView.getParent() != null) {
                // 清理父视图
                removeSelfFromParent(mSurfaceView);
            }
        }
    }

    public void removeSelfFromParent(View childView) {
        if (null != childView) {
            ViewGroup parentViewGroup = (ViewGroup) childView.getParent();
            // Removes the view only if it has a parent; a null view or a view with no parent is
            // left alone.
            if (null != parentViewGroup && parentViewGroup instanceof ViewGroup) {
                parentViewGroup.removeView(childView);
            }
        }
    }

    /**
     * 退出房间销毁所有已创建的渲染对象
     */
    public void onClearAllSurfaceViewPeerid() {
        // Replacing the value of an existing HashMap key is not a structural change, so rewriting
        // tags inside onClearSurfaceViewPeerid while iterating the keys is allowed.
        Iterator iterator = rendererMap.keySet().iterator();
        TkSurfaceViewRenderer tempRendererView;
        while (iterator.hasNext()) {
            tempRendererView = (TkSurfaceViewRenderer) iterator.next();
            // The clear call leaves each renderer initialized again, and the release right after
            // it frees it for good before the pool is emptied.
            onClearSurfaceViewPeerid(tempRendererView);
            tempRendererView.release();
        }
        // Empties the pool and restarts generated ids, so the next generated id is "videoId-1"
        // again.
        rendererMap.clear();
        count = 0;
    }

    // Safe EglBase creation with retry; returns null if all attempts fail.
    private EglBase createEglBaseSafe() {
        // Tries up to three times and returns the first EglBase that is created; every Throwable
        // counts as a failed attempt.
        for (int i = 0; i < EGL_CREATE_MAX_RETRY; i++) {
            try {
                return EglBase.create();
            } catch (Throwable e) {
                TKLog.e("TkVideoViewCatchUtils createEglBase failed attempt " + (i + 1) + ": " + e.getMessage());
                // Short pause before the next attempt
                try {
                    // Waits 50 ms after each failure, including the last, on the calling thread.
                    Thread.sleep(50);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag, so callers can still see that the thread was
                    // interrupted.
                    Thread.currentThread().interrupt();
                }
            }
        }
        TKLog.e("TkVideoViewCatchUtils createEglBase all attempts failed, eglBase is null");
        return null;
    }

    // Returns the EGL context, creating the EglBase lazily; null if creation failed.
    public EglBase.Context getEglBaseContext() {
        // Creation is retried on each call while eglBase is still null, so a later call can
        // succeed after an earlier failure.
        if (eglBase == null) {
            eglBase = createEglBaseSafe();
        }
        return eglBase != null ? eglBase.getEglBaseContext() : null;
    }

    private TkSurfaceViewRenderer onCreateSurfaceView(Context context) {
        if (eglBase == null) {
            eglBase = createEglBaseSafe();
        }
        // Built from the application context, so a pooled renderer does not hold on to the
        // Activity that first requested it.
        TkSurfaceViewRenderer mSurfaceView = new TkSurfaceViewRenderer(context.
                getApplicationContext());
        initEglBase(mSurfaceView);
        return mSurfaceView;
    }

    private void initEglBase(TkSurfaceViewRenderer mRenderView) {
        // Defensive initialization: failures are logged and the renderer is released.
        try {
            // Retries creation here as well, so every init path shares a single EglBase once it
            // exists.
            if (eglBase == null) {
                eglBase = createEglBaseSafe();
            }
            if (eglBase == null) {
                TKLog.e("TkVideoViewCatchUtils initEglBase: eglBase is null, skip init to avoid crash");
                return;
            }
            // Binds the renderer to the shared EGL context and uses aspect-fit scaling, so the
            // video keeps its proportions inside the view.
            mRenderView.init(eglBase.getEglBaseContext(), null);
            mRenderView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        } catch (Throwable e) {
            TKLog.e("TkVideoViewCatchUtils initEglBase failed: " + e.getMessage());
            try {
                // On an init failure the renderer is released; any error from the release itself
                // is ignored.
                mRenderView.release();
            } catch (Throwable ignore) {
            }
        }
    }
}
