/*
 * Shows a video's title and description, giving both texts tablet colours on a tablet. reFresh
 * sets the text later, and it has an effect only once onCreateView has found the views.
 */
package com.obnovex.cloudplayer.corelibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

public class VideoIntroFragment extends Fragment {
    private TextView tv_title;
    private TextView tv_description;

    public VideoIntroFragment() {
        // Required empty public constructor
    }

    public static VideoIntroFragment newInstance() {
        VideoIntroFragment fragment = new VideoIntroFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no activity attached, no view is inflated and null is returned.
        if(getActivity() != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.video_intro_fragment, container, false);
            tv_title = view.findViewById(R.id.tv_title);
            tv_description = view.findViewById(R.id.tv_des);
            if(ScreenTools.getInstance().isPad(getActivity())) {
                tv_title.setTextColor(getResources().getColor(R.color.design_default_color_background));
                tv_description.setTextColor(getResources().getColor(R.color.video_pad_des));
            }
            return view;
        }
        return null;
    }

    /**
     * A null argument keeps the current text. If called before the views exist, the update is
     * dropped rather than kept for later.
     */
    public void reFresh(String title,String intro){
        if(title != null && tv_title != null){
            tv_title.setText(title);
        }
        if(intro != null && tv_description != null){
            tv_description.setText(intro);
        }
    }
}
