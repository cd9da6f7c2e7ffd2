/*
 * Displays question-and-answer entries. Each row shows the asker, a date line, the question text
 * or an image, and the replies that belong to that question. mType picks how the date line is
 * styled, and question type 2 switches the row to image mode with a Glide load from the file
 * server. Image taps are forwarded as full URLs to the listener set by
 * setOnChatListImageClickListener. Rows are recycled, so every bind resets visibility and rebuilds
 * the reply views.
 */
package com.rennelix.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TKLiveUISDK.R;
import com.talmeno.manage.WhiteBoardConfig;
import com.bumptech.glide.Glide;
import com.rennelix.ui.live.TKBaseQARecyclerViewAdapter;
import com.rennelix.room.TkLiveVariable;
import com.rennelix.ui.live.TKLiveAnswerView;
import com.rennelix.ui.live.TKQuestionTextView;
import com.rennelix.ui.live.model.TKLiveAnswerModel;
import com.rennelix.ui.live.model.TKQADataModel;
import com.rennelix.utils.DataUtil;

import java.util.List;

public class TkLiveQAdapter extends TKBaseQARecyclerViewAdapter<TKQADataModel, TkLiveQAdapter.MyQuestionViewHolder> {

    private Context mContext;

    private LayoutInflater inflater;


    /**
     * Compared against "type_my_question" in onBindViewHolder; any other string uses the combined
     * name-and-date styling. A null value would throw on equals.
     */
    private String mType;

    public TkLiveQAdapter(@NonNull Context context, String mType) {
        this.mContext = context;
        this.mType = mType;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public MyQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.tklive_question_rv_item, parent, false);
        return new MyQuestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyQuestionViewHolder holder, int position) {
        TKQADataModel datainfo = dataList.get(position);
        String content = datainfo.getContent();
        holder.nameTv.setText(datainfo.getUserName());
        holder.dateTv.setVisibility(View.VISIBLE);
        if (mType.equals("type_my_question")) {
            holder.dateTv.setText(DataUtil.formatDate(datainfo.getCreateTime()));
        } else {
            // The name is shown at 12sp, followed by a space and the date at 10sp, all in the same
            // view. Example: the name "Ann" gets a 12sp span over 0–3, and everything from index 3
            // to the end is 10sp.
            SpannableStringBuilder ssb = new SpannableStringBuilder(datainfo.getUserName());
            ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, datainfo.getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(" " + DataUtil.formatDate(datainfo.getCreateTime()));
            ssb.setSpan(new AbsoluteSizeSpan(10, true), datainfo.getUserName().length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.dateTv.setText(ssb);
        }

        holder.labelTv.setVisibility(View.VISIBLE);
        // The text is set even for image questions, where contentTv is hidden right after.
        holder.contentTv.setQuestionText(datainfo.getUserRoleId(), content);
        // Type 2 is an image question whose content is a file path. It loads only when splitting
        // on "." gives exactly two parts: "a/b.png" becomes "a/b-1.png", fetched from the file
        // server by the setting's scheme.
        if (datainfo.getType() == 2) {
            holder.contentTv.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.qaIamge.setVisibility(View.VISIBLE);
            // The split takes a regex, so the dot is escaped. A path with another dot, such as
            // "a.b/c.png", yields three parts and falls into the else branch.
            String[] temList = datainfo.getContent().split("\\.");
            if (temList.length == 2) {
                String url = temList[0] + "-1." + temList[1];
                holder.qaIamge.setOnClickListener(v -> {
                    mOnChatListClickListener.onChatListImageClick(TkLiveVariable.scheme + "://" + WhiteBoardConfig.getsInstance().getFileServerUrl() + url);
                });
                Glide.with(mContext).load(TkLiveVariable.scheme + "://" + WhiteBoardConfig.getsInstance().getFileServerUrl() + url).into(holder.qaIamge);
            } else {
                // This cancels any earlier Glide load and removes the click handler, so a recycled
                // row cannot show or open a previous question's image.
                Glide.with(mContext).clear(holder.qaIamge);
                holder.qaIamge.setOnClickListener(null);
            }
        } else {
            holder.qaIamge.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.contentTv.setVisibility(View.VISIBLE);
        }

        List<TKLiveAnswerModel> answerList = datainfo.getReplyList();
        // Cleared on every bind because the holder may still hold reply views added for another
        // question.
        holder.answerContainerLl.removeAllViews();
        if (answerList == null || answerList.isEmpty()) {
            holder.answerContainerLl.setVisibility(View.GONE);
        } else {
            holder.answerContainerLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < answerList.size(); ++i) {
                TKLiveAnswerModel answerModel = answerList.get(i);
                // Only replies whose question id equals this question's id are added; the others
                // in the list are skipped.
                if (answerModel.getQuestionId().equals(datainfo.getId())) {
                    TKLiveAnswerView liveAnswerView = new TKLiveAnswerView(mContext);
                    liveAnswerView.setLiveAnswerData(answerModel);
                    holder.answerContainerLl.addView(liveAnswerView);
                    // 不是最后一个 加一条线
                    if (i != answerList.size() - 1) {
                        LayoutInflater.from(mContext).inflate(R.layout.tklive_layout_live_answer_line, holder.answerContainerLl);
                    }
                }
            }
        }

        holder.bottomLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the row's child views once per inflated item, so binds don't have to repeat
     * findViewById calls.
     */
    class MyQuestionViewHolder extends RecyclerView.ViewHolder {
        TextView labelTv;
        TKQuestionTextView contentTv;
        TextView nameTv;
        TextView dateTv;
        ProgressBar progressBar;
        ImageView qaIamge;

        LinearLayout answerContainerLl;
        View bottomLineView;

        public MyQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            labelTv = (TextView) itemView.findViewById(R.id.tv_question_item_label);
            contentTv = (TKQuestionTextView) itemView.findViewById(R.id.tv_question_item_content);
            nameTv = (TextView) itemView.findViewById(R.id.tv_question_item_name);
            qaIamge = (ImageView) itemView.findViewById(R.id.tv_question_item_image);
            dateTv = (TextView) itemView.findViewById(R.id.tv_question_item_date);
            progressBar = (ProgressBar) itemView.findViewById(R.id.tv_question_item_pro);

            bottomLineView = itemView.findViewById(R.id.view_bottom_line_question);
            answerContainerLl = (LinearLayout) itemView.findViewById(R.id.ll_answer_container);
        }
    }

    public interface OnChatListClickListener {
        void onChatListImageClick(String url);
    }

    private OnChatListClickListener mOnChatListClickListener;

    /**
     * This must be called before an image question is tapped, because the click handler calls the
     * listener without a null check.
     */
    public void setOnChatListImageClickListener(OnChatListClickListener listener) {
        this.mOnChatListClickListener = listener;
    }
}
