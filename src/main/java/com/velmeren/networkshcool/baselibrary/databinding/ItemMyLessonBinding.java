/*
 * Wraps the item_my_lesson layout and exposes twelve child views of its root ConstraintLayout: two
 * nested ConstraintLayout groups, one arrow ImageView and nine TextViews. Most of the text views
 * come in pairs whose second name ends in Count, for consumed, gift, rest and purchase. Instances
 * are built only by bind, either directly or after one of the inflate overloads inflates the
 * layout unattached. bind resolves every child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Every public field is therefore
 * non-null once an instance exists.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemMyLessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view carrying cl_purchase must be one; bind's assignment
   * casts it.
   */
  @NonNull
  public final ConstraintLayout clPurchase;

  @NonNull
  public final ConstraintLayout clRest;

  @NonNull
  public final ImageView ivLessonRightArrow;

  @NonNull
  public final TextView tvConsumed;

  @NonNull
  public final TextView tvConsumedCount;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvLessonNameValue;

  @NonNull
  public final TextView tvLessonRest;

  @NonNull
  public final TextView tvLessonRestCount;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvPurchaseCount;

  /**
   * Private, so the only way in is through bind, which passes a value for every parameter only
   * after each lookup has returned non-null.
   */
  private ItemMyLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPurchase, @NonNull ConstraintLayout clRest,
      @NonNull ImageView ivLessonRightArrow, @NonNull TextView tvConsumed,
      @NonNull TextView tvConsumedCount, @NonNull TextView tvGift, @NonNull TextView tvGiftCount,
      @NonNull TextView tvLessonNameValue, @NonNull TextView tvLessonRest,
      @NonNull TextView tvLessonRestCount, @NonNull TextView tvPurchase,
      @NonNull TextView tvPurchaseCount) {
    this.rootView = rootView;
    this.clPurchase = clPurchase;
    this.clRest = clRest;
    this.ivLessonRightArrow = ivLessonRightArrow;
    this.tvConsumed = tvConsumed;
    this.tvConsumedCount = tvConsumedCount;
    this.tvGift = tvGift;
    this.tvGiftCount = tvGiftCount;
    this.tvLessonNameValue = tvLessonNameValue;
    this.tvLessonRest = tvLessonRest;
    this.tvLessonRestCount = tvLessonRestCount;
    this.tvPurchase = tvPurchase;
    this.tvPurchaseCount = tvPurchaseCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The root is added by hand instead, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyLessonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cl_purchase;
      // findChildViewById is generic, so the declared local type decides the cast. A view with
      // this id that is not a ConstraintLayout raises ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout clPurchase = ViewBindings.findChildViewById(rootView, id);
      if (clPurchase == null) {
        break missingId;
      }

      id = R.id.cl_rest;
      ConstraintLayout clRest = ViewBindings.findChildViewById(rootView, id);
      if (clRest == null) {
        break missingId;
      }

      id = R.id.iv_lesson_right_arrow;
      ImageView ivLessonRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLessonRightArrow == null) {
        break missingId;
      }

      // The lookup order sets which id gets reported when several are absent. If both tv_consumed
      // and tv_purchase are missing, tv_consumed is named, because its check runs first.
      id = R.id.tv_consumed;
      TextView tvConsumed = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumed == null) {
        break missingId;
      }

      id = R.id.tv_consumed_count;
      TextView tvConsumedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumedCount == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tv_lesson_name_value;
      TextView tvLessonNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonNameValue == null) {
        break missingId;
      }

      id = R.id.tv_lesson_rest;
      TextView tvLessonRest = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonRest == null) {
        break missingId;
      }

      id = R.id.tv_lesson_rest_count;
      TextView tvLessonRestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonRestCount == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_purchase_count;
      TextView tvPurchaseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseCount == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root must itself be a
      // ConstraintLayout for this cast to pass.
      return new ItemMyLessonBinding((ConstraintLayout) rootView, clPurchase, clRest,
          ivLessonRightArrow, tvConsumed, tvConsumedCount, tvGift, tvGiftCount, tvLessonNameValue,
          tvLessonRest, tvLessonRestCount, tvPurchase, tvPurchaseCount);
    }
    // id still holds the constant from the failed step. getResourceName resolves it through the
    // root's Resources into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
