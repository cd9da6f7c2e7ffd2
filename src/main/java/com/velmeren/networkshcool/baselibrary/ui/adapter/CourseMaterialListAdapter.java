package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.ResourceEntity;

import java.util.List;
import java.util.Locale;

/**
 * A course's material files: the icon of the file's type (by its extension), its name and size.
 */
public class CourseMaterialListAdapter extends BaseQuickAdapter<ResourceEntity, BaseViewHolder> {

    public CourseMaterialListAdapter(int layoutResId, List<ResourceEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceEntity item) {
        helper.setText(R.id.tv_file_name, item.getFilename());
        helper.setText(R.id.tv_file_size, item.getSize());
        ImageView type = helper.getView(R.id.img_file_type);
        type.setImageResource(icon(item.getFilename()));
    }

    /** The icon of a file by the extension of its name (a Word icon for any other or none). */
    public static int icon(String filename) {
        String name = filename == null ? "" : filename.toLowerCase(Locale.ROOT);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "mp3":
                return R.drawable.ic_mp3;
            case "mp4":
                return R.drawable.ic_mp4;
            case "pdf":
                return R.drawable.ic_pdf;
            case "ppt":
            case "pptx":
                return R.drawable.ic_ppt;
            case "xls":
            case "xlsx":
                return R.drawable.ic_excel;
            case "bmp":
            case "jpg":
            case "png":
            case "jpeg":
            case "gif":
                return R.drawable.ic_img;
            default:
                return R.drawable.ic_word;
        }
    }
}
