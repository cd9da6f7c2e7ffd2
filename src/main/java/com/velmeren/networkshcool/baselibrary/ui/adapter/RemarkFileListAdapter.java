/*
 * Shows a remark's attached files as name entries. Tapping a name opens the file's preview URL in
 * BrowserActivity, and in edit mode each entry shows a delete button. Deleting and adding change
 * the constructor's list in place, then call onContentChange on whichever parent listeners are
 * set, from the remark list or the remark commit list. The edit mode also picks each entry's
 * background.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.entity.RemarkFileEntity;
import com.velmeren.networkshcool.baselibrary.ui.activities.BrowserActivity;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils;

import java.util.List;

public class RemarkFileListAdapter extends RecyclerView.Adapter<RemarkFileListAdapter.ViewHolder> {
    /**
     * Receives each deleted file before it is removed; the delete button only gets a handler on
     * binds made while this is set.
     */
    private ClickListener listener;

    private RemarkListAdapter.ClickListener parentListener;

    private RemarkCommitListAdapter.ClickListener commitListParentListener;


    /**
     * Held by reference, so removals and additions here change the caller's list.
     */
    private List<RemarkFileEntity> mlist;

    private Context mcontext;

    /**
     * Off unless setEditAble turns it on, so delete buttons start hidden.
     */
    private boolean isEditMode = false;


    public RemarkFileListAdapter(Context context, List<RemarkFileEntity> list) {
        this.mcontext = context;
        this.mlist = list;
    }

    public RemarkFileListAdapter(Context context, List<RemarkFileEntity> list, ClickListener listener) {
        this.mcontext = context;
        this.mlist = list;
        this.listener = listener;
    }

    public void setOnItemClick(ClickListener listener) {
        this.listener = listener;
    }


    public void setOnParentCallback(RemarkListAdapter.ClickListener listener) {
        this.parentListener = listener;
    }

    public void setOnCommitListParentCallback(RemarkCommitListAdapter.ClickListener listener) {
        this.commitListParentListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_remark_files, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RemarkFileEntity bean = mlist.get(position);
        // The name is cleared when empty so a recycled holder does not keep another file's name.
        if (!TextUtils.isEmpty(bean.getName()))
            holder.file_name.setText(bean.getName());
        else
            holder.file_name.setText("");


        if (isEditMode) {
            holder.file_delete.setVisibility(View.VISIBLE);
            // Both branches draw the same rectangle background and differ only in the last color
            // argument: the configured color in edit mode, a fixed one otherwise.
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(mcontext, holder.itemView, ScreenUtils.getInstance().dp2px(mcontext, 6.0F), 0xFFFFFFFF, "",
                    VariableConfig.color_networkshcool_0f0F77F0);
        } else {
            holder.file_delete.setVisibility(View.GONE);
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(mcontext, holder.itemView, ScreenUtils.getInstance().dp2px(mcontext, 6.0F), 0xFFFFFFFF, "",
                    "#ffF9F9F9");
        }

        if (listener != null)
            holder.file_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs first, while the file is still in this list. mlist.remove
                    // then drops it by equals, and the whole list is redrawn because the positions
                    // of later entries shift.
                    listener.onClick(bean);
                    mlist.remove(bean);
                    notifyDataSetChanged();
                    // Both parents are told after the removal, so their onContentChange sees the
                    // updated list.
                    if (parentListener != null)
                        parentListener.onContentChange();
                    if (commitListParentListener != null)
                        commitListParentListener.onContentChange();

                }
            });


        holder.file_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, BrowserActivity.class);
                String url = bean.getPreview_url();
                // With no preview URL, a toast is shown and no activity starts.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShortToast(mcontext.getResources().getString(R.string.datagenerate));
                } else {
                    // The preview URL travels under the "url" extra.
                    intent.putExtra("url", url);
                    mcontext.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    public void setEditAble(boolean isEdite) {
        // Changing the mode redraws every row, which updates delete buttons and backgrounds.
        isEditMode = isEdite;
        notifyDataSetChanged();
    }

    public void addItem(RemarkFileEntity bean) {
        // With no list the file is dropped, but parents are still notified and the view is
        // refreshed.
        if (mlist != null) {
            mlist.add(bean);
        }
        if (parentListener != null) {
            parentListener.onContentChange();
        }
        if (commitListParentListener != null) {
            commitListParentListener.onContentChange();
        }
        notifyDataSetChanged();

    }

    public List<RemarkFileEntity> getList() {
        // Returns the live list, not a copy; the remark commit adapter counts its size to enforce
        // the upload limit.
        return mlist;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView file_name;
        private ImageView file_delete;

        private LinearLayout item_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            item_ll = itemView.findViewById(R.id.item_ll);
            file_name = itemView.findViewById(R.id.file_name);
            file_delete = itemView.findViewById(R.id.file_delete);


        }
    }

    public interface ClickListener {
        /**
         * Receives the file about to be deleted, before it leaves the list.
         */
        void onClick(RemarkFileEntity bean);
    }
}
