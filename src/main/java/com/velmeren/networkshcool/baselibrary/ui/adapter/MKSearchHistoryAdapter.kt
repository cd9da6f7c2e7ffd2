package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.View

import com.velmeren.networkshcool.baselibrary.R

/**
 * The words searched before, the latest first; a tap is handed to the item click listener.
 */
class MKSearchHistoryAdapter(context: Context, data: List<String>, layoutId: Int) :
    MKBaseAdapter<String>(context, data, layoutId) {

    override fun onBindData(holder: RecyclerViewHolder, bean: String, position: Int) {
        holder.getImageView(R.id.iv_record_icon).setImageResource(R.drawable.tk_iv_course_search)
        holder.getTextView(R.id.tv_record_name).text = bean
        holder.getView(R.id.view_line).visibility = if (position + 1 == mData.size) View.GONE else View.VISIBLE
    }
}
