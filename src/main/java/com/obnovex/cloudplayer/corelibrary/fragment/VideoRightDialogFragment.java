/*
 * Shows a full-height panel docked at the right edge with a list of videos, a close button and
 * dismissal on an outside tap. A list given to newInstance travels through the fragment arguments
 * and is read back in onCreateView. There it feeds a VideoListAdapter that reports item taps to
 * this fragment's onClick. onClick passes each tap to an optional outside listener, then hands the
 * adapter's list info to the host activity as an activity result. Window size, gravity and
 * animation are applied in onStart, once the dialog window exists, and getMediaInfo runs a
 * separate lookup whose successes go to the media-info listener.
 */
package com.obnovex.cloudplayer.corelibrary.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.activity.TKCloudPlayerActivity;
import com.obnovex.cloudplayer.corelibrary.adapter.VideoListAdapter;
import com.obnovex.cloudplayer.corelibrary.entity.VideoEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;
import com.obnovex.cloudplayer.corelibrary.http.HttpUtils;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRightDialogFragment extends DialogFragment implements VideoListAdapter.ClickListener {

  /**
   * Key under which onClick puts the adapter's list info into the result intent.
   */
  public   static final String EXTRA_LIST = "extra_list";
  public static final int REQEST_CODE = 1111;

    private VideoListFragment.OnMediaInfoListener listener;
    private RecyclerView recyclerview;
    /**
     * 没有数据
     */
    private TextView noData;
    /**
     * The list must implement Serializable or the cast throws ClassCastException; onCreateView
     * reads it back under the same "videoList" key.
     */
    public static VideoRightDialogFragment newInstance(List<VideoEntity> list) {

        Bundle args = new Bundle();
        args.putSerializable("videoList", (Serializable) list);
        VideoRightDialogFragment fragment = new VideoRightDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

  /**
   * Arguments are left empty, so no "videoList" entry is present when onCreateView reads it.
   */
  public static VideoRightDialogFragment newInstance() {

    Bundle args = new Bundle();
    VideoRightDialogFragment fragment = new VideoRightDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }
    private List<VideoEntity> videoList = new ArrayList<>();
    /* 关闭 */
    private ImageView imgClosed;

  public void setVideoClick(VideoListAdapter.ClickListener videoClick) {
    this.videoClick = videoClick;
  }

  /**
   * Optional; onClick forwards taps to it only when it is set.
   */
  private VideoListAdapter.ClickListener videoClick;

    public VideoListAdapter videoListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindow();
    }

  /**
     * 设置Window属性
   */
  private void initWindow() {
    Window window = getDialog().getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);
    // 设置全屏
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    window.setBackgroundDrawableResource(android.R.color.transparent);
      // 延软键盘
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      WindowManager.LayoutParams params = window.getAttributes();

      window.getAttributes().windowAnimations = R.style.pop_animation;
      // Integer division: a tablet 2000 pixels wide gets a panel 600 wide, and a phone whose
      // screen height is 1080 gets 432.
      if (getContext() != null && ScreenTools.getInstance().isPad(getContext())) {
          params.width = ScreenTools.getScreenWidth() * 3 / 10;
      }else {
          params.width = ScreenTools.getScreenHeight() *2/5;
      }
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    params.gravity = Gravity.RIGHT;

    // 背景不变暗
    params.dimAmount = 0.0f;
    // The dim flag stays on, but with dimAmount 0 the content behind the panel is not darkened.
    params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

    // Pushes the edited width, height, gravity, dim and animation to the window in one call.
    window.setAttributes(params);
  }

    @SuppressLint("WrongConstant") @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.fragment_dialog, null);
    imgClosed = inflate.findViewById(R.id.img_closed);
    imgClosed.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
        // Replaces the empty list the field started with.
        videoList = (List<VideoEntity>) getArguments().getSerializable("videoList");
        recyclerview = (RecyclerView) inflate.findViewById(R.id.rv_video_list);
        noData = (TextView) inflate.findViewById(R.id.no_data);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this fragment as the click listener routes item taps to onClick below.
        videoListAdapter = new VideoListAdapter(getContext(), videoList, VideoRightDialogFragment.this);
        recyclerview.setAdapter(videoListAdapter);

        getDialog().setCanceledOnTouchOutside(true);
        return inflate;
    }



    /**
     * Called for each item tap. When the adapter holds a non-empty list info, the host's
     * onActivityResult is called directly with REQEST_CODE, RESULT_OK and that list under
     * EXTRA_LIST. The host must be a TKCloudPlayerActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(VideoEntity videoEntity, VideoEntity previousVideo) {
      if (videoClick != null) {
        videoClick.onClick(videoEntity, previousVideo);
      }

      // 保助存点击移动的视频
      if(videoListAdapter.getListInfo()!=null && videoListAdapter.getListInfo().size()>0){
        Intent intent = new Intent();

        intent.putExtra(EXTRA_LIST, (Serializable) videoListAdapter.getListInfo());
        ((TKCloudPlayerActivity)getActivity()).onActivityResult(REQEST_CODE, Activity.RESULT_OK, intent);
      }

    }

  /**
   * Posts the id as "assetId". On success it hands the parsed VideoInfoEntity to the listener with
   * false, and a failure reaches no listener. A listener set with setOnMediaInfoListener before
   * the response arrives is the one that receives it.
   */
  public  void getMediaInfo(String mediaId ){
        Map<String, String> params = new HashMap<>();
        params.put("assetId", mediaId);
        HttpUtils.doHttpReqeust("POST", "https://vod.example/vod/clientapi/getMediaInfo", params, VideoInfoEntity.class,
                new HttpUtils.ObjectCallback<VideoInfoEntity>() {
                    @Override
                    public void onSuccess(VideoInfoEntity result) {
                        if(listener!=null){
                          listener.onSuccess(result,false);
                        }
                    }

                    @Override
                    public void onFaileure(int errorCode, Exception e) {
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setOnMediaInfoListener(VideoListFragment.OnMediaInfoListener listener) {
      this.listener = listener;
    }

}
