/*
 * Binds the item_deal layout, a LinearLayout root with an image view, a RecyclerView, a nested
 * LinearLayout and four text views. Callers inflate through either overload, both of which finish
 * in bind, or call bind with an existing root. bind looks up each child by ID, takes llItemContent
 * from the root itself, and builds the binding only when nothing is missing.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * ItemDealBinding
 * <br/>
 * ViewBinding for {@link R.layout#item_deal}
 * <br/>
 */
public final class ItemDealBinding implements ViewBinding {
  
  /**
   * Cast from the inflated root in bind, so the layout's root must be a LinearLayout or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final ImageView ivDealExpand;
  
  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout llItemContent;
  
  @NonNull
  public final RecyclerView rvDealList;
  
  @NonNull
  public final LinearLayout topLl;
  
  @NonNull
  public final TextView tvDealAll;
  
  @NonNull
  public final TextView tvDealNum;
  
  @NonNull
  public final TextView tvDealTitle;
  
  @NonNull
  public final TextView tvEmpty;
  
  private ItemDealBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDealExpand,
      @NonNull LinearLayout llItemContent, @NonNull RecyclerView rvDealList,
      @NonNull LinearLayout topLl, @NonNull TextView tvDealAll, @NonNull TextView tvDealNum,
      @NonNull TextView tvDealTitle, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivDealExpand = ivDealExpand;
    this.llItemContent = llItemContent;
    this.rvDealList = rvDealList;
    this.topLl = topLl;
    this.tvDealAll = tvDealAll;
    this.tvDealNum = tvDealNum;
    this.tvDealTitle = tvDealTitle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to shape the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters during inflation; addView attaches the
    // root afterwards when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Stored before the lookup so that a missing iv_deal_expand is the ID reported after the
      // break.
      id = R.id.iv_deal_expand;
      ImageView ivDealExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivDealExpand == null) {
        break missingId;
      }

      // Needs no null check: the root is always present, so this field cannot cause the
      // missing-view exception.
      LinearLayout llItemContent = (LinearLayout) rootView;

      id = R.id.rv_deal_list;
      RecyclerView rvDealList = ViewBindings.findChildViewById(rootView, id);
      if (rvDealList == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.tv_deal_all;
      TextView tvDealAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDealAll == null) {
        break missingId;
      }

      id = R.id.tv_deal_num;
      TextView tvDealNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDealNum == null) {
        break missingId;
      }

      id = R.id.tv_deal_title;
      TextView tvDealTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDealTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ItemDealBinding((LinearLayout) rootView, ivDealExpand, llItemContent, rvDealList,
          topLl, tvDealAll, tvDealNum, tvDealTitle, tvEmpty);
    }
    // If top_ll and tv_empty were both absent, the block stops at top_ll, so only that name
    // reaches this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
