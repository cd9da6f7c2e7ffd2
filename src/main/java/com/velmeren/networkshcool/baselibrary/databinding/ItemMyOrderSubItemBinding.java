/*
 * Binds the views of the item_my_order_sub_item layout to typed fields: the inflate methods build
 * the view tree from that layout and pass its root to bind. bind finds eight child views by id and
 * hands them, with the root, to the private constructor. An instance therefore exists only when
 * every field holds a view; otherwise bind ends with a NullPointerException naming the first
 * absent id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

public final class ItemMyOrderSubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowCount;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvGiveCount;

  @NonNull
  public final TextView tvPurchaseCount;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind after each of its views has been checked as
   * non-null.
   */
  private ItemMyOrderSubItemBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowCount,
      @NonNull RoundImageView ivCover, @NonNull TextView tvDesc, @NonNull TextView tvDiscount,
      @NonNull TextView tvGiveCount, @NonNull TextView tvPurchaseCount, @NonNull TextView tvSubtotal,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flowCount = flowCount;
    this.ivCover = ivCover;
    this.tvDesc = tvDesc;
    this.tvDiscount = tvDiscount;
    this.tvGiveCount = tvGiveCount;
    this.tvPurchaseCount = tvPurchaseCount;
    this.tvSubtotal = tvSubtotal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyOrderSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrderSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root's layout params are built for that
    // parent, and the root is added below only when asked. attachToParent true therefore needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_my_order_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrderSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null one breaks out with id still set to that
    // view's id. For example, if flow_count is found but iv_cover is not, id equals R.id.iv_cover
    // and the six TextView lookups never run.
    missingId: {
      id = R.id.flow_count;
      Flow flowCount = ViewBindings.findChildViewById(rootView, id);
      if (flowCount == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_give_count;
      TextView tvGiveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveCount == null) {
        break missingId;
      }

      id = R.id.tv_purchase_count;
      TextView tvPurchaseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseCount == null) {
        break missingId;
      }

      id = R.id.tv_subtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes only after all eight views are found, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException instead of a missing-id message.
      return new ItemMyOrderSubItemBinding((ConstraintLayout) rootView, flowCount, ivCover, tvDesc,
          tvDiscount, tvGiveCount, tvPurchaseCount, tvSubtotal, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
