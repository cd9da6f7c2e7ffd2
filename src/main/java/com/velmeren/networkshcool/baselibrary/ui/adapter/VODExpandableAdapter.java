package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.databinding.ItemVodChildBinding;
import com.velmeren.networkshcool.baselibrary.databinding.ItemVodParentBinding;
import com.velmeren.networkshcool.baselibrary.entity.CatalogueSet;
import com.velmeren.networkshcool.baselibrary.entity.Children;
import com.velmeren.networkshcool.baselibrary.entity.VODCourseListEntity;
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A recorded course's contents: its chapters, each followed by its sections while it is open.
 * A chapter with sections opens or closes on a tap; a chapter without sections, or an unlocked
 * section, is chosen to be played (an event on the EventBus); a locked section says so. The
 * section playing is marked, with its progress.
 */
public class VODExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A chapter without sections was chosen. */
    public static class ParentItemClickEvent {
        public final VODCourseListEntity parentItem;

        public ParentItemClickEvent(VODCourseListEntity parentItem) {
            this.parentItem = parentItem;
        }
    }

    /** A section was chosen. */
    public static class ChildItemClickEvent {
        public final Children childItem;

        public ChildItemClickEvent(Children childItem) {
            this.childItem = childItem;
        }
    }

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<VODCourseListEntity> chapters = new ArrayList<>();
    private final Set<String> openFids = new HashSet<>();
    /** Rows: a chapter, or a section with its chapter. */
    private final List<Object[]> rows = new ArrayList<>();
    private CatalogueSet catalogueSet;
    private String currentPlayId = "";

    public void setData(List<VODCourseListEntity> list, CatalogueSet catalogueSet) {
        chapters.clear();
        if (list != null) {
            chapters.addAll(list);
        }
        this.catalogueSet = catalogueSet;
        rebuild();
    }

    /** Marks the section (or chapter) with this id as the one playing. */
    public void setCurrentPlay(String videoId) {
        currentPlayId = videoId == null ? "" : videoId;
        notifyDataSetChanged();
    }

    /** Opens the chapter with this id. */
    public void addFid(String fid) {
        if (!TextUtils.isEmpty(fid)) {
            openFids.add(fid);
            rebuild();
        }
    }

    /**
     * Unlocks the section vId when unlocked is true, and shows the progress (percent) of the
     * section currentId.
     */
    public void setNextSectionUnlock(String vId, boolean unlocked, long progress, String currentId) {
        for (VODCourseListEntity chapter : chapters) {
            if (unlocked && String.valueOf(chapter.getId()).equals(vId)) {
                chapter.set_lock(0);
            }
            if (String.valueOf(chapter.getId()).equals(currentId)) {
                chapter.setPlay_schedule((int) Math.min(100, progress));
            }
            if (chapter.getChildren() == null) {
                continue;
            }
            for (Children child : chapter.getChildren()) {
                if (unlocked && String.valueOf(child.getId()).equals(vId)) {
                    child.set_lock(0);
                }
                if (String.valueOf(child.getId()).equals(currentId)) {
                    child.setPlay_schedule((int) Math.min(100, progress));
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<VODCourseListEntity> getData() {
        return chapters;
    }

    private void rebuild() {
        rows.clear();
        for (VODCourseListEntity chapter : chapters) {
            rows.add(new Object[]{chapter});
            if (openFids.contains(String.valueOf(chapter.getId()))) {
                for (Children child : chapter.getChildren()) {
                    rows.add(new Object[]{child, chapter});
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).length == 1 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ParentHolder extends RecyclerView.ViewHolder {
        final ItemVodParentBinding row;

        ParentHolder(ItemVodParentBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        final ItemVodChildBinding row;

        ChildHolder(ItemVodChildBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PARENT) {
            return new ParentHolder(ItemVodParentBinding.inflate(inflater, parent, false));
        }
        return new ChildHolder(ItemVodChildBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object[] row = rows.get(position);
        if (holder instanceof ParentHolder) {
            bindChapter((ParentHolder) holder, (VODCourseListEntity) row[0]);
        } else {
            bindSection((ChildHolder) holder, (Children) row[0]);
        }
    }

    private String numbered(int number, String name) {
        boolean show = catalogueSet != null && catalogueSet.getShow_number() == 1 && number != 0;
        return show ? number + ". " + name : name;
    }

    private void bindChapter(ParentHolder h, VODCourseListEntity chapter) {
        String id = String.valueOf(chapter.getId());
        boolean hasSections = chapter.getChildren() != null && !chapter.getChildren().isEmpty();
        boolean open = openFids.contains(id);
        h.row.tvParentTitle.setText(numbered(chapter.getNumber(), chapter.getName()));
        h.row.ivArrow.setVisibility(hasSections ? View.VISIBLE : View.INVISIBLE);
        h.row.ivArrow.setRotation(open ? 90 : 0);
        h.row.tvState.setText(hasSections ? "" : statusText(h.itemView, chapter.getStatus(), chapter.getPlay_schedule()));
        h.row.tvParentTitle.setTextColor(ContextCompat.getColor(h.itemView.getContext(),
                id.equals(currentPlayId) ? R.color.colorIndicator : R.color.color_222222));
        h.itemView.setOnClickListener(v -> {
            if (hasSections) {
                if (!openFids.remove(id)) {
                    openFids.add(id);
                }
                rebuild();
            } else if (chapter.is_lock() == 1) {
                ToastUtils.showShortToast(v.getContext().getString(R.string.mk_section_locked));
            } else {
                EventBus.getDefault().post(new ParentItemClickEvent(chapter));
            }
        });
    }

    private void bindSection(ChildHolder h, Children section) {
        String id = String.valueOf(section.getId());
        boolean playing = id.equals(currentPlayId);
        h.row.tvChildTitle.setText(numbered(section.getNumber(), section.getName()));
        h.row.tvChildTime.setText(section.getDuration_text());
        h.row.tvChildStatus.setText(statusText(h.itemView, section.getStatus(), section.getPlay_schedule()));
        h.row.tvProgress.setText(section.getPlay_schedule() > 0 ? section.getPlay_schedule() + "%" : "");
        h.row.tvLock.setVisibility(section.is_lock() == 1 ? View.VISIBLE : View.GONE);
        h.row.llLastTime.setVisibility(section.is_lasttime() == 1 && !playing ? View.VISIBLE : View.GONE);
        boolean showCover = catalogueSet != null && catalogueSet.getShow_cover() == 1 && !TextUtils.isEmpty(section.getCover());
        h.row.ivCover.setVisibility(showCover ? View.VISIBLE : View.GONE);
        if (showCover) {
            Glide.with(h.row.ivCover).load(section.getCover()).into(h.row.ivCover);
        }
        h.row.tvChildTitle.setTextColor(ContextCompat.getColor(h.itemView.getContext(),
                playing ? R.color.colorIndicator : R.color.color_222222));
        h.row.clMain.setOnClickListener(v -> {
            if (section.is_lock() == 1) {
                ToastUtils.showShortToast(v.getContext().getString(R.string.mk_section_locked));
            } else if (!playing) {
                EventBus.getDefault().post(new ChildItemClickEvent(section));
            }
        });
    }

    private String statusText(View v, int status, int schedule) {
        switch (status) {
            case 2:
                return v.getContext().getString(R.string.mk_in_progress);
            case 3:
                return v.getContext().getString(R.string.mk_completed);
            default:
                return v.getContext().getString(R.string.mk_not_begin);
        }
    }
}
