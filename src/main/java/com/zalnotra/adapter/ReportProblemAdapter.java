package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.entity.ReportProblemBean;

import java.util.List;

/**
 * The problems a report can tick: a problem with sub-problems shows them under its title, and
 * only they are ticked; one without is ticked itself. The ticked question ids are kept in the
 * selection list; the commit button is enabled by a tick, and the listener hears when the last
 * tick is taken off.
 */
public class ReportProblemAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final Context mContext;
    private List<ReportProblemBean> list;
    private List<String> selectList;
    private View commitBt;
    private OnClearSelectedListener onClearSelectedListener;

    public interface OnClearSelectedListener {
        void onClearSelectedClick();
    }

    public ReportProblemAdapter(Context context) {
        mContext = context;
    }

    public void setCommitBt(View commitBt) {
        this.commitBt = commitBt;
    }

    public void setData(List<ReportProblemBean> list, List<String> selectList) {
        this.list = list;
        this.selectList = selectList;
    }

    public void setOnClearSelectedListener(OnClearSelectedListener listener) {
        this.onClearSelectedListener = listener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tk_item_report_problem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        ReportProblemBean problem = list.get(position);
        TextView title = holder.getTextView(R.id.tv_problem_title);
        LinearLayout children = (LinearLayout) holder.getView(R.id.ll_problem_child);
        title.setText(problem.getTitle());
        children.removeAllViews();
        List<ReportProblemBean> child = problem.getChild();
        if (child == null || child.isEmpty()) {
            bindTick(title, problem);
            return;
        }
        title.setSelected(false);
        title.setOnClickListener(null);
        for (ReportProblemBean sub : child) {
            TextView row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tk_item_report_problem, children, false)
                    .findViewById(R.id.tv_problem_title);
            ((ViewGroup) row.getParent()).removeView(row);
            row.setText(sub.getTitle());
            bindTick(row, sub);
            children.addView(row);
        }
    }

    private void bindTick(TextView view, ReportProblemBean problem) {
        view.setSelected(problem.isCheck());
        view.setOnClickListener(v -> {
            problem.setCheck(!problem.isCheck());
            v.setSelected(problem.isCheck());
            if (problem.isCheck()) {
                selectList.add(problem.getQuestionId());
                if (commitBt != null) {
                    commitBt.setAlpha(1F);
                    commitBt.setClickable(true);
                }
            } else {
                selectList.remove(problem.getQuestionId());
                if (selectList.isEmpty() && onClearSelectedListener != null) {
                    onClearSelectedListener.onClearSelectedClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
