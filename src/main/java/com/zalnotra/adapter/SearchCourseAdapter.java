package com.zalnotra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.zalnotra.R;

import java.util.List;
import java.util.Locale;

/**
 * The rows of the courseware dialog: a folder or a file with its name, the searched words marked
 * in it, "in use" on the courseware and the media that the room shows, and a more button that
 * opens the row's menu.
 */
public class SearchCourseAdapter extends BaseRecyclerViewAdapter<ShareDoc> {

    private String searchKey = "";
    private String usedFileId = "";
    private String usedMediaId = "";
    private OnMoreClickListener onMoreClickListener;

    public SearchCourseAdapter(Context context, List<ShareDoc> list) {
        super(context, list, R.layout.tk_item_course);
    }

    public void setSearchKey(String key) {
        searchKey = key == null ? "" : key;
        notifyDataSetChanged();
    }

    public void setUsedIds(String fileId, String mediaId) {
        usedFileId = fileId;
        usedMediaId = mediaId;
        notifyDataSetChanged();
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        onMoreClickListener = listener;
    }

    /** A folder of the catalogue ("2"), as against a file ("1") or a room's document. */
    public static boolean isFolder(ShareDoc doc) {
        return "2".equals(doc.getData_type());
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ShareDoc item, int position) {
        ImageView icon = holder.itemView.findViewById(R.id.tk_iv_course_icon);
        icon.setImageResource(isFolder(item) ? R.drawable.ic_folder : R.drawable.ic_share_file);
        TextView name = holder.itemView.findViewById(R.id.tk_tv_course_name);
        name.setText(marked(item.getFilename()));
        boolean used = item.getFileid().equals(usedFileId) || item.getFileid().equals(usedMediaId);
        holder.itemView.findViewById(R.id.tk_tv_course_in_use).setVisibility(used ? View.VISIBLE : View.GONE);
        View more = holder.itemView.findViewById(R.id.tk_iv_course_more);
        more.setOnClickListener(v -> {
            if (onMoreClickListener != null) {
                onMoreClickListener.onMoreClick(v, item);
            }
        });
    }

    private CharSequence marked(String name) {
        if (TextUtils.isEmpty(searchKey) || name == null) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        String lower = name.toLowerCase(Locale.ROOT);
        String key = searchKey.toLowerCase(Locale.ROOT);
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            text.setSpan(new ForegroundColorSpan(Color.rgb(0x3D, 0x8B, 0xFF)), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public interface OnMoreClickListener {
        void onMoreClick(View anchor, ShareDoc doc);
    }
}
