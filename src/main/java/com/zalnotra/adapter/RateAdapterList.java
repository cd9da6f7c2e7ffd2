package com.zalnotra.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalnotra.R;

import java.util.List;

/**
 * The playback speeds as rows of text; the chosen row is drawn selected.
 */
public class RateAdapterList extends BaseRecyclerViewAdapter<String> {

    private int selectPosition = -1;

    public RateAdapterList(Context context, List<String> list, int resId) {
        super(context, list, resId);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, String item, int position) {
        TextView rate = holder.getTextView(R.id.tv_rate);
        rate.setText(item);
        rate.setSelected(position == selectPosition);
    }
}
