/*
 * Shows a two-level tree of quick-reply entries as a flat list. rebuildRows walks the root items
 * in order and, for each category whose theme id is in expandedCategoryIds, inserts its cached
 * children right after it, recursing so nested categories open too. handleItemClick is the single
 * entry point for taps: a category row toggles open or closed, fetching its children through
 * RoomOperation when they are not cached yet, and a content row hands its text to the listener.
 * Every change to the expanded set is followed by rebuildRows and notifyDataSetChanged, which
 * keeps rows, getCount and getView in step.
 */
package com.zalnotra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.entity.FastReplyItem;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.tools.ScreenScale;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FastReplyAdapter extends BaseAdapter {

    private final Context mContext;
    /** 与接口返回顺序一致，第一层列表 */
    private final List<FastReplyItem> rootItems = new ArrayList<>();
    /** 当前展示的行（含已展开的第一层、缓存子项） */
    private final List<Row> rows = new ArrayList<>();

    /**
     * Theme ids of the categories currently open, read by rebuildRows to decide which children to
     * insert and by getView to choose the arrow icon.
     */
    private final Set<String> expandedCategoryIds = new HashSet<>();
    /**
     * Theme ids with a child request in flight, so repeated taps during a load send no second
     * request; an id leaves the set when its callback runs or when parsing it fails.
     */
    private final Set<String> loadingThemeIds = new HashSet<>();

    private OnScriptChosenListener onScriptChosenListener;

    public interface OnScriptChosenListener {
        void onScriptChosen(String talkContent);
    }

    /**
     * One visible line; isRoot is true for entries of the top-level list and false for cached
     * children, and it only affects the indent of non-category rows.
     */
    private static class Row {
        final FastReplyItem item;
        final boolean isRoot;

        Row(FastReplyItem item, boolean isRoot) {
            this.item = item;
            this.isRoot = isRoot;
        }
    }

    private static class ViewHolder {
        ImageView ivArrow;
        TextView tvContent;
    }

    public FastReplyAdapter(Context context) {
        mContext = context;
    }

    public void setOnScriptChosenListener(OnScriptChosenListener listener) {
        this.onScriptChosenListener = listener;
    }

    /**
     * 与接口返回顺序一致：第一层列表，再按「紧挨其后」的缓存子项嵌套展开（父在前、子在后）
     */
    public void setData(List<FastReplyItem> list) {
        rootItems.clear();
        if (list != null) {
            rootItems.addAll(list);
        }
        // Expansion and loading marks are cleared because theme ids from the previous list may not
        // exist in the new one, so every category starts closed.
        expandedCategoryIds.clear();
        loadingThemeIds.clear();
        rebuildRows();
        notifyDataSetChanged();
    }

    private void rebuildRows() {
        rows.clear();
        for (FastReplyItem item : rootItems) {
            appendItemWithExpansionRecursive(item, true);
        }
    }

    /**
     * Depth-first, so a parent always comes before its subtree. Example: roots A (open, children
     * a1 and a2) and B give rows A, a1, a2, B. A null child list adds nothing after the category.
     */
    private void appendItemWithExpansionRecursive(FastReplyItem item, boolean isRoot) {
        rows.add(new Row(item, isRoot));
        if (item.isCategory() && expandedCategoryIds.contains(item.getThemeid())) {
            List<FastReplyItem> children = RoomOperation.getInstance().getFastReplyChildCached(item.getThemeid());
            if (children != null) {
                for (FastReplyItem child : children) {
                    appendItemWithExpansionRecursive(child, false);
                }
            }
        }
    }

    /**
     * 分类折叠/展开并在需要时拉取子列表；话术回调输入。
     */
    public void handleItemClick(int position) {
        // Rejects positions that no longer exist after a rebuild made the row list shorter.
        if (position < 0 || position >= rows.size()) {
            return;
        }
        FastReplyItem item = rows.get(position).item;
        if (item.isCategory()) {
            toggleCategory(item);
        } else if (onScriptChosenListener != null) {
            onScriptChosenListener.onScriptChosen(item.getContent());
        }
    }

    private void toggleCategory(FastReplyItem category) {
        final String tid = category.getThemeid();
        // The request below needs an Activity, so with any other kind of context, or with a null
        // theme id, a tap on a category does nothing.
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        if (activity == null || tid == null) {
            return;
        }
        // Closing needs no data: once the id is removed, the next rebuild leaves out the whole
        // subtree.
        if (expandedCategoryIds.contains(tid)) {
            expandedCategoryIds.remove(tid);
            rebuildRows();
            notifyDataSetChanged();
            return;
        }
        // Children already cached, so the category opens at once without a request.
        if (RoomOperation.getInstance().isFastReplyChildCacheLoaded(tid)) {
            expandedCategoryIds.add(tid);
            rebuildRows();
            notifyDataSetChanged();
            return;
        }
        if (loadingThemeIds.contains(tid)) {
            return;
        }
        loadingThemeIds.add(tid);
        // getFastReplyMsg takes an int theme id, so a non-numeric id clears its loading mark and
        // the tap is dropped.
        int themeId;
        try {
            themeId = Integer.parseInt(tid);
        } catch (NumberFormatException e) {
            loadingThemeIds.remove(tid);
            e.printStackTrace();
            return;
        }
        // RoomOperation runs this Runnable after the request. The category opens only if the cache
        // was filled; otherwise it stays closed, and because the loading mark is cleared, a later
        // tap tries again.
        RoomOperation.getInstance().getFastReplyMsg(activity, themeId, new Runnable() {
            @Override
            public void run() {
                loadingThemeIds.remove(tid);
                if (!RoomOperation.getInstance().isFastReplyChildCacheLoaded(tid)) {
                    return;
                }
                expandedCategoryIds.add(tid);
                rebuildRows();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position).item;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever rows are rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = rows.get(position);
        FastReplyItem item = row.item;
        ViewHolder holder;
        // The tag check also turns away recycled views that carry some other tag and inflates a
        // fresh row for them.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_item_fast_reply_category, parent, false);
            holder = new ViewHolder();
            holder.ivArrow = convertView.findViewById(R.id.tk_iv_reply_arrow);
            holder.tvContent = convertView.findViewById(R.id.tv_reply_content);
            // Scaling runs once, at inflation, so recycled rows are not scaled twice.
            ScreenScale.scaleView(convertView, "FastReplyAdapter");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvContent.setText(item.getContent());

        // The start margin is set on every bind because a recycled view keeps the margin of its
        // last row. Example: with a width scale of 1.5, a child script gets (int)30 + (int)4.5 =
        // 34 px, while a root script and any category get 4 px.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.tvContent.getLayoutParams();
        if (item.isCategory()) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            boolean expanded = expandedCategoryIds.contains(item.getThemeid());
            holder.ivArrow.setImageResource(expanded
                    ? R.drawable.tk_ic_arrow_down_reply
                    : R.drawable.tk_ic_arrow_right_reply);
            lp.setMarginStart((int) (3 * ScreenScale.getWidthScale(mContext)));
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            holder.ivArrow.setVisibility(View.INVISIBLE);
            int indent = row.isRoot ? 0 : (int) (20 * ScreenScale.getWidthScale(mContext));
            lp.setMarginStart(indent + (int) (3 * ScreenScale.getWidthScale(mContext)));
        }
        holder.tvContent.setLayoutParams(lp);
        return convertView;
    }
}
