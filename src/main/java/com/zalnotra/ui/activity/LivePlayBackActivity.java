package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalnotra.R;
import com.rennelix.entity.CheckRoomBean;
import com.zalnotra.viewutils.PlayBackSeekPopupWindow;

/**
 * A lesson's recording played back in the classroom's layout: the room's events replay from the
 * recording, nobody acts in it, and the bar at the bottom plays, pauses and seeks. Opened from a
 * classroom (extras "formActivity", "shareBean", "isEye"), it goes back there when it closes.
 */
public class LivePlayBackActivity extends OneToManyActivity {

    private PlayBackSeekPopupWindow seekPopupWindow;

    @Override
    protected int layoutId() {
        return R.layout.tk_activity_playback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareBean = (CheckRoomBean.ShareBean) getIntent().getSerializableExtra("shareBean");
        titleBarView.eye_protection.setChecked(getIntent().getBooleanExtra("isEye", false));
        titleBarView.txt_class_begin.setVisibility(View.GONE);
        seekPopupWindow = new PlayBackSeekPopupWindow(this);
        view.post(() -> seekPopupWindow.show(view));
    }

    @Override
    protected void showClassState() {
        titleBarView.txt_class_begin.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        seekPopupWindow.dismiss();
        super.onDestroy();
    }
}
