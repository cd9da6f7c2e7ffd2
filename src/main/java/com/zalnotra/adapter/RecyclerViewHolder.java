package com.zalnotra.adapter;

import android.view.View;

import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter;

/**
 * The row holder of the classroom's lists: the app's holder, which finds each view of the row once.
 */
public class RecyclerViewHolder extends MKBaseAdapter.RecyclerViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
