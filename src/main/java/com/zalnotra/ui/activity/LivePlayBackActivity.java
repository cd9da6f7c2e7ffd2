package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velmeren.room.TKPlayBackManager;
import com.velmeren.room.TKPlayBackManagerObserver;
import com.zalnotra.R;
import com.rennelix.entity.CheckRoomBean;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.holder.PlayBackStateHolder;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.viewutils.PlayBackSeekPopupWindow;

/**
 * A lesson's recording played back in the classroom's layout: the room's events replay from the
 * recording, nobody acts in it, and the bar at the bottom plays, pauses, seeks and changes the
 * speed. Opened from a lesson's playback (RoomClient, which joins the recording's room once this
 * screen hears the room) or from a classroom (extras "formActivity", "shareBean", "isEye").
 */
public class LivePlayBackActivity extends OneToManyActivity implements TKPlayBackManagerObserver {

    private PlayBackSeekPopupWindow seekPopupWindow;

    /** The screen that is registered with the playback manager now. */
    private static LivePlayBackActivity registeredObserver;

    @Override
    protected int layoutId() {
        return R.layout.tk_activity_playback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TKPlayBackManager.getInstance().registerRoomObserver(this);
        registeredObserver = this;
        shareBean = (CheckRoomBean.ShareBean) getIntent().getSerializableExtra("shareBean");
        titleBarView.eye_protection.setChecked(getIntent().getBooleanExtra("isEye", false));
        titleBarView.txt_class_begin.setVisibility(View.GONE);
        // Nothing is sent to a recorded room: the chat only shows what was said.
        ((View) view.findViewById(R.id.tv_chat_input).getParent()).setVisibility(View.GONE);
        seekPopupWindow = new PlayBackSeekPopupWindow(this);
        seekPopupWindow.show((ViewGroup) view.findViewById(R.id.play_back_ll));
    }

    @Override
    protected void showClassState() {
        titleBarView.txt_class_begin.setVisibility(View.GONE);
    }

    @Override
    public void onPlayBackDuration(long startTime, long endTime) {
        seekPopupWindow.setDuration(startTime, endTime);
        seekPopupWindow.setPlaying(true);
        PlayBackStateHolder.getInstance().markPlaying();
    }

    @Override
    public void onPlayBackUpdateTime(long currentTime) {
        seekPopupWindow.updateTime(currentTime);
    }

    /** Before the messages up to a new moment come again: no chat yet, the class not begun. */
    @Override
    public void onPlayBackClearAll() {
        ChatManager.getInstance().getChatList(true);
        RoomSession.isClassBegin = false;
        acceptSignalingClassBegin(false);
    }

    @Override
    public void onPlayBackEnd() {
        seekPopupWindow.setPlaying(false);
        PlayBackStateHolder.getInstance().markPaused();
    }

    @Override
    protected void onDestroy() {
        seekPopupWindow.dismiss();
        if (registeredObserver == this) {
            TKPlayBackManager.getInstance().registerRoomObserver(null);
            registeredObserver = null;
        }
        super.onDestroy();
    }
}
