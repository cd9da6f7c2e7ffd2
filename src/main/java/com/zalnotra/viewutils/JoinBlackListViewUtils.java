package com.zalnotra.viewutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.tools.Tools;

/**
 * The teacher's menu on a chat row's name: one button that puts the row's student on the room's
 * blacklist (the user's "inblacklist" property, for everyone), or takes them off it.
 */
public class JoinBlackListViewUtils {

    private static final String BLACKLIST = "inblacklist";
    private static final JoinBlackListViewUtils INSTANCE = new JoinBlackListViewUtils();

    private PopupWindow popupWindow;
    private TextView button;
    private View anchorView;
    private RoomUser user;
    private int currentPosition = -1;
    private boolean firstShow = true;

    public static JoinBlackListViewUtils getInstance() {
        return INSTANCE;
    }

    /** Builds the menu for the chat list; an open one is closed first. */
    public void initPop(Context context, RecyclerView recyclerView) {
        releaseView();
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 12, 24, 12);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#CC333333"));
        button.setOnClickListener(v -> {
            if (user != null) {
                TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                        BLACKLIST, !isInBlackList(user));
            }
            releaseView();
        });
        popupWindow = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Opens the menu under the row's name for the user of the row at position. */
    public void showPopViewWithAnchorView(View anchor, ViewGroup parent, int position, RoomUser peerUser) {
        if (popupWindow == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        firstShow = false;
        anchorView = anchor;
        user = peerUser;
        currentPosition = position;
        button.setText(isInBlackList(peerUser) ? R.string.tk_remove_black_list : R.string.tk_join_black_list);
        if (popupWindow.isShowing()) {
            popupWindow.update(anchor, -1, -1);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /** A touch outside the menu and its row's name closes the menu. */
    public void onTouchHide(MotionEvent ev) {
        if (!isShowing() || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            Rect rect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return;
            }
        }
        releaseView();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** True until the menu has been shown once. */
    public boolean isFirstShow() {
        return firstShow;
    }

    /** The chat row whose user the open menu acts on; -1 when closed. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void releaseView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        anchorView = null;
        user = null;
        currentPosition = -1;
    }

    private static boolean isInBlackList(RoomUser user) {
        return user != null && Tools.isTure(user.getProperties().get(BLACKLIST));
    }
}
