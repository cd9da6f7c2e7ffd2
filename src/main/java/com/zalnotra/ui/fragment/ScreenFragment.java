package com.zalnotra.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;

/**
 * The screen that another user shares, filling the classroom's share area; the peer may change
 * while it shows.
 */
public class ScreenFragment extends Fragment {

    private static ScreenFragment instance;
    private String peerId;
    private TkSurfaceViewRenderer renderer;

    public static synchronized ScreenFragment getInstance() {
        if (instance == null) {
            instance = new ScreenFragment();
        }
        return instance;
    }

    public void setPeerId(String peerId) {
        if (renderer != null && (this.peerId == null ? peerId != null : !this.peerId.equals(peerId))) {
            if (this.peerId != null) {
                TKRoomManager.getInstance().unPlayScreen(this.peerId);
            }
            TKRoomManager.getInstance().playScreen(peerId, renderer);
        }
        this.peerId = peerId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        renderer = new TkSurfaceViewRenderer(inflater.getContext());
        root.addView(renderer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (peerId != null) {
            TKRoomManager.getInstance().playScreen(peerId, renderer);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (peerId != null) {
            TKRoomManager.getInstance().unPlayScreen(peerId);
        }
        renderer = null;
    }
}
