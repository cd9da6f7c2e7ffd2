/*
 * Shows a list of videos, forwards taps on them and fetches media details on request. The fragment
 * owns one list that it hands to the adapter, so reFresh changes that list in place and notifies
 * the adapter. Taps from the adapter reach the caller's listener only for items that have an asset
 * id. getMediaInfo passes a fetched VideoInfoEntity to the OnMediaInfoListener together with the
 * caller's showCheck flag.
 */
package com.obnovex.cloudplayer.corelibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.adapter.VideoListAdapter;
import com.obnovex.cloudplayer.corelibrary.entity.VideoEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;
import com.obnovex.cloudplayer.corelibrary.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment implements VideoListAdapter.ClickListener {
    private RecyclerView recyclerview;
    private TextView noData;
    private VideoListAdapter videoListAdapter;
    /**
     * Final and shared with the adapter, which reads it directly, so its contents are replaced but
     * never the reference.
     */
    private final List<VideoEntity> list = new ArrayList<>();
    private String companyId;
    private String packageId;
    private VideoListAdapter.ClickListener videoClick;
    private boolean isRight = true;
    private OnMediaInfoListener listener;
    private final int selectedIndex = -1;

    public VideoListFragment() {
        // Required empty public constructor
    }

    public static VideoListFragment newInstance(String companyId,String packageId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("companyId",companyId);
        args.putString("packageId",packageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the isRight flag to the bundle; the two-argument version stores no such key.
     */
    public static VideoListFragment newInstance(String companyId, String packageId, boolean isRight) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("companyId",companyId);
        args.putString("packageId",packageId);
        args.putBoolean("isRight",isRight);
        fragment.setArguments(args);
        return fragment;
    }

    public void setVideoClick(VideoListAdapter.ClickListener listener){
        this.videoClick = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getActivity() != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_list_fragment, container, false);
            if (getArguments() != null) {
                companyId = getArguments().getString("companyId");
                packageId = getArguments().getString("packageId");
                // getBoolean returns false when the key is absent, so a fragment made by the
                // two-argument newInstance ends with isRight false, not the field's initial true.
                isRight = getArguments().getBoolean("isRight");
            }
            recyclerview = view.findViewById(R.id.rv_video_list);
            noData = view.findViewById(R.id.no_data);
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter gets this fragment as its click listener, so every tap passes through
            // onClick below.
            videoListAdapter = new VideoListAdapter(getContext(),list,this, isRight);
            recyclerview.setAdapter(videoListAdapter);
            return view;
        }
        return null;
    }

    @Override
    public void onClick(VideoEntity info, VideoEntity preItem) {
        // A tap is dropped when the item is null, has no asset id, or no listener is set.
        if(info != null && info.getAssetId() != null){
            if(videoClick != null){
                videoClick.onClick(info, preItem);
            }
        }
    }

    /**
     * An empty list only shows the no-data view and leaves the current items in place; a non-empty
     * one replaces them all. Calls made before onCreateView still fill the list, and the adapter
     * shows it once created.
     */
    public void reFresh(List<VideoEntity> mlist){
        if(mlist.size() == 0){
            if(noData != null) {
                noData.setVisibility(View.VISIBLE);
            }
        }else {
            list.clear();
            list.addAll(mlist);
            if(videoListAdapter != null) {
                videoListAdapter.notifyDataSetChanged();
            }
            if(noData != null){
                noData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delegates to the adapter, so nothing happens before the view has been created.
     */
    public void playNextVideo(){
        if(videoListAdapter != null){
            videoListAdapter.playNextVideo();
        }
    }

    /**
     * Builds the GET URL by joining fileId and companyId as given, with no encoding. On success
     * the entity goes to the listener with showCheck; on failure the listener hears nothing.
     */
    public void getMediaInfo(String companyId,String fileId, boolean showCheck){
        String url = "https://media.example" + "/vod/clientapi/media/"+fileId+"?company_id="+companyId;
        HttpUtils.doHttpReqeust("GET", url, null, "v2", VideoInfoEntity.class, new HttpUtils.ObjectCallback<VideoInfoEntity>() {
            @Override
            public void onSuccess(VideoInfoEntity entity) {
                if(listener != null) {
                    listener.onSuccess(entity, showCheck);
                }
            }

            @Override
            public void onFaileure(int code, Exception e) {

            }

        });
    }

    public interface OnMediaInfoListener{
        void onSuccess(VideoInfoEntity entity, boolean showCheck);
    }

    public void setOnMediaInfoListener(OnMediaInfoListener listener){
        this.listener = listener;
    }
}
