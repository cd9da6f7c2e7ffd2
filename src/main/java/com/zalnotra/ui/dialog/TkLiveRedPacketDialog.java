package com.zalnotra.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalnotra.R;

/**
 * The red packet of a chat row: who sent it and its blessing, opened with Open (state 1 goes to
 * the listener) or, when it was opened before, shown with its blessing at once. One dialog at a
 * time: the chat rows share it and set it up in a chain before show.
 */
public class TkLiveRedPacketDialog extends DialogFragment {

    private static final TkLiveRedPacketDialog INSTANCE = new TkLiveRedPacketDialog();

    private String redpacketId;
    private String blessing;
    private String nickName;
    private int role;
    private boolean openDetail;
    private OnCallBackListener onCallBackListener;

    public static TkLiveRedPacketDialog getInstance() {
        return INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tklive_fragment_redpacket_dialog, container, false);
        ((TextView) root.findViewById(R.id.tk_title_redpacket)).setText(nickName);
        ((TextView) root.findViewById(R.id.tk_desc_redpacket)).setText(blessing);
        ((TextView) root.findViewById(R.id.tk_redpacket_blessing)).setText(blessing);
        ((TextView) root.findViewById(R.id.tk_redpacket_title)).setText(nickName);
        View open = root.findViewById(R.id.tk_rl_open_redpacket);
        View detail = root.findViewById(R.id.tk_rl_redpacket_detail);
        open.setVisibility(openDetail ? View.GONE : View.VISIBLE);
        detail.setVisibility(openDetail ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tk_open_redpacket).setOnClickListener(v -> {
            open.setVisibility(View.GONE);
            detail.setVisibility(View.VISIBLE);
            if (onCallBackListener != null) {
                onCallBackListener.onCallRedState(redpacketId, 1);
            }
        });
        root.findViewById(R.id.tk_close_redpacket).setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        openDetail = false;
        onCallBackListener = null;
    }

    public TkLiveRedPacketDialog onOpenDetail(boolean flag) {
        openDetail = flag;
        return this;
    }

    public TkLiveRedPacketDialog setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
        return this;
    }

    public TkLiveRedPacketDialog setBlessing(String blessing) {
        this.blessing = blessing;
        return this;
    }

    public TkLiveRedPacketDialog setRedUser(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public TkLiveRedPacketDialog setRedUserRole(int role) {
        this.role = role;
        return this;
    }

    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    public interface OnCallBackListener {
        void onCallRedState(String id, int flag);
    }
}
