package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.databinding.ItemDealBinding;
import com.velmeren.networkshcool.baselibrary.entity.DealItemInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The to-do list by type: one row per type, its name and count over the to-dos of that type
 * (DealItemAdapter), or the empty text when it has none. The header folds the group; "all"
 * handles every to-do of the group at once, where the list shows it.
 */
public class DealGroupAdapter extends RecyclerView.Adapter<DealGroupAdapter.GroupViewHolder> {

    /** What the rows report: one to-do's mark tapped, or all of a group's to-dos to be handled. */
    public interface CallbackListener {
        void onItemDealClick(int id);

        void onDealAllClick(List<Integer> ids);
    }

    /** The to-dos of one type, under the type's name. */
    public static class DealGroup {
        public final int type;
        public final String title;
        public final List<DealItemInfoEntity> items = new ArrayList<>();
        public boolean expanded = true;

        public DealGroup(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    private final Context mContext;
    private final List<DealGroup> groups;
    private final boolean showDealAll;
    private final CallbackListener listener;

    public DealGroupAdapter(Context mContext, List<DealGroup> groups, boolean showDealAll, CallbackListener listener) {
        this.mContext = mContext;
        this.groups = groups;
        this.showDealAll = showDealAll;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDealBinding binding = ItemDealBinding.inflate(LayoutInflater.from(mContext), parent, false);
        binding.rvDealList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvDealList.setNestedScrollingEnabled(false);
        return new GroupViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        DealGroup group = groups.get(position);
        ItemDealBinding b = holder.binding;
        boolean empty = group.items.isEmpty();
        b.tvDealTitle.setText(group.title);
        b.tvDealNum.setText(String.valueOf(group.items.size()));
        b.rvDealList.setAdapter(new DealItemAdapter(mContext, group.items, listener));
        b.rvDealList.setVisibility(group.expanded && !empty ? View.VISIBLE : View.GONE);
        b.tvEmpty.setVisibility(group.expanded && empty ? View.VISIBLE : View.GONE);
        b.ivDealExpand.setImageResource(group.expanded ? R.drawable.tk_ic_arrow_down_reply : R.drawable.tk_ic_arrow_right_reply);
        b.tvDealAll.setVisibility(showDealAll && !empty ? View.VISIBLE : View.GONE);
        b.topLl.setOnClickListener(v -> {
            group.expanded = !group.expanded;
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
        b.tvDealAll.setOnClickListener(v -> {
            List<Integer> ids = new ArrayList<>();
            for (DealItemInfoEntity item : group.items) {
                ids.add(item.getId());
            }
            listener.onDealAllClick(ids);
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final ItemDealBinding binding;

        GroupViewHolder(ItemDealBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
