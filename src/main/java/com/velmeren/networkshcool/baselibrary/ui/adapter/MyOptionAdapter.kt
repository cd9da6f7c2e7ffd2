package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.MyOptionEntity

/**
 * Shows a settings row with a name from a string resource and a description, hides the divider on
 * the last row, and colors the description.
 */
class MyOptionAdapter(context: Context, data: List<MyOptionEntity>, layoutId: Int) :
    MKBaseAdapter<MyOptionEntity>(context, data, layoutId) {

    override fun onBindData(holder: RecyclerViewHolder, bean: MyOptionEntity, position: Int) {
        holder.getTextView(R.id.tv_setting_name).text = mContext.getString(bean.name)
        // The description is red only when it equals the mk_unfollowed string; every other value
        // is reset to black, since rows are recycled.
        if (bean.extraString == mContext.getString(R.string.mk_unfollowed)) {
            holder.getTextView(R.id.tv_setting_desc).setTextColor(Color.RED)
        } else {
            holder.getTextView(R.id.tv_setting_desc).setTextColor(Color.BLACK)
        }
        holder.getTextView(R.id.tv_setting_desc).text = bean.extraString
        // Example: with 5 items, only position 4 hides its divider.
        holder.getView(R.id.view_divider).visibility = if (position + 1 == mData.size) View.GONE else View.VISIBLE
    }

}
