/*
 * Works out the size and margins of a video window so that it fits a whiteboard area at a fixed
 * aspect ratio, with the leftover gaps split evenly on both sides. inscribe does the fit math and
 * coursewareRatio supplies the room's courseware ratio. screenLessThree applies the fit at once
 * from the container's LayoutParams and picks full-layout or split placement from the activity's
 * mLayoutState. reapplyEnlargeAfterLayout repeats the fit once real sizes exist, using the
 * on-screen positions of the whiteboard and students containers, and it writes new LayoutParams
 * only when they differ. Both paths cast the activity to TKBaseActivity.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;

/**
 * 帧对齐的一些工具
 */
public class VideoItemLayoutUtils {

    /**
     * Fits content of the given aspect ratio inside the container and returns width, height,
     * horizontal gap and vertical gap. If the container width scaled to the content ratio is
     * taller than the container, the height is pinned; otherwise the width is pinned. For example,
     * 800x400 at 4:3 gives 800*3/4=600>400, so w=533, h=400, gaps 133 and 0. A 400x400 container
     * gives w=400, h=300, gaps 0 and 50. Integer division truncates each step.
     */
    public static int[] inscribe(int containerWidth, int containerHeight, int contentWidth, int contentHeight) {
        // A content size of zero or less falls back to 4:3, which also keeps the divisions below
        // from dividing by zero.
        if (contentWidth <= 0 || contentHeight <= 0) {
            contentWidth = 4;
            contentHeight = 3;
        }
        int w, h;
        if (containerWidth * contentHeight / contentWidth > containerHeight) {
            w = containerHeight * contentWidth / contentHeight;
            h = containerHeight;
        } else {
            w = containerWidth;
            h = containerWidth * contentHeight / contentWidth;
        }
        int spaceW = Math.abs((containerWidth - w) / 2);
        int spaceH = (containerHeight - h) / 2;
        return new int[]{w, h, spaceW, spaceH};
    }

    /**
     * Rounds the room's width and height ratios to whole numbers. If either rounds to zero or
     * below, as 0.4 does, both fall back to 4:3.
     */
    private static int [] coursewareRatio()
    {
        int wid = (int) Math.round(RoomInfo.getInstance().getWid_ratio());
        int hid = (int) Math.round(RoomInfo.getInstance().getHid_ratio());
        if (wid <= 0 || hid <= 0 ) {
            wid = 4;
            hid = 3;
        }
        return new int [] {wid, hid};
    }

    /**
     * Sizes the video window from parent's LayoutParams at the courseware ratio when W is 0, and
     * from W by H at 4:3 otherwise, then sets its margins. parent must carry
     * RelativeLayout.LayoutParams.
     */
    public static void screenLessThree(Activity activity, VideoItemToMany videoItem, RelativeLayout parent,
        double whRatio, int W, int H, int outerLeftMargin) {
        int w, h, spaceW, spaceH;
        RelativeLayout.LayoutParams mRelLayoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();

        // Takes the parent's top margin, which serves as the vertical base in full layout.
        int xOffset = mRelLayoutParams.topMargin;
        if (W == 0) {
            int[] coursewareRatio = coursewareRatio();
            int[] containerInfo = inscribe(mRelLayoutParams.width, mRelLayoutParams.height,
                    coursewareRatio[0],
                    coursewareRatio[1]);

            w = containerInfo[0];
            h = containerInfo[1];
            spaceW = containerInfo[2];
            spaceH = containerInfo[3];
            int parentWidth = mRelLayoutParams.width;
            int parentHeight = mRelLayoutParams.height;
        } else {
            int[] sizeInfo = inscribe(W, H, 4, 3);  // 计算单个容器大小
            w = sizeInfo[0];
            h = sizeInfo[1];
            spaceW = sizeInfo[2];
            spaceH = sizeInfo[3];
        }

        RelativeLayout.LayoutParams relPar = new RelativeLayout.LayoutParams(w, h);
        final int LAYOUT_FULL = 1;
        int mLayoutState = ((TKBaseActivity) activity).mLayoutState;
        // Full layout is state 1. The left margin starts from the parent's actual left edge plus
        // the horizontal gap and subtracts outerLeftMargin and allMargin. For example, left 200,
        // gap 40, outer 20 and allMargin 10 give 210.
        if (mLayoutState == LAYOUT_FULL) {
            relPar.topMargin = xOffset + spaceH;
            int containerLeft = parent.getLeft();
            int desiredLeft = containerLeft + spaceW;
            relPar.leftMargin = desiredLeft - outerLeftMargin - TKBaseActivity.allMargin;
        } else {
            // Otherwise the position comes from the whiteboard's offset inside rel_students.
            // allMargin is used as the left value when rel_students is not found.
            int[] wbPos = resolveWbOffsetInStudents(parent, TKBaseActivity.allMargin);
            relPar.leftMargin = wbPos[0] + spaceW;
            relPar.topMargin = wbPos[1] + spaceH;
        }

        videoItem.setParentLayoutParams(relPar);
    }

    /**
     * Looks for rel_students in the subtree of parent's own parent and subtracts its margins from
     * the whiteboard's margins. For example, a whiteboard leftMargin of 300 and a rel_students
     * leftMargin of 100 give 200. Params without margins count as zero.
     */
    private static int[] resolveWbOffsetInStudents(RelativeLayout parent, int defaultLeft) {
        View relStudents = null;
        ViewParent pp = parent.getParent();
        if (pp instanceof View) {
            relStudents = ((View) pp).findViewById(R.id.rel_students);
        }
        RelativeLayout.LayoutParams wbLp = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        if (relStudents == null) {
            return new int[]{defaultLeft, wbLp.topMargin};
        }
        ViewGroup.LayoutParams sp = relStudents.getLayoutParams();
        int sL = 0;
        int sT = 0;
        if (sp instanceof ViewGroup.MarginLayoutParams) {
            sL = ((ViewGroup.MarginLayoutParams) sp).leftMargin;
            sT = ((ViewGroup.MarginLayoutParams) sp).topMargin;
        }
        return new int[]{wbLp.leftMargin - sL, wbLp.topMargin - sT};
    }

    /**
     * 挂到 rel_wb_container 的 ViewTreeObserver：待 rel_wb_container 与 rel_students 完成布局后，
     * 按两者在屏幕上的相对位置重算视频窗口的大小与偏移并写入 LayoutParams，之后移除监听。
     *
     * @param coursewareW 与 {@link #screenLessThree} 中 W 一致：为 0 时按课件宽高比内切，否则按 4:3。
     */
    public static void reapplyEnlargeAfterLayout(Activity activity,
                                                 VideoItemToMany videoItem,
                                                 RelativeLayout rel_wb_container,
                                                 View rel_students,
                                                 int coursewareW,
                                                 int unused) {
        // Any null argument returns before a listener is registered.
        if (activity == null || videoItem == null || rel_wb_container == null || rel_students == null) {
            return;
        }
        rel_wb_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // In full layout, or once the video has left SplitScreen or has no parent, the
                // listener removes itself without changing anything.
                if (((TKBaseActivity) activity).mLayoutState == 1) {
                    rel_wb_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                if (videoItem.videoState != VideoState.SplitScreen || videoItem.parent == null) {
                    rel_wb_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                int w = rel_wb_container.getWidth();
                int h = rel_wb_container.getHeight();
                // Until both views have real sizes, the listener stays registered and waits for a
                // later layout pass.
                if (w <= 0 || h <= 0 || rel_students.getWidth() <= 0) {
                    return;
                }

                // From here the listener runs at most once, because it is removed even when the
                // unchanged check below returns early.
                rel_wb_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] wbLoc = new int[2];
                int[] stuLoc = new int[2];
                rel_wb_container.getLocationOnScreen(wbLoc);
                rel_students.getLocationOnScreen(stuLoc);
                // Gives the whiteboard's offset within rel_students in screen pixels. A whiteboard
                // at x=350 and students at x=50 give 300.
                int stdLeft = wbLoc[0] - stuLoc[0];
                int stdTop = wbLoc[1] - stuLoc[1];

                int[] ratio = coursewareW == 0 ? coursewareRatio() : new int[]{4, 3};
                int[] sp = inscribe(w, h, ratio[0], ratio[1]);
                int newLeft = stdLeft + sp[2];
                int newTop = stdTop + sp[3];

                ViewGroup.LayoutParams pLp = videoItem.parent.getLayoutParams();
                if (pLp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) pLp;
                    // Skips the write when size and margins already match, so an identical layout
                    // is not applied again.
                    if (rlp.width == sp[0]
                            && rlp.height == sp[1]
                            && rlp.leftMargin == newLeft
                            && rlp.topMargin == newTop) {
                        return;
                    }
                }
                RelativeLayout.LayoutParams np = new RelativeLayout.LayoutParams(sp[0], sp[1]);
                np.leftMargin = newLeft;
                np.topMargin = newTop;
                videoItem.setParentLayoutParams(np);
            }
        });
    }

}
