package com.velmeren.networkshcool.baselibrary.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velmeren.networkshcool.baselibrary.databinding.FragmentVodcourseIntroBinding;

/** The recorded section's introduction (HTML), or the empty text when it has none. */
public class VODCourseIntroFragment extends Fragment {

    private FragmentVodcourseIntroBinding binding;
    private String intro = "";

    public static VODCourseIntroFragment newInstance(String intro) {
        VODCourseIntroFragment fragment = new VODCourseIntroFragment();
        Bundle args = new Bundle();
        args.putString("intro", intro);
        fragment.setArguments(args);
        fragment.intro = intro == null ? "" : intro;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made again by the system starts from its arguments.
        if (savedInstanceState != null && getArguments() != null && getArguments().getString("intro") != null) {
            intro = getArguments().getString("intro");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVodcourseIntroBinding.inflate(inflater, container, false);
        show();
        return binding.getRoot();
    }

    /** Shows another introduction (the section changed). */
    public void updateIntro(String introduction) {
        intro = introduction == null ? "" : introduction;
        if (getArguments() != null) {
            getArguments().putString("intro", intro);
        }
        show();
    }

    public String getIntro() {
        return intro;
    }

    private void show() {
        if (binding == null) {
            return;
        }
        boolean empty = TextUtils.isEmpty(intro);
        binding.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.webviewIntro.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            binding.webviewIntro.loadDataWithBaseURL(null, intro, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
