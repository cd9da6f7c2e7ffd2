/*
 * Binds each red-packet record to a row showing the user name, the packet count followed by a
 * localized unit string, and the creation time.
 */
package com.rennelix.adapter;

import android.content.Context;
import android.view.View;

import com.TKLiveUISDK.R;
import com.rennelix.entity.RedpacketRecordBean;
import com.rennelix.utils.DataUtil;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;

import java.util.List;

public class RedpacketRecordAdapter extends BaseRecyclerViewAdapter<RedpacketRecordBean> {


    public RedpacketRecordAdapter(Context context, List<RedpacketRecordBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, RedpacketRecordBean redpacketBean, int position) {
        holder.getTextView(R.id.tk_redpacket_user).setText(redpacketBean.getUserName());
        holder.getTextView(R.id.tk_redpacket_number).setText(redpacketBean.getPacketNum() + mContext.getString(R.string.tklive_piece));

        // The creation time is shown as month-day hour:minute, with no year.
        holder.getTextView(R.id.tk_redpacket_time).setText(DataUtil.onFormatDate("MM-dd HH:mm", redpacketBean.getCreatTime()));
        // Only the last row shows the divider view; every other row hides it.
        holder.getView(R.id.view_line1).setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }
}
