/*
 * Renders one editable remark form per config. Each row shows or hides a star rating, a text box
 * and a file-upload area according to the config's switch flags, and writes user input straight
 * back into the config object. Every change is reported through the shared listener's
 * onContentChange. Upload taps go to onUpload together with the holder, so the caller can reach
 * the row's nested file adapter. Each bind rebuilds that nested RemarkFileListAdapter over the
 * holder's own file list and gives it the same listener, so file deletes and adds also report
 * content changes.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.tools.TKToast;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity;
import com.velmeren.networkshcool.baselibrary.entity.RemarkFileEntity;
import com.velmeren.networkshcool.baselibrary.weiget.DefaultTextWatcher;
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class RemarkCommitListAdapter extends RecyclerView.Adapter<RemarkCommitListAdapter.ViewHolder> {


    /**
     * setCallback and setOnParentCallback both assign this field, so the last call wins.
     */
    private ClickListener listener;

    private List<LessonInfoEntity.RemarkConfig> mlist;

    private Context mcontext;

    /**
     * Only set here, so nested file lists are always editable and show delete buttons.
     */
    private boolean isEditMode = true;


    public RemarkCommitListAdapter(Context context, List<LessonInfoEntity.RemarkConfig> list) {
        this.mcontext = context;
        this.mlist = list;
    }

    public void setCallback(ClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_remark_commit, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LessonInfoEntity.RemarkConfig remarkConfig = mlist.get(position);
        if (!TextUtils.isEmpty(remarkConfig.getName())) {
            holder.remark_name.setText(remarkConfig.getName());
        }
        // A switch value of 1 turns a section on; any other value hides it.
        if (remarkConfig.is_star().getSwitch() == 1) {
            holder.remark_star.setVisibility(View.VISIBLE);
            holder.remark_star.setClickable(true);

            holder.remark_star.setOnRatingListener(new RatingBarView.OnRatingListener() {
                @Override
                public void onRating(Object ratingView, int rating) {
                    remarkConfig.is_star().setRequire(rating);
                    if (listener != null) {
                        listener.onContentChange();
                    }
                }
            });
        } else {
            // The else branches must hide sections because holders are reused, and a recycled row
            // would otherwise keep sections from its previous config.
            holder.remark_star.setVisibility(View.GONE);
        }

        if (remarkConfig.is_text().getSwitch() == 1) {
            holder.mJobTitleEt.setVisibility(View.VISIBLE);
            holder.remark_edit_ll.setVisibility(View.VISIBLE);
            // A require value of 1 selects the hint that marks the text as mandatory.
            if (remarkConfig.is_text().getRequire() == 1) {
                holder.mJobTitleEt.setHint(mcontext.getText(R.string.remark_text_hint_require));
            } else {
                holder.mJobTitleEt.setHint(mcontext.getText(R.string.remark_text_hint));
            }
        } else {
            holder.mJobTitleEt.setVisibility(View.GONE);
            holder.remark_edit_ll.setVisibility(View.GONE);
        }
        if (remarkConfig.is_file().getSwitch() == 1) {
            holder.upload_file.setVisibility(View.VISIBLE);
            if (remarkConfig.is_file().getRequire() == 1) {
                // The required marker shows only when the file section is on and its require flag
                // is 1.
                holder.requried.setVisibility(View.VISIBLE);
            } else {
                holder.requried.setVisibility(View.GONE);
            }
        } else {
            holder.upload_file.setVisibility(View.GONE);
            holder.requried.setVisibility(View.GONE);
        }

        holder.remark_star.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object ratingView, int rating) {
                remarkConfig.setStar(rating);
                if (listener != null) {
                    listener.onContentChange();
                }
            }
        });
        holder.upload_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // at most 10 files per remark
                if (holder.adapter != null && holder.adapter.getList() != null
                        && holder.adapter.getList().size() == 10) {
                    TKToast.showToast(mcontext, mcontext.getString(R.string.remark_upload_limit));
                    return;
                }


                if (listener != null) {
                    // The holder is passed so the caller can reach holder.adapter for this row.
                    listener.onUpload(remarkConfig, holder);
                }
            }
        });
        // The previous watcher is removed first because the holder may be reused; without this,
        // text typed into this row would also be written into the config of the row bound earlier.
        if (holder.textWatcher != null) {
            holder.mJobTitleEt.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Every edit overwrites the config's text with the full content of the box.
                remarkConfig.setText(holder.mJobTitleEt.getText().toString());
                if (listener != null) {
                    listener.onContentChange();
                }

            }
        };
        holder.mJobTitleEt.addTextChangedListener(holder.textWatcher);
        // A new file adapter is built on each bind over holder.infos, refilled from this config's
        // files. A delete removes the file from the config's list as well as from holder.infos.
        holder.infos.clear();
        if (remarkConfig.getFile() != null) {
            holder.infos.addAll(remarkConfig.getFile());
        }
        holder.adapter = new RemarkFileListAdapter(mcontext, holder.infos, new RemarkFileListAdapter.ClickListener() {
            @Override
            public void onClick(RemarkFileEntity bean) {
                // The nested adapter calls this before it removes the same entry from
                // holder.infos, which keeps the config's own list in step.
                remarkConfig.getFile().remove(bean);
            }
        });


        // A new flexbox manager on each bind lays file entries out in rows that wrap, starting at
        // the start edge.
        holder.flexboxLayoutManager = new FlexboxLayoutManager(mcontext);
        holder.flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        holder.flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        holder.flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        holder.remark_file_rv.setLayoutManager(holder.flexboxLayoutManager);
        holder.remark_file_rv.setAdapter(holder.adapter);
        holder.remark_file_rv.setNestedScrollingEnabled(false);
        // setEditAble also refreshes the nested list, so the delete buttons match the mode.
        holder.adapter.setEditAble(isEditMode);
        holder.adapter.setOnCommitListParentCallback(listener);

        // Checked at bind time, so rows bound before a listener is set get no row click handler
        // here.
        if (listener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(remarkConfig);
                }
            });

    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }


    public List<LessonInfoEntity.RemarkConfig> getList() {
        // When no list was given, a new empty list is returned, and adding to it does not change
        // the adapter.
        return mlist == null ? new ArrayList<>() : mlist;
    }

    public void setOnParentCallback(ClickListener listener) {
        this.listener = listener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView remark_content;
        public TextView remark_name;
        public EditText mJobTitleEt;
        public TextView requried;
        private RecyclerView remark_file_rv;
        private LinearLayout remark_edit_ll;
        private RatingBarView remark_star;
        public FlexboxLayoutManager flexboxLayoutManager;
        public RemarkFileListAdapter adapter;
        /**
         * Created once per holder, not per bind; each bind refills it with its row's files.
         */
        public List<RemarkFileEntity> infos = new ArrayList<>();

        /**
         * Kept on the holder so the next bind can detach it before attaching a new one.
         */
        private DefaultTextWatcher textWatcher;


        public ViewHolder(View itemView) {
            super(itemView);
            remark_content = itemView.findViewById(R.id.remark_content);
            remark_name = itemView.findViewById(R.id.remark_name);
            remark_file_rv = itemView.findViewById(R.id.remark_file_rv);
            remark_star = itemView.findViewById(R.id.remark_star);
            remark_edit_ll = itemView.findViewById(R.id.remark_edit_ll);
            upload_file = itemView.findViewById(R.id.upload_file);
            mJobTitleEt = itemView.findViewById(R.id.mJobTitleEt);
            requried = itemView.findViewById(R.id.requried);
        }


        private TextView upload_file;
    }


    public interface ClickListener {
        void onClick(LessonInfoEntity.RemarkConfig bean);

        /**
         * The holder gives the receiver access to the row's nested file adapter and views.
         */
        void onUpload(LessonInfoEntity.RemarkConfig bean, ViewHolder holder);

        /**
         * Fired on star ratings, text edits, and file adds or deletes in a nested list.
         */
        void onContentChange();
    }
}
