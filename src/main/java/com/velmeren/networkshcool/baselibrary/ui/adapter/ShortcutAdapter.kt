/*
 * Shows the expression of each ShortcutEntity in dataList as a text row and passes a tapped
 * expression to the callback set through setOnItemClickListener. Rows are inflated from
 * dialog_comment_adapter_shortcut_item with an inflater built once from mContext.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnotra.ui.live.TKBaseQARecyclerViewAdapter
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.ShortcutEntity

class ShortcutAdapter(var mContext: Context) :
    TKBaseQARecyclerViewAdapter<ShortcutEntity, ShortcutAdapter.MyShortcutViewHolder>() {
    private var inflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Defaults to a no-op, so taps before setOnItemClickListener is called do nothing. Calling it
     * with no argument resets the callback.
     */
    private var onItemClick: ((expression:String) -> Unit) = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyShortcutViewHolder {
        val view = inflater.inflate(R.layout.dialog_comment_adapter_shortcut_item, parent, false)
        return MyShortcutViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyShortcutViewHolder, position: Int) {
        // Assumes the slot at position holds an entity; a null slot throws.
        val entity = dataList[position]!!
        holder.mShortcutTv.text = entity.expression
        holder.mShortcutTv.setOnClickListener { onItemClick(entity.expression) }
    }

    fun setOnItemClickListener(onItemClick: ((expression:String) -> Unit) = {}) {
        this.onItemClick = onItemClick
    }

    inner class MyShortcutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so rebinding reuses the same view.
         */
        var mShortcutTv: TextView = itemView.findViewById(R.id.mShortcutTv)
    }
}
