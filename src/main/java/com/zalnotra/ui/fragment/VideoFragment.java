package com.zalnotra.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.utils.TKUserUtil;

import java.util.Map;

/**
 * A video file shared with the room, over the whiteboard: its picture, and a bar with play/pause
 * and the position, which the teacher (or a user with total authority) works and everyone else
 * only follows.
 */
public class VideoFragment extends Fragment {

    private static final String STREAM_ID = "streamId";
    private TkSurfaceViewRenderer renderer;
    private CheckBox cbPlay;
    private SeekBar sbPosition;
    private long duration;

    public static VideoFragment newInstance(String streamId, Map<String, Object> attributes) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STREAM_ID, streamId);
        Object length = attributes == null ? null : attributes.get("duration");
        bundle.putLong("duration", length instanceof Number ? ((Number) length).longValue() : 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tk_fragment_video, container, false);
        renderer = new TkSurfaceViewRenderer(inflater.getContext());
        ((ViewGroup) root.findViewById(R.id.fl_video)).addView(renderer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cbPlay = root.findViewById(R.id.cb_play);
        sbPosition = root.findViewById(R.id.sb_position);
        duration = requireArguments().getLong("duration");
        sbPosition.setMax((int) Math.max(duration, 1));
        cbPlay.setChecked(true);
        cbPlay.setOnClickListener(v -> TKRoomManager.getInstance().playMedia(!cbPlay.isChecked()));
        sbPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TKRoomManager.getInstance().seekMedia(seekBar.getProgress());
            }
        });
        TKRoomManager.getInstance().playMedia(requireArguments().getString(STREAM_ID), renderer);
        onControlStateChange();
        return root;
    }

    /** Only the teacher, or a user with total authority, plays, pauses and seeks. */
    public void onControlStateChange() {
        if (cbPlay != null) {
            boolean control = TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isTotalAuthority();
            cbPlay.setEnabled(control);
            sbPosition.setEnabled(control);
        }
    }

    /** The fragment fills its container again after the whiteboard area changed size. */
    public void updateVideoSize() {
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    /** The position and play state of the shared file, as its stream's attributes tell them. */
    public void controlMedia(Map<String, Object> attributes, long position, boolean pause) {
        Object length = attributes.get("duration");
        if (length instanceof Number && sbPosition != null) {
            duration = ((Number) length).longValue();
            sbPosition.setMax((int) Math.max(duration, 1));
        }
        updateSek(pause, position);
    }

    public void updateSek(boolean pause, long position) {
        if (cbPlay != null) {
            cbPlay.setChecked(!pause);
            sbPosition.setProgress((int) position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (renderer != null) {
            TKRoomManager.getInstance().cleanViewFromTrack(renderer);
        }
    }
}
