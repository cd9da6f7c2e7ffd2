package com.zalnotra.viewutils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.adapter.MemberListAdapter;
import com.zalnotra.room.RoomSession;

import java.util.ArrayList;

/**
 * The title bar's member list: the room's students and assistants, each a MemberListAdapter row
 * (pen, mouse, audio, speaker, more), found by a part of the name, which the rows then mark.
 */
public class MemberListPopupWindowUtils {

    private final Activity activity;
    private final MemberListAdapter adapter;
    private final ArrayList<RoomUser> shown = new ArrayList<>();
    private PopupWindow popupWindow;
    private TextView tvTitle;

    public MemberListPopupWindowUtils(Activity activity, MemberListAdapter.MoreClickListener moreClickListener, boolean showKeynoteMode) {
        this.activity = activity;
        adapter = new MemberListAdapter(activity, shown, moreClickListener, showKeynoteMode);
    }

    /** Opens the list under the anchor (the title bar's member button). */
    public void showPopupWindow(View anchor) {
        if (popupWindow == null) {
            View content = LayoutInflater.from(activity).inflate(R.layout.tk_popup_member_list, null);
            tvTitle = content.findViewById(R.id.tv_member_title);
            ((ListView) content.findViewById(R.id.lv_member_list)).setAdapter(adapter);
            ((EditText) content.findViewById(R.id.et_member_search)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    adapter.setSearchKey(s.toString().trim());
                    notifyMemberList();
                }
            });
            popupWindow = new PopupWindow(content, anchor.getRootView().getWidth() * 4 / 5,
                    anchor.getRootView().getHeight() * 3 / 5, true);
            popupWindow.setOutsideTouchable(true);
            // Closed, the list hands the member button back: unchecked, and tappable again.
            popupWindow.setOnDismissListener(() -> {
                ((CompoundButton) anchor).setChecked(false);
                anchor.setEnabled(true);
            });
        }
        notifyMemberList();
        popupWindow.showAsDropDown(anchor);
    }

    /** The rows again from the room's members, those whose name holds the searched part. */
    private void notifyMemberList() {
        shown.clear();
        for (RoomUser user : RoomSession.getInstance().getMemberList()) {
            if (user.getNickName() != null && user.getNickName().contains(adapter.getSearchKey())) {
                shown.add(user);
            }
        }
        tvTitle.setText(activity.getString(R.string.tk_member_list_title, shown.size()));
        adapter.notifyDataSetChanged();
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
