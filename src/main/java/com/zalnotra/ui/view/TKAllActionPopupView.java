package com.zalnotra.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The teacher's control menu of the title bar, for the whole class: mute and unmute all, a reward
 * for all, all off the stage, the videos put back in place after a drag, and the switch that lets
 * every student turn the pages (sent to the room as "allTurnPage"). In a one-to-one room only the
 * reward, the videos and the pages stay.
 */
public class TKAllActionPopupView extends PopupWindow implements View.OnClickListener {

    public interface OnTKAllActionItemClickListener {
        void onAllMute();

        void onAllUnMute();

        void onAllGift();

        void onAllDown();

        void onVideoReset();
    }

    private final View llMute;
    private final View llUnMute;
    private final View llDown;
    private final View llVideoReset;
    private final CheckBox cbTurnPage;
    private OnTKAllActionItemClickListener listener;

    public TKAllActionPopupView(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.tk_popup_all_action, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        View view = getContentView();
        llMute = view.findViewById(R.id.ll_all_mute);
        llUnMute = view.findViewById(R.id.ll_all_unmute);
        llDown = view.findViewById(R.id.ll_all_down);
        llVideoReset = view.findViewById(R.id.ll_video_reset);
        cbTurnPage = view.findViewById(R.id.cb_all_turn_page);
        for (View item : new View[]{llMute, llUnMute, view.findViewById(R.id.ll_all_gift), llDown, llVideoReset}) {
            item.setOnClickListener(this);
        }
        cbTurnPage.setChecked(PagesViewTemp.allTurnPage);
        cbTurnPage.setOnClickListener(this);
        setIsVideoDrag(false);
    }

    public void setTKAllActionItemClickListener(OnTKAllActionItemClickListener listener) {
        this.listener = listener;
    }

    public void setOneToOneUI() {
        llMute.setVisibility(View.GONE);
        llUnMute.setVisibility(View.GONE);
        llDown.setVisibility(View.GONE);
    }

    /** Whether a video was dragged out of its place, so that putting them back means something. */
    public void setIsVideoDrag(boolean isVideoDrag) {
        llVideoReset.setEnabled(isVideoDrag);
        llVideoReset.setAlpha(isVideoDrag ? 1f : 0.4f);
    }

    public void setAllTurnPageState(boolean allTurnPage) {
        cbTurnPage.setChecked(allTurnPage);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_all_turn_page) {
            JSONObject data = new JSONObject();
            try {
                data.put("allTurnPage", cbTurnPage.isChecked());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TKRoomManager.getInstance().pubMsg("allTurnPage", "allTurnPage", RoomPubMsgToIdUtil.getInstance().getToAll(),
                    data.toString(), true, null, null);
            return;
        }
        if (listener != null) {
            if (id == R.id.ll_all_mute) {
                listener.onAllMute();
            } else if (id == R.id.ll_all_unmute) {
                listener.onAllUnMute();
            } else if (id == R.id.ll_all_gift) {
                listener.onAllGift();
            } else if (id == R.id.ll_all_down) {
                listener.onAllDown();
            } else if (id == R.id.ll_video_reset) {
                listener.onVideoReset();
            }
        }
        dismiss();
    }
}
