/*
 * Lays out participant video tiles across the pages of a ViewPager, six tiles per page, and
 * decides which streams play or stop depending on the page on screen. One shared instance holds
 * the adapter, the item list, the computed tile size and a map of delayed attach tasks.
 * initVideoViewPager does its real setup only after setOpenViewPager has enabled paging; before
 * that it stores just the context and device flags. onMeasureView fills stuWidth and stuHeight,
 * which addView and onCreateDian then use for margins. Adding an item puts a name placeholder on
 * its page at once and attaches the video view about half a second later; removal, re-layout and
 * destroy cancel those pending attaches, and onReaddAllView rebuilds every page from mlist.
 */
package com.zalnotra.ui.view.videoViewPage;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TkVideoViewCatchUtils;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.OnetoManyLayoutUtil;
import com.quarero.layout.TkVideoLeftAndRightLayout;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.tkwebrtc.RendererCommon;

/**
 * Registered as the pager's page-change listener in initVideoViewPager. Page selection only
 * records mCurrent; the streaming and indicator updates wait until scrolling settles.
 */
public class VideoViewPagerManager implements ViewPager.OnPageChangeListener {

    /**
     * Tiles per page. Page counts below are the ceiling of size / 6 with a minimum of one, so 0 to
     * 6 items give 1 page and 13 items give 3.
     */
    public static final int pageNumber = 6;
    /**
     * Adapter map keys are the page index followed by this suffix, so page 0 is "0PAGER_KEY".
     */
    public static final String PAGER_KEY = "PAGER_KEY";
    /**
     * Placeholder-layout keys follow the same pattern, such as "1PLACEHOLDER_KEY" for page 1.
     */
    public static final String PLACEHOLDER_KEY = "PLACEHOLDER_KEY";
    /**
     * pageNumMap keys and values are built from this prefix plus a number: the key holds the page
     * and the value holds a slot.
     */
    public static final String PAGER_NUM_KEY = "PAGER_NUM_KEY";
    private VideoViewPagerAdapter videoViewPagerAdapter;
    private ViewPager mViewPager;
    private Context mContext;
    private ArrayList<VideoItemToMany> mlist;
    /**
     * Records, per page, the slot given to the item most recently placed there. It is cleared by
     * onRemoveAllView, onReaddAllView and onDestroy.
     */
    private HashMap<String, String> pageNumMap = new HashMap<>();
    /**
     * Index of the selected page, set by onPageSelected. Only items on this page are allowed to
     * play video.
     */
    private int mCurrent = 0;
    /**
     * True only when paging was requested and the room type is 3; see setOpenViewPager.
     */
    private boolean isOpenViewPager;
    /**
     * Tile size from onMeasureView. It stays zero until the first positive measurement, and
     * onMeasureView uses that zero to tell a first sizing apart from a resize.
     */
    private int stuHeight, stuWidth;
    /**
     * Phone-only gaps, set to 8 and 6 by onMeasureView and subtracted from tile and placeholder
     * sizes.
     */
    private int marginNewHid, marginNewWid;
    private int wid_ratio, hid_ratio;
    private boolean isDevicePad;
    private int allMargin;
    /**
     * Left offset that centres the single pad row. addView recomputes it on every call.
     */
    private int parentLeft;
    /**
     * Holds one indicator dot per page, and no dots when there is only one page.
     */
    private LinearLayout rl_banner_dian;
    private static VideoViewPagerManager mInstance;
    private int toolBarHeight;
    private ArrayList<VideoItemToMany> videoItemToManies = new ArrayList<>();
    /**
     * Delayed attach tasks keyed by item. addView cancels an item's earlier task before it
     * schedules a new one, so each item has at most one entry. Entries leave when the task runs or
     * is cancelled, and while present they count as occupied slots on the item's page.
     */
    private final HashMap<VideoItemToMany, Runnable> pendingAddRunnables = new HashMap<>();

    /**
     * Throws if an instance already exists, so getInstance is the only way in. onDestroy clears
     * mInstance, which lets the next getInstance build a fresh manager.
     */
    private VideoViewPagerManager() {
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Lazily creates the single instance, re-checking inside the class lock.
     */
    public static VideoViewPagerManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoViewPagerManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoViewPagerManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Context, pad flag and margin are stored on every call. The adapter, list, ratios and
     * listener are set only while paging is open. The list reference is kept as is, so later
     * changes the caller makes to it are seen here.
     */
    public void initVideoViewPager(Context context,
                                   ViewPager mViewPager, LinearLayout rl_banner_dian,
                                   ArrayList<VideoItemToMany> mlist,
                                   int wid_ratio, int hid_ratio,
                                   int toolBarHeight) {
        this.mContext = context;
        this.isDevicePad = Tools.isPad(context);
        this.allMargin = TKBaseActivity.allMargin;
        if (!isOpenViewPager) {
            return;
        }
        videoViewPagerAdapter = new VideoViewPagerAdapter(context, mlist);
        this.mlist = mlist;
        this.wid_ratio = wid_ratio;
        this.rl_banner_dian = rl_banner_dian;
        this.hid_ratio = hid_ratio;
        this.toolBarHeight = toolBarHeight;
        // Measures before the pager is wired up, so the first addView already has a tile size to
        // work with.
        onMeasureView();
        this.mViewPager = mViewPager;
        // Keeps up to four pages on each side of the current one alive, so their layouts stay in
        // the adapter maps while off screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(videoViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Computes the tile size, using a 4:3 ratio when none was given. Pad example in a normal
     * layout: screen 2000x1200, allMargin 10, videoMargin 5 and six items. The height is 192 and
     * the width 256, but (256+10)*6=1596 exceeds 2000-40-400=1560, so the width becomes
     * 1560/6-10=250 and the height 187.
     */
    public void onMeasureView() {
        if (isOpenViewPager && mContext != null && mlist != null) {
            int width_ratio = wid_ratio > 0 ? wid_ratio : 4;
            int height_ratio = hid_ratio > 0 ? hid_ratio : 3;
            int newWidth;
            int newHeight;
            marginNewWid = 8;
            marginNewHid = 6;
            if (Tools.isPad(mContext)) {
                // The context must be a TKBaseActivity. Layout states 5 and 6 take the other
                // sizing branch.
                if (((TKBaseActivity) mContext).mLayoutState != 5 &&
                        ((TKBaseActivity) mContext).mLayoutState != 6) {
                    int leftWidth = TKBaseActivity.mScreenValueWidth / 5;
                    newHeight = (int) (TKBaseActivity.mScreenValueHeight * 16.0 / 100.0);
                    newWidth = newHeight * width_ratio / height_ratio;
                    // Clamped to 1..6, so an empty list never divides by zero and a row never
                    // holds more than six tiles.
                    int number = Math.max(1, Math.min(mlist.size(), 6));
                    if ((newWidth + 2 * TKBaseActivity.videoMargin) * number > TKBaseActivity.mScreenValueWidth - 4 * allMargin - leftWidth) {
                        newWidth = (TKBaseActivity.mScreenValueWidth - 4 * allMargin - leftWidth) / number - 2 * TKBaseActivity.videoMargin;
                        newHeight = newWidth * height_ratio / width_ratio;
                    }
                } else {
                    // In layout states 5 and 6 the width starts at 16% of the screen height. If
                    // the items plus one more tile would not fit the width, the space left after
                    // one tile is split six ways.
                    newWidth = (int) (TKBaseActivity.mScreenValueHeight * 16.0 / 100.0) * width_ratio / height_ratio;
                    if (TKBaseActivity.mScreenValueWidth - TKBaseActivity.allMargin * 4 <= (newWidth + 2 * TKBaseActivity.videoMargin) * (mlist.size() + 1)) {
                        newWidth = (TKBaseActivity.mScreenValueWidth - newWidth - TKBaseActivity.allMargin * 4) / 6 - TKBaseActivity.videoMargin * 2;
                    }
                    newHeight = newWidth * height_ratio / width_ratio;
                }
            } else {
                // On phones tiles are a third of the teacher tile's width. Example with no teacher
                // size, screen height 1080, toolbar 100 and allMargin 10:
                // videoHeight=(1080-100-40+6)/2-6=467 and videoWidth=622+8=630. That gives
                // newWidth=(630-20+8)/3=206 and newHeight=198*3/4+6=154.
                int videoWidth = TkVideoLeftAndRightLayout.getInstance().getTeaWidth();
                int videoHeight = TkVideoLeftAndRightLayout.getInstance().getTeaHeight();
                if (videoWidth <= 0 || videoHeight <= 0) {
                    videoHeight = (ScreenScale.getScreenHeight(mContext) - toolBarHeight - 4 * allMargin + marginNewHid) / 2 - marginNewHid;
                    videoWidth = videoHeight * width_ratio / height_ratio + marginNewWid;
                }
                newWidth = (videoWidth - allMargin * 2 + marginNewWid) / 3;
                newHeight = ((newWidth - marginNewWid) * height_ratio / width_ratio) + marginNewHid;
            }

            // Non-positive results are ignored and the previous size is kept.
            if (newWidth > 0 && newHeight > 0) {
                // a changed size requires laying out all video views again
                if (stuWidth > 0 && stuWidth != newWidth) {
                    this.stuWidth = newWidth;
                    this.stuHeight = newHeight;
                    // onReaddAllView calls onMeasureView again, but by then the width already
                    // matches, so this branch does not run a second time.
                    onReaddAllView();
                    return;
                }
                this.stuWidth = newWidth;
                this.stuHeight = newHeight;
            }
        }
    }

    /**
     * Compares the page count for the current list size with the count for addMlist, the expected
     * new size. Example: 6 going to 7 gives 1 to 2 pages, so the cached entries for page "1" are
     * dropped and the adapter rebuilds that page. The dots are recounted from mlist as it stands
     * at the time of the call.
     */
    public void notifyViewPagerAdapter(int addMlist) {
        synchronized (VideoViewPagerManager.class) {
            if (!isOpenViewPager) {
                return;
            }
            if (videoViewPagerAdapter != null) {
                int oldPageCount = 1, curPageCount = 1;
                // Ceiling division done with a modulo test; sizes up to six stay at one page.
                if (mlist.size() > VideoViewPagerManager.pageNumber) {
                    oldPageCount = mlist.size() % VideoViewPagerManager.pageNumber == 0 ? mlist.size() / VideoViewPagerManager.pageNumber : (mlist.size() / VideoViewPagerManager.pageNumber + 1);
                }
                if (addMlist > VideoViewPagerManager.pageNumber) {
                    curPageCount = addMlist % VideoViewPagerManager.pageNumber == 0 ? addMlist / VideoViewPagerManager.pageNumber : (1 + addMlist / VideoViewPagerManager.pageNumber);
                }

                if (oldPageCount != curPageCount) {
                    if (oldPageCount < curPageCount) {
                        videoViewPagerAdapter.getVideoRootMap().remove(oldPageCount + PAGER_KEY);
                        videoViewPagerAdapter.getVideoMap().remove(oldPageCount + PAGER_KEY);
                        videoViewPagerAdapter.getPlaceRootMap().remove(oldPageCount + PLACEHOLDER_KEY);
                    }
                    videoViewPagerAdapter.notifyDataSetChanged();
                    onMeasureView();
                    onCreateDian(((TKBaseActivity) mContext).mLayoutState);
                }
                videoViewPagerAdapter.getPlaceRootMap();
            }
        }
    }

    /**
     * Finds the page whose video layout directly contains parent. The stream plays, keyed by mId,
     * only if that page is current; otherwise it stops, keyed by id. If no page matches, the
     * stream is stopped only when the last page's layout exists.
     */
    public void onPlayVideo(String mId, RelativeLayout parent, String id, TkSurfaceViewRenderer mWarpVideoView) {
        for (int i = 0; i < videoViewPagerAdapter.getCount(); i++) {
            RelativeLayout rl_item = (RelativeLayout) videoViewPagerAdapter.getVideoMap().get(i + PAGER_KEY);
            if (rl_item != null) {
                if (rl_item == parent.getParent()) {
                    if (i == mCurrent) {
                        TKRoomManager.getInstance().playVideo(mId, mWarpVideoView, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    } else {
                        TKRoomManager.getInstance().unPlayVideo(id);
                    }
                    break;
                } else if (rl_item != parent.getParent() && i == videoViewPagerAdapter.getCount() - 1) {
                    TKRoomManager.getInstance().unPlayVideo(id);
                }
            }

        }
    }

    /**
     * Places the item in the first page with a free slot out of six. It builds a name placeholder
     * there at once and, for items in the default state, schedules the video view to attach 500 ms
     * later. If every page is full, nothing is placed.
     */
    public void addView(VideoItemToMany videoItemToMany) {
        synchronized (VideoViewPagerManager.class) {
            // Cancelling first means a re-added item neither leaves two timers behind nor counts
            // against its own page.
            cancelPendingAdd(videoItemToMany);
            if (isDevicePad) {
                if (((TKBaseActivity) mContext).mLayoutState == 5 ||
                        ((TKBaseActivity) mContext).mLayoutState == 6) {
                    this.parentLeft = 2 * TKBaseActivity.videoMargin;
                } else {
                    // Centres the row on pads outside layout states 5 and 6. Example: width 2000,
                    // allMargin 10, stuWidth 250, videoMargin 5 and four items give
                    // (2000-400-40-266*4)/2=248.
                    this.parentLeft = (TKBaseActivity.mScreenValueWidth - TKBaseActivity.mScreenValueWidth / 5 - allMargin * 4 - (stuWidth + 2 * TKBaseActivity.videoMargin) * Math.min(mlist.size(), 6)) / 2;
                }
            }
            for (int j = 0; j < videoViewPagerAdapter.getCount(); j++) {
                RelativeLayout mRootLayout = (RelativeLayout) videoViewPagerAdapter.getVideoMap().get(j + PAGER_KEY);
                RelativeLayout mPlaceLayout = (RelativeLayout) videoViewPagerAdapter.getPlaceRootMap().get(j + PLACEHOLDER_KEY);
                // A page the pager has not built yet is instantiated here so its layouts exist in
                // the maps, and both maps are then read again.
                if (mRootLayout == null) {
                    videoViewPagerAdapter.instantiateItem(mViewPager, j);
                    mRootLayout = (RelativeLayout) videoViewPagerAdapter.getVideoMap().get(j + PAGER_KEY);
                    mPlaceLayout = (RelativeLayout) videoViewPagerAdapter.getPlaceRootMap().get(j + PLACEHOLDER_KEY);
                    videoViewPagerAdapter.notifyDataSetChanged();
                }
                // slots already taken on this page, including views still waiting to be attached
                int effectiveChildCount = mRootLayout.getChildCount()+ countPendingOnPage(j) + countNonDefultOnPage(j, videoItemToMany);
                // Non-default items only get a placeholder and are never children of the root
                // layout, so they must be counted separately. Example: 3 attached, 1 pending and 1
                // non-default item on the page give 5, and this item takes slot 5.
                if (effectiveChildCount < 6) {
                    String mId = videoItemToMany.peerid;
                    String id = null;

                    // A peerid such as "a:b" splits into user "a" and stream id "b". Without a
                    // colon id stays null and the two-argument playVideo is used.
                    if (videoItemToMany.peerid.contains(":")) {
                        mId = videoItemToMany.peerid.substring(0, videoItemToMany.peerid.indexOf(":"));
                        id = videoItemToMany.peerid.substring(videoItemToMany.peerid.indexOf(":") + 1, videoItemToMany.peerid.length());
                    }

                    // With audio isolation on in the item's activity, a student who is not the
                    // teacher stops the audio of any user whose role is not 0.
                    if (!TKUserUtil.mySelf_isTeacher()) {
                        if (videoItemToMany.role != 0 && ((OneToManyActivity) videoItemToMany.parent.getContext()).isAudioIsolation) {
                            if (TKUserUtil.mySelf_isStudent()) {
                                TKRoomManager.getInstance().unPlayAudio(mId);
                            }
                        }
                    }
                    // Video plays only on the current page. In speed mode, non-teachers also stop
                    // other users whose role is not 0, but never their own stream.
                    if (j != mCurrent) {
                        TKRoomManager.getInstance().unPlayVideo(mId, id);
                    } else if (mContext instanceof OneToManyActivity && ((OneToManyActivity) mContext).speedModelChecked
                            && !TKUserUtil.mySelf_isTeacher() && videoItemToMany.role != 0
                            && !mId.equals(TKUserUtil.mySelf_peerId())) {
                        TKRoomManager.getInstance().unPlayVideo(mId, id);
                    } else {
                        if (TextUtils.isEmpty(id))
                            TKRoomManager.getInstance().playVideo(mId, videoItemToMany.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                        else
                            TKRoomManager.getInstance().playVideo(mId, videoItemToMany.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, id);
                    }
                    // The page and slot drive the layout math below. The slot is also stored as
                    // the parent view's tag.
                    videoItemToMany.page = j;
                    videoItemToMany.number = effectiveChildCount;
                    videoItemToMany.parent.setTag(videoItemToMany.number);
                    TextView textView = new TextView(mContext);
                    textView.setBackgroundResource(R.drawable.tk_bg_000000_4_);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMaxLines(1);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(mContext.getResources().getColor(R.color.white));
                    textView.setTextSize(18);
                    if (!TextUtils.isEmpty(videoItemToMany.peerid)) {
                        String userId = DoubleShotUtils.getInstance().getUserId(videoItemToMany, true);
                        RoomUser roomUser = TKRoomManager.getInstance().getUser(userId);
                        if (roomUser != null) {
                            textView.setText(roomUser.getNickName());
                        }
                    }
                    textView.setVisibility(View.GONE);
                    // The placeholder is added before its params are read, because
                    // RelativeLayout.addView supplies the RelativeLayout.LayoutParams that the
                    // cast on the next line needs.
                    mPlaceLayout.addView(textView);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.width = stuWidth - (isDevicePad ? 0 : marginNewWid);
                    layoutParams.height = stuHeight - (isDevicePad ? 0 : marginNewHid);
                    // Pads use one row, with x = slot*(stuWidth+2*videoMargin)+parentLeft. Phones
                    // use three columns: slot 4 with stuWidth 206 and allMargin 10 sits in column
                    // 1 at x=(206+10-4)*1=212.
                    layoutParams.leftMargin = isDevicePad ?
                            videoItemToMany.number * stuWidth + parentLeft + videoItemToMany.number * 2 * TKBaseActivity.videoMargin :
                            (stuWidth + allMargin - marginNewWid / 2) * (videoItemToMany.number % 3);
                    // Phone rows step by the ratio-derived tile height plus marginNewHid. With
                    // stuWidth 206 and 4:3 that is 154, so slot 4 (row 1) gets 154+3=157. Pads
                    // always get 3.
                    layoutParams.topMargin = (isDevicePad ? 0 : ((stuWidth - marginNewWid) * (hid_ratio > 0 ? hid_ratio : 3) / (wid_ratio > 0 ? wid_ratio : 4) + marginNewHid) * (videoItemToMany.number / 3)) + marginNewHid / 2;
                    textView.setPadding(20, 10, 10, 20);
                    textView.setLayoutParams(layoutParams);
                    pageNumMap.put(PAGER_NUM_KEY + j, PAGER_NUM_KEY + videoItemToMany.number);
                    // A non-default item only shows its placeholder and is not attached; for
                    // default items the placeholder stays hidden behind the video.
                    if (videoItemToMany.videoState != VideoState.defult) {
                        textView.setVisibility(View.VISIBLE);
                        return;
                    }
                    RelativeLayout finalMRootLayout = mRootLayout;
                    // attach the video view to the page later, unless cancelled or no longer in the default state
                    Runnable delayedAdd = new Runnable() {
                        @Override
                        public void run() {
                            // The task removes its own entry first, so the item stops counting as
                            // pending whether or not it attaches.
                            pendingAddRunnables.remove(videoItemToMany);
                            if (videoItemToMany.videoState != VideoState.defult) {
                                return;
                            }
                            // In layout states 2 and 3 the view is not moved, so it stays wherever
                            // it currently is.
                            if (((TKBaseActivity) mContext).mLayoutState != 2 && ((TKBaseActivity) mContext).mLayoutState != 3) {
                                // A view can have only one parent, so it is detached before being
                                // added; Android throws otherwise.
                                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(videoItemToMany.parent);
                                finalMRootLayout.addView(videoItemToMany.parent);
                                if (videoItemToMany.sf_video != null) {
                                    // Clears the surface's overlay and on-top flags so it draws in
                                    // normal order with the page's other views.
                                    videoItemToMany.sf_video.setZOrderMediaOverlay(false);
                                    videoItemToMany.sf_video.setZOrderOnTop(false);
                                }
                                OnetoManyLayoutUtil.videoLayout(videoItemToMany, stuWidth, stuHeight);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoItemToMany.parent.getLayoutParams();
                                layoutParams.leftMargin = isDevicePad ?
                                        videoItemToMany.number * stuWidth + videoItemToMany.number * 2 * TKBaseActivity.videoMargin + parentLeft :
                                        (stuWidth + allMargin - marginNewWid / 2) * (videoItemToMany.number % 3);
                                // Video rows step by the full stuHeight, with no half-gap offset
                                // like the placeholder's.
                                layoutParams.topMargin = (isDevicePad ? 0 : (stuHeight) * (videoItemToMany.number / 3));
                                videoItemToMany.parent.setLayoutParams(layoutParams);
                            }
                        }
                    };
                    pendingAddRunnables.put(videoItemToMany, delayedAdd);
                    // Runs on the pager's handler after 500 ms. The break stops the search once a
                    // page has taken the item.
                    mViewPager.postDelayed(delayedAdd, 500);
                    break;
                }
            }
        }
    }

    /**
     * Relies on addView setting page before scheduling, so each pending item is counted on its own
     * page.
     */
    private int countPendingOnPage(int page) {
        int count = 0;
        for (VideoItemToMany v : pendingAddRunnables.keySet()) {
            if (v.page == page) count++;
        }
        return count;
    }

    /**
     * Skips the item being placed so its earlier state does not take a slot from itself; returns 0
     * when there is no list.
     */
    private int countNonDefultOnPage(int page, VideoItemToMany excluded) {
        if (mlist == null) return 0;
        int count = 0;
        for (VideoItemToMany v : mlist) {
            if (v == excluded) continue;
            if (v.page == page && v.videoState != VideoState.defult) count++;
        }
        return count;
    }

    /**
     * Drops the map entry even when there is no pager to unschedule the task from.
     */
    private void cancelPendingAdd(VideoItemToMany videoItemToMany) {
        Runnable r = pendingAddRunnables.remove(videoItemToMany);
        if (r != null && mViewPager != null) {
            mViewPager.removeCallbacks(r);
        }
    }

    private void cancelAllPendingAdds() {
        if (mViewPager != null) {
            for (Runnable r : pendingAddRunnables.values()) {
                mViewPager.removeCallbacks(r);
            }
        }
        pendingAddRunnables.clear();
    }

    /**
     * Moves every attached video view into mTeaLayout, or only detaches it when mTeaLayout is
     * null, and empties the placeholder layouts. Items whose attach was still pending are moved
     * into mTeaLayout as well. The snapshot is taken first because cancelAllPendingAdds clears the
     * map.
     */
    public void onRemoveAllView(RelativeLayout mTeaLayout) {
        synchronized (VideoViewPagerManager.class) {
            ArrayList<VideoItemToMany> snapshot = new ArrayList<>(pendingAddRunnables.keySet());
            cancelAllPendingAdds();
            pageNumMap.clear();
            for (int i = 0; i < videoViewPagerAdapter.getCount(); i++) {
                RelativeLayout rl_item = (RelativeLayout) videoViewPagerAdapter.getVideoMap().get(i + PAGER_KEY);
                if (rl_item != null) {
                    int count = rl_item.getChildCount();
                    // The child count is read up front and child 0 is taken each time, because
                    // every removal shifts the remaining children down.
                    for (int z = 0; z < count; z++) {
                        View view = rl_item.getChildAt(0);
                        rl_item.removeView(view);
                        if (mTeaLayout != null) {
                            mTeaLayout.addView(view);
                        }
                    }
                    ((RelativeLayout) videoViewPagerAdapter.getPlaceRootMap().get(i + PLACEHOLDER_KEY)).removeAllViews();
                }
            }
            if (mTeaLayout != null) {
                for (VideoItemToMany itemToMany : snapshot) {
                    TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(itemToMany.parent);
                    mTeaLayout.addView(itemToMany.parent);
                }
            }
        }
    }

    /**
     * Remeasures, cancels timers and empties every page, then runs addView for the items in list
     * order. Items therefore fill page 0's six slots before page 1: eight default items land in
     * page 0 slots 0-5 and page 1 slots 0-1, counted through the pending map while their attaches
     * wait.
     */
    public void onReaddAllView() {
        synchronized (VideoViewPagerManager.class) {
            onMeasureView();
            cancelAllPendingAdds();
            pageNumMap.clear();
            if (videoViewPagerAdapter == null) {
                return;
            }
            for (int i = 0; i < videoViewPagerAdapter.getCount(); i++) {
                RelativeLayout mRootLayout = (RelativeLayout) videoViewPagerAdapter.getVideoMap().get(i + PAGER_KEY);
                if (mRootLayout != null) {
                    mRootLayout.removeAllViews();
                }
                RelativeLayout mPlaceLayout = (RelativeLayout) videoViewPagerAdapter.getPlaceRootMap().get(i + PLACEHOLDER_KEY);
                if (mPlaceLayout != null) {
                    mPlaceLayout.removeAllViews();
                }
            }

            // Resets page and slot first so the slot counters no longer see the old placement.
            for (int i = 0; i < mlist.size(); i++) {
                mlist.get(i).page = -1;
                mlist.get(i).number = -1;
            }
            for (int i = 0; i < mlist.size(); i++) {
                addView(mlist.get(i));
            }
        }
    }

    /**
     * Attaches to an explicit page on the next loop turn, reusing the slot already stored in the
     * item's number; the number argument only picks which placeholder to hide. It does nothing
     * when the page layout is missing or already holds six children.
     */
    public void addView(final VideoItemToMany videoItemToMany, int current, final int number) {
        synchronized (VideoViewPagerManager.class) {
            final RelativeLayout mRootLayout = (RelativeLayout) videoViewPagerAdapter.getVideoMap().get(current + PAGER_KEY);
            RelativeLayout mPlaceLayout = (RelativeLayout) videoViewPagerAdapter.getPlaceRootMap().get(current + PLACEHOLDER_KEY);
            if (mRootLayout == null) {
                return;
            }
            if (mRootLayout.getChildCount() < 6) {
                videoItemToMany.parent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoItemToMany.videoState != VideoState.defult) {
                            return;
                        }
                        if (((TKBaseActivity) mContext).mLayoutState != 3 && ((TKBaseActivity) mContext).mLayoutState != 2) {
                            // Only moves a view that currently has a parent, and only while paging
                            // is open.
                            if (isOpenViewPager() && videoItemToMany.parent.getParent() != null) {
                                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(videoItemToMany.parent);
                                mRootLayout.addView(videoItemToMany.parent);
                                if (videoItemToMany.sf_video != null) {
                                    videoItemToMany.sf_video.setZOrderMediaOverlay(false);
                                    videoItemToMany.sf_video.setZOrderOnTop(false);
                                }
                                OnetoManyLayoutUtil.videoLayout(videoItemToMany, stuWidth, stuHeight);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoItemToMany.parent.getLayoutParams();
                                layoutParams.leftMargin = isDevicePad ?
                                        videoItemToMany.number * stuWidth + videoItemToMany.number * 2 * TKBaseActivity.videoMargin + parentLeft :
                                        (stuWidth + allMargin - marginNewWid / 2) * (videoItemToMany.number % 3);
                                layoutParams.topMargin = (isDevicePad ? 0 : stuHeight * (videoItemToMany.number / 3));
                                videoItemToMany.parent.setLayoutParams(layoutParams);
                            }
                        }
                    }
                });
                String mId = videoItemToMany.peerid;
                if (videoItemToMany.peerid.contains(":")) {
                    mId = videoItemToMany.peerid.substring(0, videoItemToMany.peerid.indexOf(":"));
                }
                // Unlike the other addView, this stops the audio for students whenever isolation
                // is on, without checking role or teacher status.
                boolean audioIsolation = ((OneToManyActivity) videoItemToMany.parent.getContext()).isAudioIsolation;
                if (audioIsolation) {
                    if (TKUserUtil.mySelf_isStudent()) {
                        TKRoomManager.getInstance().unPlayAudio(mId);
                    }
                }
                if (mPlaceLayout.getChildAt(number) != null) {
                    mPlaceLayout.getChildAt(number).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the visibility of one placeholder; it does nothing when the page or the child index is
     * missing.
     */
    public void onShowPlaceView(int current, int number, int visibility) {
        RelativeLayout mPlaceLayout = (RelativeLayout) videoViewPagerAdapter.getPlaceRootMap().get(current + PLACEHOLDER_KEY);
        if (mPlaceLayout != null) {
            if (mPlaceLayout.getChildAt(number) != null) {
                mPlaceLayout.getChildAt(number).setVisibility(visibility);
            }
        }
    }

    /**
     * Marks the item removed, drops it from the list and, when the page count shrinks, discards
     * the cached layouts for the page that no longer exists. Example: 7 down to 6 items gives 2 to
     * 1 pages, so the "1" entries go. It then rebuilds every page.
     */
    public void removeVideo(VideoItemToMany videoItemToMany) {
        synchronized (VideoViewPagerManager.class) {
            cancelPendingAdd(videoItemToMany);
            int oldPageCount = 1, curPageCount;
            if (mlist.size() > VideoViewPagerManager.pageNumber) {
                oldPageCount = mlist.size() % VideoViewPagerManager.pageNumber == 0 ?
                        mlist.size() / VideoViewPagerManager.pageNumber : (mlist.size() / VideoViewPagerManager.pageNumber + 1);
            }
            // Set before anything else runs, so a delayed or posted attach for this item sees the
            // non-default state and skips.
            videoItemToMany.videoState = VideoState.remove;
            mlist.remove(videoItemToMany);
            curPageCount = 1;
            if (mlist.size() > VideoViewPagerManager.pageNumber) {
                curPageCount = mlist.size() % VideoViewPagerManager.pageNumber == 0 ?
                        mlist.size() / VideoViewPagerManager.pageNumber : (1 + mlist.size() / VideoViewPagerManager.pageNumber);
            }
            if (curPageCount != oldPageCount) {
                if (curPageCount < oldPageCount) {
                    videoViewPagerAdapter.getVideoRootMap().remove(curPageCount + PAGER_KEY);
                    videoViewPagerAdapter.getVideoMap().remove(curPageCount + PAGER_KEY);
                    videoViewPagerAdapter.getPlaceRootMap().remove(curPageCount + PLACEHOLDER_KEY);
                }
                videoViewPagerAdapter.notifyDataSetChanged();
                onCreateDian(((TKBaseActivity) mContext).mLayoutState);
            }
            onReaddAllView();
        }
    }

    /**
     * Keeps one dot per page, or none for a single page, removing dots from the front or appending
     * new ones. A dot added to an empty container gets the drawable that onPageScrollStateChanged
     * uses for the current page.
     */
    public void onCreateDian(int mLayoutState) {
        int count = 1;
        if (mlist.size() > VideoViewPagerManager.pageNumber) {
            if (mlist.size() % VideoViewPagerManager.pageNumber == 0) {
                count = mlist.size() / VideoViewPagerManager.pageNumber;
            } else {
                count = mlist.size() / VideoViewPagerManager.pageNumber + 1;
            }
        }
        if (count == 1) {
            count = 0;
        }
        int dianNum = rl_banner_dian.getChildCount();
        if (dianNum > count) {
            for (int i = 0; i < dianNum - count; i++) {
                rl_banner_dian.removeView(rl_banner_dian.getChildAt(0));
            }
        } else {
            for (int i = 0; i < count - dianNum; i++) {
                ImageView image = new ImageView(mContext);
                image.setImageResource(rl_banner_dian.getChildCount() == 0 ? R.drawable.bg_9_fff_9 : R.drawable.bg_4_fff_9);
                rl_banner_dian.addView(image);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenScale.getScaleValueByWidth(mContext, 6), ScreenScale.getScaleValueByWidth(mContext, 6));
                // Remeasures before each new dot so its top margin uses the current tile height.
                onMeasureView();
                // Phones in layout states 0 and 1 place the dots below two rows of tiles; every
                // other case places them below one row.
                if (!isDevicePad && (mLayoutState == 1 || mLayoutState == 0)) {
                    layoutParams.topMargin = stuHeight * 2 + ScreenScale.getScaleValueByWidth(mContext, 6);
                } else {
                    layoutParams.topMargin = stuHeight + ScreenScale.getScaleValueByWidth(mContext, 6);
                }
                layoutParams.leftMargin = layoutParams.rightMargin = ScreenScale.getScaleValueByWidth(mContext, 5);
                image.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public ArrayList<VideoItemToMany> getMlist() {
        return mlist;
    }

    @Override
    public void onPageSelected(int position) {
        // Only records the page here; the streams switch once scrolling reaches idle.
        mCurrent = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle state. If the page stored under key size-1 has not been measured
        // yet, the adapter is refreshed.
        if (state == 0) {
            if (videoViewPagerAdapter != null
                    && videoViewPagerAdapter.getVideoRootMap() != null
                    && !videoViewPagerAdapter.getVideoRootMap().isEmpty()
                    && videoViewPagerAdapter.getVideoRootMap().get(videoViewPagerAdapter.getVideoRootMap().size() - 1 + PAGER_KEY) != null
                    && (((View) videoViewPagerAdapter.getVideoRootMap().get(videoViewPagerAdapter.getVideoRootMap().size() - 1 + PAGER_KEY)).getMeasuredWidth() == 0
                    || ((View) videoViewPagerAdapter.getVideoRootMap().get(videoViewPagerAdapter.getVideoRootMap().size() - 1 + PAGER_KEY)).getMeasuredHeight() == 0)) {
                videoViewPagerAdapter.notifyDataSetChanged();
            }
            // Stops every default item in the current page's list range (page 1 covers indices 6
            // to 11) before deciding which ones to restart.
            for (int j = mCurrent * VideoViewPagerManager.pageNumber; j < Math.min(mlist.size(), (mCurrent + 1) * VideoViewPagerManager.pageNumber); j++) {
                if (mlist.get(j).videoState == VideoState.defult) {
                    TKRoomManager.getInstance().unPlayVideo(mlist.get(j).peerid, DoubleShotUtils.getInstance().getUserId(mlist.get(j), false));
                }
            }
            for (int i = mCurrent * VideoViewPagerManager.pageNumber; i < Math.min(mlist.size(), (mCurrent + 1) * VideoViewPagerManager.pageNumber); i++) {
                if (mlist.get(i).videoState == VideoState.defult) {
                    boolean speedModelChecked = false;
                    if (mContext instanceof OneToManyActivity) {
                        speedModelChecked = ((OneToManyActivity) mContext).speedModelChecked;
                    }
                    // The same speed-mode rule as addView: non-teachers keep only their own stream
                    // among users whose role is not 0.
                    if (speedModelChecked && !TKUserUtil.mySelf_isTeacher()) {
                        if (mlist.get(i).role != 0) {
                            if (!DoubleShotUtils.getInstance().getUserId(mlist.get(i), true).equals(TKUserUtil.mySelf_peerId())) {
                                TKRoomManager.getInstance().unPlayVideo(mlist.get(i).peerid, DoubleShotUtils.getInstance().getUserId(mlist.get(i), false));
                                continue;
                            }
                        }
                    }
                    String id = mlist.get(i).peerid;
                    if (id.contains(":")) {
                        id = id.substring(0, id.indexOf(":"));
                    }
                    RoomUser roomUser = TKRoomManager.getInstance().getUser(id);
                    // Restarts video only for users whose publish state is 2 or 3, and swaps the
                    // back image for the surface.
                    if (roomUser != null && (roomUser.getPublishState() == 2
                            || roomUser.getPublishState() == 3)) {
                        if (mlist.get(i).sf_video != null) {
                            mlist.get(i).sf_video.setVisibility(View.VISIBLE);
                        }
                        mlist.get(i).img_video_back.setVisibility(View.GONE);
                        TKRoomManager.getInstance().playVideo(mlist.get(i).peerid, mlist.get(i).sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    }
                }
            }
            // Highlights the dot at the current page index and resets all the others.
            for (int j = 0; j < rl_banner_dian.getChildCount(); j++) {
                (((ImageView) rl_banner_dian.getChildAt(j))).setImageResource(j == mCurrent ? R.drawable.bg_9_fff_9 : R.drawable.bg_4_fff_9);
            }
        }
    }

    public int getmCurrent() {
        return mCurrent;
    }

    /**
     * Zero until onMeasureView first gets a positive size.
     */
    public int getStuWidth() {
        return stuWidth;
    }

    public boolean isOpenViewPagerSelf() {
        return isOpenViewPager;
    }

    public boolean isOpenViewPager() {
        return isOpenViewPager;
    }

    /**
     * Paging stays off unless the room type is 3, whatever value is passed.
     */
    public void setOpenViewPager(boolean openViewPager) {
        isOpenViewPager = openViewPager
                && RoomInfo.getInstance().getRoomType() == 3;
    }

    /**
     * Cancels timers before the list is cleared, and notifies the adapter while it is still
     * reachable. Clearing mInstance lets getInstance create a new manager.
     */
    public void onDestroy() {
        this.pageNumMap.clear();
        cancelAllPendingAdds();
        if (mlist != null) {
            mlist.clear();
        }
        if (videoViewPagerAdapter != null) {
            videoViewPagerAdapter.notifyDataSetChanged();
        }
        mlist = null;
        if (videoViewPagerAdapter != null) {
            videoViewPagerAdapter.onDestroy();
        }
        videoViewPagerAdapter = null;
        mInstance = null;
    }

    public void setVideoViewList(ArrayList<VideoItemToMany> videoViewList) {
        this.videoItemToManies = videoViewList;
    }

    /**
     * Rebuilds the dots from scratch. "CoursewareDown" maps to layout state 5, "VideoDown" to 6
     * and anything else to 1; action must not be null.
     */
    public void onRefreshDianView(String action) {
        rl_banner_dian.removeAllViews();
        onCreateDian(action.equals("CoursewareDown") ? 5
                : action.equals("VideoDown") ? 6 : 1);
    }

}
