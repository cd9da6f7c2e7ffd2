/*
 * Binds the item_test layout, whose top view is a CardView holding eight required children. One of
 * them, clScore, is a nested ConstraintLayout. inflate produces the view and hands it to bind.
 * bind resolves the children in order and returns a binding whose final fields keep those view
 * references. If any child is absent, no binding is created and a NullPointerException carries the
 * missing view's resource name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemTestBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Unlike the root, this ConstraintLayout is a descendant found by id, so it is a different
   * object from getRoot's result.
   */
  @NonNull
  public final ConstraintLayout clScore;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvLesson;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvSubmitCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, passing children already checked for null.
   */
  private ItemTestBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clScore,
      @NonNull ImageView ivArrow, @NonNull TextView tvAccuracy, @NonNull TextView tvLesson,
      @NonNull TextView tvScore, @NonNull TextView tvState, @NonNull TextView tvSubmitCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clScore = clScore;
    this.ivArrow = ivArrow;
    this.tvAccuracy = tvAccuracy;
    this.tvLesson = tvLesson;
    this.tvScore = tvScore;
    this.tvState = tvState;
    this.tvSubmitCount = tvSubmitCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the view handed to bind is the CardView
    // itself; parent serves only for layout params.
    View root = inflater.inflate(R.layout.item_test, parent, false);
    // When true, parent must be non-null, because the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Order is cl_score, iv_arrow, tv_accuracy, tv_lesson, tv_score, tv_state, tv_submit_count,
    // tv_title. With tv_lesson missing, the fourth lookup breaks with id equal to R.id.tv_lesson,
    // and the four earlier locals are discarded.
    missingId: {
      id = R.id.cl_score;
      ConstraintLayout clScore = ViewBindings.findChildViewById(rootView, id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_accuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_submit_count;
      TextView tvSubmitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast depends on the layout's top element; a root of any other type throws
      // ClassCastException rather than the missing-view error.
      return new ItemTestBinding((CardView) rootView, clScore, ivArrow, tvAccuracy, tvLesson,
          tvScore, tvState, tvSubmitCount, tvTitle);
    }
    // The label block only ends by return or break, so falling through to here means a lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
