package com.zalnotra.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.entity.ReportProblemBean;

import java.util.List;

/**
 * The students who can be named in a problem report, the picked one marked.
 */
public class ReportStudentsAdapter extends BaseRecyclerViewAdapter<ReportProblemBean> {

    public ReportStudentsAdapter(Context context, List<ReportProblemBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ReportProblemBean student, int position) {
        TextView name = holder.getTextView(R.id.tv_report_user);
        name.setText(student.getTitle());
        name.setSelected(student.isCheck());
    }
}
