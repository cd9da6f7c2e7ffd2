package com.zalnotra.ui.live;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list that its owner replaces with setData; subclasses bind the
 * rows of dataList.
 */
public abstract class TKBaseQARecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> dataList = new ArrayList<>();

    public void setData(List<T> list) {
        dataList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
