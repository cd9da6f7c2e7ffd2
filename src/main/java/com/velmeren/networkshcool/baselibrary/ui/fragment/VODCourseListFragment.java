package com.velmeren.networkshcool.baselibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velmeren.networkshcool.baselibrary.databinding.FragmentVodcourseListBinding;
import com.velmeren.networkshcool.baselibrary.entity.CatalogueSet;
import com.velmeren.networkshcool.baselibrary.entity.VODCourseListEntity;
import com.velmeren.networkshcool.baselibrary.ui.adapter.VODExpandableAdapter;

import java.util.List;

/**
 * A recorded course's contents (chapters and sections) beside its player: the section playing is
 * marked and its chapter open.
 */
public class VODCourseListFragment extends Fragment {

    private FragmentVodcourseListBinding binding;
    private final VODExpandableAdapter adapter = new VODExpandableAdapter();
    private boolean inPlayer;

    /** inPlayer: the list is shown with a player (its taps choose what plays). */
    public static VODCourseListFragment newInstance(boolean inPlayer) {
        VODCourseListFragment fragment = new VODCourseListFragment();
        Bundle args = new Bundle();
        args.putBoolean("inPlayer", inPlayer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inPlayer = getArguments() != null && getArguments().getBoolean("inPlayer");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVodcourseListBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    /**
     * Shows the contents, with the section currentPlayId playing and its chapter currentFid open.
     */
    public void updateCourseList(List<VODCourseListEntity> list, String courseId, String currentPlayId,
                                 String currentFid, CatalogueSet catalogueSet) {
        adapter.setData(list, catalogueSet);
        adapter.setCurrentPlay(currentPlayId);
        adapter.addFid(currentFid);
    }

    public void setAdapterCurrentPlay(String videoId, String parentId) {
        adapter.setCurrentPlay(videoId);
    }

    public void setAdapterNextSectionUnlockUI(String vId, Boolean isHasUnlockProductId, long time, String parentName) {
        adapter.setNextSectionUnlock(vId, Boolean.TRUE.equals(isHasUnlockProductId), time, parentName);
    }

    public void addAdapterFid(String fid) {
        adapter.addFid(fid);
    }

    public VODExpandableAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
