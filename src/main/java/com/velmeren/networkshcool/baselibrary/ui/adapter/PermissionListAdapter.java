/*
 * Lists permission entries, each row showing a name and a description. A subclass decides the
 * click action through itemClick, which receives the row's position. The list and the context are
 * held by reference from the constructor.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.PermissionBean;

import java.util.List;

public abstract class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.MyRecyclerHolder> {

    public List<PermissionBean> userList;
    /**
     * Holds only the most recently inflated view; each created holder keeps its own views.
     */
    private View view;
    public Context context;

    public PermissionListAdapter(Context context, List<PermissionBean> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets RecyclerView add the row itself
        // while the parent's layout params still apply.
        view = LayoutInflater.from(context).inflate(R.layout.item_permission, parent, false);
        return new MyRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyRecyclerHolder holder, int position) {
        final PermissionBean bean = userList.get(position);
        holder.permission_name_tv.setText(bean.getPermissionName());
        holder.permission_des_tv.setText(bean.getPermissionDes());
        holder.permission_cl.setOnClickListener(v -> {
            // The position passed on is the one captured when the row was bound.
            itemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Subclasses map the position back to userList to find the clicked permission.
     */
    protected abstract void itemClick(int position);

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {

        ConstraintLayout permission_cl;
        TextView permission_name_tv;
        TextView permission_des_tv;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            permission_cl = itemView.findViewById(R.id.permission_cl);
            permission_name_tv = itemView.findViewById(R.id.tv_permission_name);
            permission_des_tv = itemView.findViewById(R.id.tv_permission_des);
        }
    }
}
