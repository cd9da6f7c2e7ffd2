/*
 * Binds one language row per LanguageEnum, showing its name and description, with a check mark
 * only on the language the app currently uses, found by comparing locale strings.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.entity.LanguageEnum;
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil;

import java.util.List;

public class LanguageSwitchAdapter extends MKBaseAdapter<LanguageEnum> {

    public LanguageSwitchAdapter(Context context, List<LanguageEnum> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, LanguageEnum item, int pos) {
        viewHolder.getTextView(R.id.tv_name).setText(item.getLangName());
        viewHolder.getTextView(R.id.tv_namedescription).setText(item.getLangDesc());
        // The check mark's colour is read from VariableConfig on every bind, so a changed config
        // shows on the next refresh.
        viewHolder.getImageView(R.id.iv_selected).setBackgroundColor(Color.parseColor(VariableConfig.color_button_selected));
        String appLanguage = MultiLanguageUtil.getInstance().getAppLanguage(mContext);
        // The lowercased Locale.toString must equal the stored app language exactly; for example
        // Locale zh_CN gives "zh_cn".
        String itemLang = item.getLocale().toString().toLowerCase();
        // "in" is the legacy Java locale code for Indonesian ("id")
        viewHolder.getImageView(R.id.iv_selected).setVisibility(TextUtils.equals(itemLang, appLanguage) ||
                (TextUtils.equals("id", appLanguage) && TextUtils.equals("in", itemLang)) ?
                View.VISIBLE : View.GONE);
    }
}
