/*
 * Caches WebRTC surface renderers and binds each one to a peer id, so a peer's video view is
 * reused instead of recreated. The map from renderer to peer id is the shared state: an empty
 * string marks a free renderer, and the local user's peer id is stored as "main". The getRenderer
 * methods return a renderer bound to the peer or claim a free one, detach it from any parent and
 * make it visible, and otherwise create and register a new renderer; getTeaRenderer reuses only an
 * exact binding. The clear methods reset clipping and free renderers for later reuse, except those
 * bound to "main" or "teacher-video".
 */
package com.rennelix.tools;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.velmeren.room.TKRoomManager;

import java.util.HashMap;

import org.tkwebrtc.EglBase;
import org.tkwebrtc.RendererCommon;

public class TkVideoViewCatchUtils {
    /**
     * Maps each cached renderer to its bound peer id; "" means free and "main" stands for the
     * local user. HashMap iteration order is unspecified, so which free renderer gets claimed is
     * not fixed.
     */
    private HashMap<TkSurfaceViewRenderer, String> rendererArrayList = new HashMap<>();
    private static TkVideoViewCatchUtils mInstance;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls get the
     * same instance.
     */
    public static TkVideoViewCatchUtils getmInstance() {
        synchronized (TkVideoViewCatchUtils.class) {
            if (mInstance == null) {
                mInstance = new TkVideoViewCatchUtils();
            }
            return mInstance;
        }
    }

    /**
     * 获取（原）正常Renderer
     *
     * @param context 【context】
     */
    public TkSurfaceViewRenderer getRenderer(Context context, String peerid) {
        synchronized (this) {
            // The local user's id is stored as "main", so requests for the user's own id and for
            // "main" find the same renderer.
            if (peerid.equals(TKRoomManager.getInstance().getMySelf().getPeerId())) {
                peerid = "main";
            }
            TkSurfaceViewRenderer mSurfaceView = null;
            boolean isContant = false;
            if (!rendererArrayList.isEmpty()) {
                // Example: with {A:"p1", B:""}, a request for "p2" skips A and claims B, because B
                // is free and no renderer holds "p2", giving {A:"p1", B:"p2"}; a later request for
                // "p1" returns A.
                for (TkSurfaceViewRenderer sv : rendererArrayList.keySet()) {
                    if (sv != null) {
                        // A renderer already bound to this peer is used; a free renderer is
                        // claimed only when no renderer is bound to this peer yet.
                        if ((TextUtils.isEmpty(rendererArrayList.get(sv)) && !rendererArrayList.containsValue(peerid)) || peerid.equals(rendererArrayList.get(sv))) {
                            isContant = true;
                            mSurfaceView = sv;
                            rendererArrayList.put(mSurfaceView, peerid);
                            // A cached view may still sit in an old layout; detaching it lets the
                            // caller add it to a new parent without an already-has-a-parent error.
                            removeSelfFromParent(mSurfaceView);
                            if (mSurfaceView.getVisibility() != View.VISIBLE) {
                                mSurfaceView.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
                // No match means every cached renderer is bound to another peer, so a new one is
                // created and registered under this peer id.
                if (mSurfaceView == null || !isContant) {
                    mSurfaceView = onCreateSurfaceView(context, peerid);
                    if (mSurfaceView.getVisibility() != View.VISIBLE) {
                        mSurfaceView.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                mSurfaceView = onCreateSurfaceView(context, peerid);
                if (mSurfaceView.getVisibility() != View.VISIBLE) {
                    mSurfaceView.setVisibility(View.VISIBLE);
                }
            }
            return mSurfaceView;
        }
    }

    /**
     * 获取(新布局）边框带圆角正常renderer
     *
     * @param context 【context】
     * @param radius  【矩形边框】
     */
    public TkSurfaceViewRenderer getTeaRenderer(Context context, String peerid, float radius) {
        // Not synchronized, and the local user's id is not mapped to "main"; only a renderer
        // already bound to exactly this peerid is reused, and free ones are never claimed.
        TkSurfaceViewRenderer mSurfaceView = null;
        boolean isContant = false;
        if (!rendererArrayList.isEmpty()) {
            for (TkSurfaceViewRenderer sv : rendererArrayList.keySet()) {
                if (sv != null) {
                    if (peerid.equals(rendererArrayList.get(sv))) {
                        isContant = true;
                        mSurfaceView = sv;
                        rendererArrayList.put(mSurfaceView, peerid);
                        removeSelfFromParent(mSurfaceView);
                        if (mSurfaceView.getVisibility() != View.VISIBLE) {
                            mSurfaceView.setVisibility(View.VISIBLE);
                        }
                        // The radius is applied on every return path, so a reused renderer takes
                        // the caller's radius even if it was clipped differently before.
                        onSetRadius(mSurfaceView, radius);
                        break;
                    }
                }
            }
            if (mSurfaceView == null || !isContant) {
                mSurfaceView = onCreateSurfaceView(context, peerid);
                if (mSurfaceView.getVisibility() != View.VISIBLE) {
                    mSurfaceView.setVisibility(View.VISIBLE);
                }
                onSetRadius(mSurfaceView, radius);
            }

        } else {
            mSurfaceView = onCreateSurfaceView(context, peerid);
            if (mSurfaceView.getVisibility() != View.VISIBLE) {
                mSurfaceView.setVisibility(View.VISIBLE);
            }
            onSetRadius(mSurfaceView, radius);
        }

        return mSurfaceView;
    }

    /**
     * 获取(新布局）边框带圆角小画板renderer
     *
     * @param context 【context】
     * @param radius  【矩形边框】
     */
    public TkSurfaceViewRenderer getRenderer(Context context, String peeirid, float radius) {
        // Same lookup as the two-argument getRenderer, plus rounded clipping on whichever renderer
        // is returned.
        synchronized (this) {
            if (peeirid.equals(TKRoomManager.getInstance().getMySelf().getPeerId())) {
                peeirid = "main";
            }
            TkSurfaceViewRenderer mSurfaceView = null;
            boolean isContant = false;
            if (rendererArrayList.size() > 0) {
                for (TkSurfaceViewRenderer sv : rendererArrayList.keySet()) {
                    if (sv != null) {
                        if ((TextUtils.isEmpty(rendererArrayList.get(sv)) && !rendererArrayList.containsValue(peeirid)) || peeirid.equals(rendererArrayList.get(sv))) {
                            isContant = true;
                            mSurfaceView = sv;
                            rendererArrayList.put(mSurfaceView, peeirid);
                            removeSelfFromParent(mSurfaceView);
                            if (mSurfaceView.getVisibility() != View.VISIBLE) {
                                mSurfaceView.setVisibility(View.VISIBLE);
                            }
                            onSetRadius(mSurfaceView, radius);
                            break;
                        }
                    }
                }
                if (mSurfaceView == null || !isContant) {
                    mSurfaceView = onCreateSurfaceView(context, peeirid);
                    if (mSurfaceView.getVisibility() != View.VISIBLE) {
                        mSurfaceView.setVisibility(View.VISIBLE);
                    }

                    onSetRadius(mSurfaceView, radius);
                }

            } else {
                mSurfaceView = onCreateSurfaceView(context, peeirid);
                if (mSurfaceView.getVisibility() != View.VISIBLE) {
                    mSurfaceView.setVisibility(View.VISIBLE);
                }
                onSetRadius(mSurfaceView, radius);
            }
            return mSurfaceView;
        }
    }

    /**
     * Clips the view to a rounded rectangle sized from the view's own width and height, whether
     * or not part of it is off-screen.
     */
    public void onSetRadius(View imageView, float radius) {
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle spans the whole view from its top-left corner, with the radius in
                // pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /**
     * Binds or rebinds a renderer to a peer and adds it to the cache if it is new; as in
     * getRenderer, the local user's id is stored as "main".
     */
    public void onPutPerrid(TkSurfaceViewRenderer surfaceView, String peerid) {
        if (peerid.equals(TKRoomManager.getInstance().getMySelf().getPeerId())) {
            peerid = "main";
        }
        rendererArrayList.put(surfaceView, peerid);
    }

    /**
     * 清除单个surfacevie绑定的peerid
     *
     * @param mSurfaceView 【要清除的renderer】
     */
    public void onClearSurfaceViewPeerid(TkSurfaceViewRenderer mSurfaceView) {
        if (mSurfaceView == null) {
            return;
        }
        // Clipping, outline and media-overlay z-order are reset for every renderer, including
        // those whose binding is kept below.
        mSurfaceView.setClipToOutline(false);
        mSurfaceView.setZOrderMediaOverlay(false);
        mSurfaceView.setOutlineProvider(null);
        // The view must be a cache key, because for an unknown view get returns null and equals
        // throws. Renderers bound to "main" or "teacher-video" keep their binding and parent; all
        // others are marked free and detached.
        if (!rendererArrayList.get(mSurfaceView).equals("main") && !rendererArrayList.get(mSurfaceView).equals("teacher-video")) {
            rendererArrayList.put(mSurfaceView, "");
            if (mSurfaceView.getParent() != null) {
                removeSelfFromParent(mSurfaceView);
            }
        }
    }

    /**
     * 将自身从父控件中剔除
     */
    public void removeSelfFromParent(View currentView) {
        if (currentView != null) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    parent.removeView(currentView);
                }
            }
        }
    }

    public void onClearAllSurfaceViewPeerid() {
        // Iterating keySet while each call puts "" for an existing key does not throw
        // ConcurrentModificationException, since replacing a value is not a structural change.
        for (TkSurfaceViewRenderer mSurfaceView : rendererArrayList.keySet()) {
            onClearSurfaceViewPeerid(mSurfaceView);
        }
    }

    /**
     * 创建SurfaceViewRenderer
     *
     * @param context 【context】
     */
    private TkSurfaceViewRenderer onCreateSurfaceView(Context context, String peerid) {
        // Built on the application context rather than the passed one, and each renderer gets its
        // own EGL context from EglBase.create().
        TkSurfaceViewRenderer mSurfaceView = new TkSurfaceViewRenderer(context.getApplicationContext());
        try {
            mSurfaceView.init(EglBase.create().getEglBaseContext(), null);
            // SCALE_ASPECT_FIT keeps the whole frame visible at its own aspect ratio, leaving
            // empty bands where the view's shape differs.
            mSurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            rendererArrayList.put(mSurfaceView, peerid);
        } catch (RuntimeException e) {
            // If init fails, the error is logged and the renderer is returned without being
            // cached, so the next request for this peer tries a new one.
            Log.e("TkVideoViewCatchUtils", "renderer init failed", e);
        }
        return mSurfaceView;
    }
}
