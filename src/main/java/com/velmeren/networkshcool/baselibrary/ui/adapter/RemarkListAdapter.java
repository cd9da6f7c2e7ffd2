/*
 * Binds a list of teacher remark entries into rows that either show a finished remark or let it be
 * edited, and one edit-mode flag switches every row at once. Each row can show a name, a star
 * rating, text content, a wrapping grid of attached files and an on-demand translation. In edit
 * mode the rating bar and text box write straight back into the entry and report through the click
 * listener's onContentChange. Upload taps and row taps go to ClickListener. The translate button
 * either asks OnTranslateClickListener for a translation or toggles its display and rebinds the
 * row.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.velmeren.networkshcool.baselibrary.entity.RemarkFileEntity;
import com.velmeren.networkshcool.baselibrary.entity.TeacherRemarkEntity;
import com.velmeren.networkshcool.baselibrary.weiget.DefaultTextWatcher;
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView;

import java.util.List;

public class RemarkListAdapter extends RecyclerView.Adapter<RemarkListAdapter.ViewHolder> {
    private List<TeacherRemarkEntity> mlist;
    private Context mcontext;
    /**
     * Applies to every row at once and is changed only through setEditMode, which rebinds all
     * rows.
     */
    private boolean isEditMode = false;
    private ClickListener listener;
    private OnTranslateClickListener translateListener;

    /**
     * Without a listener, uploads, edits and row taps are not reported until setOnItemClick
     * supplies one.
     */
    public RemarkListAdapter(Context mcontext, List<TeacherRemarkEntity> list) {
        this.mcontext = mcontext;
        this.mlist = list;
    }

    public RemarkListAdapter(Context mcontext, List<TeacherRemarkEntity> list, ClickListener listener) {
        this.mcontext = mcontext;
        this.mlist = list;
        this.listener = listener;
    }


    public void setOnTranslateClickListener(OnTranslateClickListener listener) {
        this.translateListener = listener;
    }

    public void setOnItemClick(ClickListener l) {
        this.listener = l;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_remark, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The callbacks created below capture this entry, so ratings, typed text and file removals
        // are written into it directly.
        TeacherRemarkEntity bean = mlist.get(position);

        if (!TextUtils.isEmpty(bean.getName())) {
            holder.remark_name.setText(bean.getName());
        } else {
            holder.remark_name.setText("");
        }

        // The rating shows only when the star switch equals 1. In view mode a value of 0 hides it,
        // while edit mode shows it even at 0 so a rating can be given.
        if (bean.getStar() != null && bean.getStar().getSwitchX() == 1) {
            if (!isEditMode) {
                if (bean.getStar() != null && bean.getStar().getValue() != 0) {
                    holder.remark_star.setVisibility(View.VISIBLE);
                    holder.remark_star.setStarCount3(bean.getStar().getValue());
                } else {
                    holder.remark_star.setVisibility(View.GONE);
                }

                // A shown rating is read-only in view mode.
                holder.remark_star.setClickable(false);

            } else {
                holder.remark_star.setVisibility(View.VISIBLE);
                holder.remark_star.setStarCount3(bean.getStar().getValue());
                holder.remark_star.setClickable(true);
                // The rating listener is replaced on every bind, so a recycled bar only updates
                // the entry it is currently bound to.
                holder.remark_star.setOnRatingListener(new RatingBarView.OnRatingListener() {
                    @Override
                    public void onRating(Object obj, int starCount) {
                        bean.getStar().setValue(starCount);
                        if (listener != null) {
                            listener.onContentChange();
                        }
                    }
                });
            }
        } else {
            holder.remark_star.setVisibility(View.GONE);
        }

        if (!isEditMode) {
            //设置评价内容
            if (!TextUtils.isEmpty(bean.getText().getValue())) {
                holder.remark_content.setText(bean.getText().getValue());
                holder.remark_content.setVisibility(View.VISIBLE);
            } else {
                holder.remark_content.setVisibility(View.GONE);
            }
            //编辑 text
            holder.remark_edit_ll.setVisibility(View.GONE);
        } else {
            //隐藏原评价内容
            holder.remark_content.setVisibility(View.GONE);

            //编辑 text
            Object oldWatcher = holder.mJobTitleEt.getTag(R.id.mJobTitleEt);
            if (oldWatcher instanceof TextWatcher) {
                holder.mJobTitleEt.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // The text box shows only when the text switch equals 1. A require value of 1 picks
            // the required-field hint.
            if (bean.getText().getSwitchX() == 1) {
                holder.remark_edit_ll.setVisibility(View.VISIBLE);
                // The text is filled before the new watcher is attached, so filling it does not
                // count as an edit.
                holder.mJobTitleEt.setText(bean.getText().getValue());

                if (bean.getText().getRequire() == 1) {
                    holder.mJobTitleEt.setHint(mcontext.getText(R.string.remark_text_hint_require));
                } else {
                    holder.mJobTitleEt.setHint(mcontext.getText(R.string.remark_text_hint));
                }
            } else {
                holder.remark_edit_ll.setVisibility(View.GONE);
            }
            // On every change the whole box text replaces the entry's text value, then the
            // listener is told the content changed.
            TextWatcher watcher = new DefaultTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    bean.getText().setValue(holder.mJobTitleEt.getText().toString());

                    if (listener != null) {
                        listener.onContentChange();
                    }
                }
            };
            // The watcher is stored under the EditText's own id as the tag key so the next bind of
            // this holder can find and remove it.
            holder.mJobTitleEt.setTag(R.id.mJobTitleEt, watcher);
            holder.mJobTitleEt.addTextChangedListener(watcher);
        }

        // In view mode the file grid shows only when the entry has at least one file, and the
        // upload button stays hidden. In edit mode the grid shows whenever the file switch is 1,
        // even with no files yet.
        if (!isEditMode) {
            if (bean.getFile() != null && bean.getFile().getValue() != null && bean.getFile().getValue().size() > 0) {


                holder.remark_file_rv.setVisibility(View.VISIBLE);

                // A new file adapter is built on each bind over the entry's own file list, and its
                // removal callback deletes the tapped file from that same list.
                holder.adapter = new RemarkFileListAdapter(mcontext, bean.getFile().getValue(), new RemarkFileListAdapter.ClickListener() {
                    @Override
                    public void onClick(RemarkFileEntity bean2) {
                        bean.getFile().getValue().remove(bean2);
                    }
                });
                holder.adapter.setOnParentCallback(listener);

                // Files are laid out left to right, wrap onto new lines when a line fills, and are
                // packed toward the start.
                holder.flexboxLayoutManager = new FlexboxLayoutManager(mcontext);
                holder.flexboxLayoutManager.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
                holder.flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                holder.flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

                holder.remark_file_rv.setLayoutManager(holder.flexboxLayoutManager);
                holder.remark_file_rv.setAdapter(holder.adapter);
                // The grid takes no part in nested scrolling with the outer list.
                holder.remark_file_rv.setNestedScrollingEnabled(false);

                holder.upload_file.setVisibility(View.GONE);

                // isEditMode is always false on this branch.
                holder.adapter.setEditAble(isEditMode);
            } else {
                holder.remark_file_rv.setVisibility(View.GONE);

                holder.upload_file.setVisibility(View.GONE);
            }

        } else {
            if (bean.getFile() != null && bean.getFile().getSwitchX() == 1) {


                holder.remark_file_rv.setVisibility(View.VISIBLE);


                holder.adapter = new RemarkFileListAdapter(mcontext, bean.getFile().getValue(), new RemarkFileListAdapter.ClickListener() {
                    @Override
                    public void onClick(RemarkFileEntity bean2) {
                        bean.getFile().getValue().remove(bean2);
                    }
                });
                holder.adapter.setOnParentCallback(listener);

                holder.flexboxLayoutManager = new FlexboxLayoutManager(mcontext);
                holder.flexboxLayoutManager.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
                holder.flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
                holder.flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

                holder.remark_file_rv.setLayoutManager(holder.flexboxLayoutManager);
                holder.remark_file_rv.setAdapter(holder.adapter);
                holder.remark_file_rv.setNestedScrollingEnabled(false);


                holder.upload_file.setVisibility(View.VISIBLE);
                // A require value of 1 shows the required marker next to the upload button.
                if (bean.getFile().getRequire() == 1) {
                    holder.requried.setVisibility(View.VISIBLE);
                } else {
                    holder.requried.setVisibility(View.GONE);
                }


                holder.adapter.setEditAble(isEditMode);

            } else {

                holder.remark_file_rv.setVisibility(View.GONE);
                holder.upload_file.setVisibility(View.GONE);
                holder.requried.setVisibility(View.GONE);
            }


        }


        // The upload handler is attached on every bind, including rows where the button is hidden.
        holder.upload_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the current file adapter already holds exactly 10 files, a toast is shown
                // and no upload is requested. With 9 files the tap goes on to onUpload.
                if (holder.adapter != null && holder.adapter.getList() != null && holder.adapter.getList().size() == 10) {
                    TKToast.showToast(mcontext, mcontext.getString(R.string.remark_upload_limit));
                    return;
                }
                if (listener != null) {
                    // The holder is passed along with the entry so the caller can reach this row's
                    // file adapter.
                    listener.onUpload(bean, holder);
                }

            }
        });

        // The row tap handler is set only when a listener exists at bind time. A listener supplied
        // later reaches only rows bound after that.
        if (listener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(bean);
                }
            });


        // 处理 null 和空字符串
        boolean hasName = !TextUtils.isEmpty(bean.getTranslationName());
        boolean hasContent = !TextUtils.isEmpty(bean.getTranslationContent());
        // A translation counts as present when either the translated name or the translated
        // content is non-empty.
        boolean hasTranslation = hasName || hasContent;

        // 根据数据和开关状态设置翻译区域显示
        if (bean.isShowTranslation() && hasTranslation) {
            // 显示翻译，但根据字段是否为空控制子视图显示
            if (hasName) {
                holder.translation_name.setVisibility(View.VISIBLE);
                holder.translation_name.setText(bean.getTranslationName());
            } else {
                holder.translation_name.setVisibility(View.GONE);
            }

            if (hasContent) {
                holder.translation_content.setVisibility(View.VISIBLE);
                holder.translation_content.setText(bean.getTranslationContent());
            } else {
                holder.translation_content.setVisibility(View.GONE);
            }
        } else {
            // 隐藏整个翻译区域
            holder.translation_name.setVisibility(View.GONE);
            holder.translation_content.setVisibility(View.GONE);
        }
        // 翻译按钮点击事件
        holder.tv_translate.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, because rows can
            // move. NO_POSITION during a pending layout change makes the tap do nothing.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // 检查是否有翻译内容（使用 TextUtils 判断空字符串和 null）
            boolean hasNameForButton = !TextUtils.isEmpty(bean.getTranslationName());
            boolean hasContentForButton = !TextUtils.isEmpty(bean.getTranslationContent());
            boolean hasTranslationForButton = hasNameForButton || hasContentForButton;

            // The same presence test is repeated at tap time because the entry may have received a
            // translation since this bind.
            if (!hasTranslationForButton) {
                // 没有翻译内容，触发翻译请求
                if (translateListener != null) {
                    translateListener.onTranslate(bean, adapterPosition);
                }
            } else {
                // 有翻译内容，切换显示状态
                bean.setShowTranslation(!bean.isShowTranslation());
                // Rebinding this one row applies the new visibility and button label.
                notifyItemChanged(adapterPosition);
            }
        });

        // 设置翻译按钮的显示状态
        if (!hasName && !hasContent) {
            // 没有翻译内容，显示"翻译"
            holder.tv_translate.setText(holder.itemView.getContext().getString(R.string.homework_translate));
        } else {
            // 有翻译内容，根据状态显示不同的文字
            if (bean.isShowTranslation()) {
                // The collapse label shows only while a translation is displayed. Otherwise,
                // including when none exists yet, the translate label shows.
                holder.tv_translate.setText(holder.itemView.getContext().getString(R.string.collapse_translation));
            } else {
                holder.tv_translate.setText(holder.itemView.getContext().getString(R.string.homework_translate));
            }
        }

    }


    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return mlist == null ? 0 : mlist.size();
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;

        // The mode changes every row's layout, so every row is rebound.
        notifyDataSetChanged();

    }

    /**
     * The list object passed to the constructor is emptied, so the caller's reference sees it
     * empty too. With a null list nothing happens.
     */
    public void clearAll() {
        if (mlist != null) {
            mlist.clear();
            notifyDataSetChanged();
        }
    }

    public List<TeacherRemarkEntity> getList() {
        return mlist;
    }

    /**
     * onUpload comes from the upload button, onContentChange from star or text edits, and onClick
     * from row taps.
     */
    public interface ClickListener {

        void onUpload(TeacherRemarkEntity bean, ViewHolder holder);

        void onContentChange();

        void onClick(TeacherRemarkEntity bean);
    }

    /**
     * Called with the entry and its current adapter position when the translate button is tapped
     * and the entry has no translation yet.
     */
    public interface OnTranslateClickListener {
        void onTranslate(TeacherRemarkEntity bean, int position);
    }

    /**
     * adapter and flexboxLayoutManager are replaced on every bind that shows the file grid. The
     * upload handler reads the file count from adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView remark_content;
        public TextView remark_name;
        public RecyclerView remark_file_rv;
        public RemarkFileListAdapter adapter;
        public FlexboxLayoutManager flexboxLayoutManager;
        public RatingBarView remark_star;
        public LinearLayout remark_edit_ll;
        public TextView upload_file;
        public EditText mJobTitleEt;
        public TextView requried;
        private TextView translation_content, tv_translate, translation_name;

        public ViewHolder(View view) {
            super(view);
            remark_content = view.findViewById(R.id.remark_content);
            remark_name = view.findViewById(R.id.remark_name);
            remark_file_rv = view.findViewById(R.id.remark_file_rv);
            remark_star = view.findViewById(R.id.remark_star);
            remark_edit_ll = view.findViewById(R.id.remark_edit_ll);
            upload_file = view.findViewById(R.id.upload_file);
            mJobTitleEt = view.findViewById(R.id.mJobTitleEt);
            requried = view.findViewById(R.id.requried);
            translation_content = view.findViewById(R.id.translation_content);
            tv_translate = view.findViewById(R.id.tv_translate);
            translation_name = view.findViewById(R.id.translation_name);
        }
    }


}
