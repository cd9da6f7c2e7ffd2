package com.zalnotra.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.entity.VoiceSummitBean;
import com.zalnotra.tools.ScreenScale;

import java.util.List;

/**
 * The voice answers handed in: each student's name, the answer's length and, when shown, its
 * transcript; a row's play button plays the recording, one at a time.
 */
public class VoiceAnswerAdapter extends BaseRecyclerViewAdapter<VoiceSummitBean> {

    private boolean showContent;
    private boolean needScaleView = true;
    private MediaPlayer mediaPlayer;
    /** The id of the answer that is playing, or null. */
    private String playingId;

    public VoiceAnswerAdapter(Context context, List<VoiceSummitBean> list, int resId) {
        super(context, list, resId);
    }

    public void setShowContent(boolean showContent) {
        this.showContent = showContent;
    }

    public void setNeedScaleView(boolean needScaleView) {
        this.needScaleView = needScaleView;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, VoiceSummitBean item, int position) {
        if (needScaleView) {
            ScreenScale.scaleView(holder.itemView, "VoiceAnswerAdapter");
        }
        holder.getTextView(R.id.tv_voice_name).setText(item.getNickName());
        holder.getTextView(R.id.tv_voice_duration).setText(mContext.getString(R.string.tk_voice_seconds, (int) Math.round(item.getDuration() / 1000.0)));
        TextView content = holder.getTextView(R.id.tv_voice_content);
        content.setText(item.getTransContent());
        content.setVisibility(showContent ? View.VISIBLE : View.GONE);
        TextView play = holder.getTextView(R.id.tv_voice_play);
        boolean playing = item.getId() != null && item.getId().equals(playingId);
        play.setText(playing ? R.string.tk_voice_stop : R.string.tk_voice_play);
        play.setSelected(playing);
        play.setOnClickListener(v -> {
            if (playing) {
                releaseMediaPlayer();
            } else {
                play(item);
            }
            notifyDataSetChanged();
        });
    }

    private void play(VoiceSummitBean item) {
        releaseMediaPlayer();
        if (item.getAudioUrl() == null) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(item.getAudioUrl());
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> {
                releaseMediaPlayer();
                notifyDataSetChanged();
            });
            mediaPlayer.prepareAsync();
            playingId = item.getId();
        } catch (Exception e) {
            e.printStackTrace();
            releaseMediaPlayer();
        }
    }

    /** Stops and frees the recording that is playing. */
    public void releaseMediaPlayer() {
        playingId = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
