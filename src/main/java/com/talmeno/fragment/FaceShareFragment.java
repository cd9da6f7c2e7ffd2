package com.talmeno.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.viewUi.WBView;

/**
 * The classroom's whiteboard as a fragment: its view is the WBView, kept allMargin pixels inside
 * its container, and the WhiteBoardConfig holds it while it lives. Its top view is the one that
 * strokes are painted on.
 */
public class FaceShareFragment extends Fragment {

    private static final String ARG_MARGIN = "allMargin";
    private WBView wbView;

    public static FaceShareFragment newInstance(int allMargin) {
        FaceShareFragment fragment = new FaceShareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MARGIN, allMargin);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        wbView = new WBView(requireContext());
        int margin = requireArguments().getInt(ARG_MARGIN);
        wbView.setPadding(margin, margin, margin, margin);
        WhiteBoardConfig.getsInstance().setWbView(wbView);
        return wbView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (WhiteBoardConfig.getsInstance().getWbView() == wbView) {
            WhiteBoardConfig.getsInstance().setWbView(null);
        }
        wbView = null;
    }

    /** The view painted on: the whiteboard, once the fragment's view is made (else null). */
    public View getPaintTopView() {
        return wbView;
    }
}
