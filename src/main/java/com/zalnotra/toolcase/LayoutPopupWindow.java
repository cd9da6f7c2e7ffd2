package com.zalnotra.toolcase;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.tools.TKToast;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The classroom's layout choice under the title bar: videos on the right (0), in a row (1), the
 * speaker's video (2), all videos (3), videos on top (5) or below (6). The teacher's choice goes
 * to the room as "switchLayout" with the layout's number as nowLayout; layoutState is the layout
 * in use. No change is made during a group discussion.
 */
public class LayoutPopupWindow implements View.OnClickListener {

    private static volatile LayoutPopupWindow instance;

    public int layoutState = 1;
    private PopupWindow popupWindow;

    private static final int[] IDS = {R.id.tk_layout_video_right, R.id.tk_layout_video_row, R.id.tk_layout_speaker,
            R.id.tk_layout_all_video, R.id.tk_layout_video_top, R.id.tk_layout_video_down};
    private static final int[] STATES = {0, 1, 2, 3, 5, 6};

    private LayoutPopupWindow() {
    }

    public static LayoutPopupWindow getInstance() {
        if (instance == null) {
            synchronized (LayoutPopupWindow.class) {
                if (instance == null) {
                    instance = new LayoutPopupWindow();
                }
            }
        }
        return instance;
    }

    public void showPopupWindow(View anchor) {
        View content = LayoutInflater.from(anchor.getContext()).inflate(R.layout.tk_popup_layout, null);
        for (int i = 0; i < IDS.length; i++) {
            View entry = content.findViewById(IDS[i]);
            entry.setSelected(STATES[i] == layoutState);
            entry.setOnClickListener(this);
        }
        popupWindow = new PopupWindow(content, -2, -2, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /** The window that showPopupWindow opened, for its dismiss listener. */
    public PopupWindow getLayoutPopupWindow() {
        return popupWindow;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int state = layoutState;
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == v.getId()) {
                state = STATES[i];
            }
        }
        if (StartGroupingDataUtil.isDiscussioning) {
            TKToast.showToast(v.getContext(), R.string.tk_layout_toast_enable_3);
        } else if (TKUserUtil.mySelf_isTeacher() && state != layoutState) {
            layoutState = state;
            JSONObject data = new JSONObject();
            try {
                data.put("nowLayout", state);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TKRoomManager.getInstance().pubMsg("switchLayout", "switchLayout",
                    RoomPubMsgToIdUtil.getInstance().getToAll(), data, true, "ClassBegin", null);
        }
        dismiss();
    }
}
