/*
 * Shows the answer options of a quiz question and lets the user pick them. The mode fixed at
 * construction, single or multiple choice, sets both the check icons and the click rule. Single
 * choice clears every option before toggling the tapped one; multiple choice toggles only the
 * tapped one. Selection is kept in the entities' select flags. All rows redraw after each tap, and
 * the optional listener then gets the whole list.
 */
package com.obnovex.cloudplayer.corelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.entity.VideoQuestionEntity;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;

import java.util.List;

/**
 * 在线考试列表Adapter
 */
public class VideoExamListAdapter extends RecyclerView.Adapter<VideoExamListAdapter.ViewHolder> {
    private final List<VideoQuestionEntity.VideoAnswerInfo> mlist;
    private final Context mContext;
    /**
     * Taken from the isOne argument; true means round choice icons and one-answer clicks.
     */
    private final boolean isSingleChoice;
    private boolean isFullView=false;
    private ExamItemLisenter listener;

    public VideoExamListAdapter(Context mContext, List<VideoQuestionEntity.VideoAnswerInfo> mlist, boolean isOne){
        this.mContext=mContext;
        this.mlist=mlist;
        this.isSingleChoice=isOne;
    }
    public VideoExamListAdapter(Context mContext, List<VideoQuestionEntity.VideoAnswerInfo> mlist, boolean isOne, boolean isFullView){
        this.mContext=mContext;
        this.mlist=mlist;
        this.isSingleChoice=isOne;
        this.isFullView=isFullView;
    }
    public VideoExamListAdapter(Context mContext, List<VideoQuestionEntity.VideoAnswerInfo> mlist, boolean isOne, boolean isFullView,ExamItemLisenter listener){
        this.mContext=mContext;
        this.mlist=mlist;
        this.isSingleChoice=isOne;
        this.isFullView=isFullView;
        this.listener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The full-screen phone layout is used only in full view on a non-tablet; tablets and the
        // normal view share item_video_anwser.
        if (isFullView&&!ScreenTools.getInstance().isPad(mContext)){
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_anwser_full_phone,parent,false));
        }else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_anwser,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoQuestionEntity.VideoAnswerInfo bean=mlist.get(position);
        if (isSingleChoice){
            if (bean.isSelect()){
                holder.check_state.setImageResource(R.drawable.choice_selected);
            }else {
                holder.check_state.setImageResource(R.drawable.choice_default);
            }
        }else {
            if (bean.isSelect()){
                holder.check_state.setImageResource(R.drawable.multiple_choice_selected);
            }else {
                holder.check_state.setImageResource(R.drawable.multiple_choice_default);
            }
        }
        if (bean.getAnswer()!=null)
            holder.anwser_text.setText(bean.getAnswer());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: tapping an unselected option leaves only that option selected.
                // Tapping the selected one clears it and sets it again, so it stays selected.
                // Multiple choice: with A and C chosen, tapping C leaves only A.
                if (isSingleChoice) reSetSelect(mlist);
                bean.setSelect(!bean.isSelect());
                notifyDataSetChanged();
                // The listener gets the adapter's own list after the flags change, so it can read
                // the current selection straight from it.
                if (listener!=null)listener.OnItemClick(mlist);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist==null?0:mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView anwser_text;
        private final ImageView check_state;

        public ViewHolder(View view){
            super(view);
            anwser_text = (TextView) view.findViewById(R.id.anwser_text);
            check_state=(ImageView) view.findViewById(R.id.check_state);

        }
    }

    public List<VideoQuestionEntity.VideoAnswerInfo> getListInfo() {
        return mlist;
    }

    /**
     * Clears every flag in the given list without redrawing; a null or empty list is left alone.
     */
    public void reSetSelect(List<VideoQuestionEntity.VideoAnswerInfo> mlist) {
        if (mlist!=null&&mlist.size()>0){
            for (int i=0;i<mlist.size();i++){
                mlist.get(i).setSelect(false);
            }
        }
    }

    public interface ExamItemLisenter{
        void OnItemClick(List<VideoQuestionEntity.VideoAnswerInfo> answers);
    }
}
