package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of one row layout over a list of items. A tap on a row, or on a view of the row that the
 * subclass tags with the row's position and hands this adapter as its click listener, goes to the
 * item click listener with that position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements View.OnClickListener {

    protected Context mContext;
    protected List<T> mList;
    private final int resId;
    protected OnItemClickListener mListener;

    public BaseRecyclerViewAdapter(Context context, List<T> list, int resId) {
        this.mContext = context;
        this.mList = list;
        this.resId = resId;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(resId, parent, false);
        itemView.setOnClickListener(this);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.itemView.setTag(position);
        onBindData(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected abstract void onBindData(RecyclerViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null && v.getTag() instanceof Integer) {
            mListener.onItemClick(this, v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
