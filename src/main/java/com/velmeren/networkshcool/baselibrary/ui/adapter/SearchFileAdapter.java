/*
 * Binds search result files into rows showing name, size and time, with a selection icon that
 * follows each entry's select flag. Null entries are left unbound.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.SearchFileEntity;

import java.util.List;

public class SearchFileAdapter extends BaseQuickAdapter<SearchFileEntity, BaseViewHolder> {

    public SearchFileAdapter(List<SearchFileEntity> data) {
        super(R.layout.item_search_file, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchFileEntity bean) {
        if (bean == null) return;

        baseViewHolder.setText(R.id.tv_name, bean.getFileName());
        baseViewHolder.setText(R.id.tv_size, bean.getFileSize());
        baseViewHolder.setText(R.id.tv_time, bean.getTime());

        // The icon is set on every bind in both cases, so a recycled row never keeps the previous
        // entry's selection state.
        if (bean.isSelect()) {
            baseViewHolder.getView(R.id.img_select).setBackgroundResource(R.drawable.reward_selection_ok);
        } else {
            baseViewHolder.getView(R.id.img_select).setBackgroundResource(R.drawable.reward_selection_no);
        }
    }
}
