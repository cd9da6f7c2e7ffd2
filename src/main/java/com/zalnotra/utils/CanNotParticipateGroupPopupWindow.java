/*
 * Shows a draggable popup that tells the user why a group cannot be joined. The singleton is
 * driven by setPopVisibility, which stores the activity, anchor and text, then dismisses the
 * window or rebuilds and shows it. With empty text it lists the nicknames from GroupingNumsUtil's
 * low-version list, and otherwise it shows the given text as the title. Drag offsets reported by
 * the touch listener through onMove are stored and reapplied on the next show.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.MovePopupwindowTouchListener;
import com.zalnotra.tools.PopupWindowTools;
import com.zalnotra.tools.Tools;

public class CanNotParticipateGroupPopupWindow implements MovePopupwindowTouchListener.onMoveListener {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile CanNotParticipateGroupPopupWindow instance;
    private PopupWindow popupWindow;
    private View contentView;
    private Activity mActivity;
    private View mRootView;
    private MovePopupwindowTouchListener movePopupwindowTouchListener;
    private boolean isShow = false;
    private String mContent;
    private boolean isHaiping;
    private double moveX;
    private double movieY;
    private int offsetX;
    private int offsetY;

    private TextView tv_lower_version_tip, tv_power_version_tip, tv_power_version_tip_title, tv_lower_version_tip_title, tv_i_know;

    private CanNotParticipateGroupPopupWindow() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static CanNotParticipateGroupPopupWindow getInstance() {
        if (instance == null) {
            synchronized (CanNotParticipateGroupPopupWindow.class) {
                if (instance == null) {
                    instance = new CanNotParticipateGroupPopupWindow();
                }
            }
        }
        return instance;
    }

    public void resetInstance() {
        // Clears only the static reference, so the next getInstance builds a new object. This
        // object's window is left as it is.
        instance = null;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The isShow parameter hides the field of the same name. The values stored here are read by
     * initPopupWindow on the show path.
     */
    public void setPopVisibility(Activity activity, View rootview, boolean isShow, String content) {
        mRootView = rootview;
        mActivity = activity;
        mContent = content;
        if (!isShow) {
            // dismiss sets popupWindow to null, so the setTouchable(false) step only runs if a
            // window still exists afterwards.
            dismiss();
            if (popupWindow != null) {
                popupWindow.setTouchable(false);
            }
        } else {
            // The content view is inflated again on every show, so text changes take effect even
            // for a window that already exists.
            initPopupWindow();
            showPopupWindow(mRootView.getRootView());
            // Reapplies a position that movePopupWindow stored earlier, but only if one was set.
            if (moveX != 0 || movieY != 0) {
                movePopupWindow(mRootView.getRootView(), moveX, movieY, isHaiping);
            }
            // Restores where the user last dragged the window. onMove recorded these offsets.
            if (offsetX != 0 || offsetY != 0) {//移动窗口后
                PopupWindowTools.movePopupWindow(popupWindow, offsetX, offsetY);
            }
            popupWindow.setTouchable(true);
        }
        if (popupWindow != null) {
            popupWindow.update();
        }
    }

    private void initPopupWindow() {
        // Tablets and phones use different layouts, and the window size is taken from whichever
        // one is inflated.
        if (Tools.isPad(mActivity)) {
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.cannot_participate_group_popupwindow, null);
        } else {
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.cannot_participate_group_popupwindow_phone, null);
        }

        // 通过View的measure方法测量一个View的宽和高
        contentView.measure(0, 0);

        if (popupWindow == null) {
            // The size comes from measure(0,0), which is an unspecified measure spec, so the
            // window takes the content's natural size.
            popupWindow = new PopupWindow(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            // A new window needs a new drag listener, since the listener is built around a
            // particular PopupWindow.
            movePopupwindowTouchListener = null;
        }

        // A showing window is closed first so that its content view can be replaced and shown
        // again at the computed spot.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);//点击外部不关闭
        popupWindow.setTouchable(true);

        // The touch listener is created once per window and reports drags back through onMove.
        if (movePopupwindowTouchListener == null) {
            movePopupwindowTouchListener = new MovePopupwindowTouchListener(popupWindow, mActivity);
            movePopupwindowTouchListener.setOnMoveListener(this);
        }
        // The listener is attached to each newly inflated content view, even when the listener
        // object itself is reused.
        contentView.setOnTouchListener(movePopupwindowTouchListener);

        tv_lower_version_tip = (TextView) contentView.findViewById(R.id.tv_lower_version_tip);
        tv_power_version_tip = (TextView) contentView.findViewById(R.id.tv_power_version_tip);
        tv_power_version_tip_title = (TextView) contentView.findViewById(R.id.tv_power_version_tip_title);
        tv_lower_version_tip_title = (TextView) contentView.findViewById(R.id.tv_lower_version_tip_title);
        tv_i_know = (TextView) contentView.findViewById(R.id.tv_i_know);

        // Empty or null text selects the low-version list. Any other text is shown through
        // initDataStr.
        if (TextUtils.isEmpty(mContent)) {
            initData();
        } else {
            initDataStr();
        }
    }


    private void initDataStr() {

        // In this mode the custom text goes into the low-version title view, and the other tip
        // views are hidden.
        tv_lower_version_tip_title.setText(mContent);

        tv_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_lower_version_tip.setVisibility(View.GONE);
        tv_power_version_tip_title.setVisibility(View.GONE);
        tv_power_version_tip.setVisibility(View.GONE);
    }

    private void initData() {

        // The list must be non-null and non-empty, or both low-version views are hidden.
        if (GroupingNumsUtil.getLowVersionList() != null && GroupingNumsUtil.getLowVersionList().size() > 0) {
            tv_lower_version_tip.setVisibility(View.VISIBLE);
            String names = "";
            for (int i = 0; i < GroupingNumsUtil.getLowVersionList().size(); i++) {
                names += GroupingNumsUtil.getLowVersionList().get(i).getNickName() + "、";
            }
            // Each name is followed by the 、 separator, and the last one is cut off. For example,
            // A and B give A、B、 and then A、B.
            tv_lower_version_tip.setText(names.substring(0, names.length() - 1));
            tv_lower_version_tip.setVisibility(View.VISIBLE);
            tv_lower_version_tip_title.setVisibility(View.VISIBLE);
        } else {
            tv_lower_version_tip.setVisibility(View.GONE);
            tv_lower_version_tip_title.setVisibility(View.GONE);
        }

        // The power-version tip and its title are hidden in both content modes.
        tv_power_version_tip.setVisibility(View.GONE);
        tv_power_version_tip_title.setVisibility(View.GONE);


        tv_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showPopupWindow(View view) {
        isShow = true;
        // The content view is null only if showPopupWindow runs before any initPopupWindow.
        if (contentView == null) {
            initPopupWindow();
        }
        // Already showing, so it is neither repositioned nor shown twice.
        if (popupWindow.isShowing()) {
            return;
        }
        movePopupwindowTouchListener.setView(view);
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int parentX = location[0];
        int parentY = location[1];
        int parentW = view.getMeasuredWidth();
        int parentH = view.getMeasuredHeight();
        // Free space left over after placing the popup inside the anchor's measured size.
        int windowX = parentW - popupWindow.getWidth();
        int windowY = parentH - popupWindow.getHeight();

        if (mActivity != null && !mActivity.isFinishing()) {
            // Centred horizontally, one quarter of the free height down. For example, a 1000x800
            // anchor at (0,0) with a 400x200 popup is placed at (300,150). Nothing is shown for a
            // finishing Activity.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, parentX + (windowX / 2), parentY + (windowY / 4));
        }
    }

    public void dismiss() {
        isShow = false;
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Dropping the window means the next show builds a fresh one, along with a new drag
            // listener.
            popupWindow = null;
        }
    }

    /**
     * 移动窗口
     */
    private void movePopupWindow(View view, double moveX, double moveY, boolean isHaiping) {
        mRootView = view;
        this.moveX = moveX;
        this.movieY = moveY;
        this.isHaiping = isHaiping;
        // The arguments are stored in fields so that setPopVisibility can reapply the same move on
        // later shows.
        PopupWindowTools.movePopupWindow(popupWindow, view, moveX, moveY, isHaiping);
    }

    @Override
    public void onMove(int offsetX, int offsetY) {
        // Overwritten on every drag. Only the latest offsets are kept and used at the next show.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
