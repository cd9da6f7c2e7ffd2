package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zalnotra.R;
import com.zalnotra.entity.BeautyAnimBean;

import java.util.List;

/**
 * Binds BeautyAnimBean items to a row that shows either an image panel or a name-and-icon panel,
 * and highlights the item at SelectPosition. Each clickable view carries its position as a tag and
 * uses the adapter itself as its click listener.
 */
public class BeautyAnimAdapter extends BaseRecyclerViewAdapter<BeautyAnimBean> {
  /**
   * Starts at 0, so the first item is highlighted until setSelectPosition is called.
   */
  private int SelectPosition = 0;

  private boolean isBeauty;

  public BeautyAnimAdapter(Context context, List<BeautyAnimBean> list) {
    super(context, list, R.layout.tk_layout_beauty_item);
  }

  @Override
  protected void onBindData(RecyclerViewHolder holder, BeautyAnimBean beautyBean, int position) {
    holder.getView(R.id.tk_rl_anim).setTag(position);
    holder.getView(R.id.tk_rl_beauty).setTag(position);
    holder.getView(R.id.tk_iv_download_beauty).setTag(position);

    holder.getView(R.id.tk_rl_beauty).setOnClickListener(this);
    holder.getView(R.id.tk_rl_anim).setOnClickListener(this);
    holder.getView(R.id.tk_iv_download_beauty).setOnClickListener(this);

    // The download icon is shown only for items not yet downloaded.
    holder.getView(R.id.tk_iv_download_beauty).setVisibility(beautyBean.isDownload() ? View.GONE : View.VISIBLE);

    // In beauty mode, position 0 still uses the name-and-icon panel; each later item shows its
    // image loaded from a URL.
    if (isBeauty && position > 0) {
      holder.getView(R.id.tk_rl_anim).setVisibility(View.VISIBLE);
      holder.getView(R.id.tk_rl_beauty).setVisibility(View.GONE);
      Glide.with(mContext).load(beautyBean.getImgUrl()).into(holder.getImageView(R.id.tk_ic_anim_bg));
    } else {
      holder.getView(R.id.tk_rl_anim).setVisibility(View.GONE);
      holder.getView(R.id.tk_rl_beauty).setVisibility(View.VISIBLE);
      holder.getTextView(R.id.tv_beauty_name).setText(beautyBean.getBeautyName());
      holder.getImageView(R.id.tk_beauty_ic).setImageResource(beautyBean.getImgResDefault());
    }


    if (SelectPosition == position) {
      holder.getTextView(R.id.tv_beauty_name).setTextColor(mContext.getResources().getColor(R.color.speaker_frame));
      holder.getImageView(R.id.tk_beauty_ic).setImageResource(beautyBean.getImgResSelect());
      holder.getView(R.id.tk_rl_anim).setBackgroundResource(R.drawable.bg_beauty_select);
    } else {
      holder.getTextView(R.id.tv_beauty_name).setTextColor(mContext.getResources().getColor(R.color.white));
      // Non-selected items clear only the icon's background; the image resource set above stays.
      holder.getView(R.id.tk_beauty_ic).setBackground(null);
      holder.getView(R.id.tk_rl_anim).setBackground(null);
    }
  }

  public void setBeauty(boolean beauty) {
    isBeauty = beauty;
  }

  /**
   * Both setters only store the value; the list must be refreshed for the change to show.
   */
  public void setSelectPosition(int position) {
    SelectPosition = position;
  }
}
