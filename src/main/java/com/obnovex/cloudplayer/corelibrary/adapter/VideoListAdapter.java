package com.obnovex.cloudplayer.corelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.TKUtils;
import com.obnovex.cloudplayer.corelibrary.entity.VideoEntity;

import java.util.List;

/**
 * The videos of a package, the one playing marked by its select flag. A tap on another video
 * selects it and tells the listener the new one and the one before; the next video is selected the
 * same way.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<VideoEntity> mlist;
    private final ClickListener clickListener;
    /** The list on the dark side panel (full screen, pad), light text; else the phone's tab. */
    private final boolean isRight;

    public VideoListAdapter(Context context, List<VideoEntity> list, ClickListener clickListener) {
        this(context, list, clickListener, true);
    }

    public VideoListAdapter(Context context, List<VideoEntity> list, ClickListener clickListener, boolean isRight) {
        this.mContext = context;
        this.mlist = list;
        this.clickListener = clickListener;
        this.isRight = isRight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoEntity bean = mlist.get(position);
        holder.title.setText(bean.getTitle());
        holder.duration.setText(TKUtils.stringForTime(bean.getDuration() * 1000));
        int color = bean.isSelect() ? R.color.colorIndicator : isRight ? R.color.white : R.color.video_title;
        holder.title.setTextColor(ContextCompat.getColor(mContext, color));
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    private void select(int position) {
        if (position < 0 || position >= mlist.size()) {
            return;
        }
        int previous = selectedIndex();
        for (VideoEntity v : mlist) {
            v.setSelect(false);
        }
        mlist.get(position).setSelect(true);
        notifyDataSetChanged();
        if (previous != position && clickListener != null) {
            clickListener.onClick(mlist.get(position), previous >= 0 ? mlist.get(previous) : new VideoEntity());
        }
    }

    private int selectedIndex() {
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the video after the one playing; the last one has none. */
    public void playNextVideo() {
        int next = selectedIndex() + 1;
        if (next > 0 && next < mlist.size()) {
            select(next);
        }
    }

    public List<VideoEntity> getListInfo() {
        return mlist;
    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView duration;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_video_title);
            duration = view.findViewById(R.id.tv_video_duration);
        }
    }

    public interface ClickListener {
        void onClick(VideoEntity currSelectVideo, VideoEntity srcVideo);
    }
}
