/*
 * Binds the item_notice_common layout to typed fields: the inflate methods build the layout and
 * pass its root to bind. bind uses that root as clMain and looks up two ImageViews and three
 * TextViews by id. The private constructor runs only when all five are found; otherwise the first
 * missing id is named in a NullPointerException.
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

public final class ItemNoticeCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNoticeType;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvNoticeTitle;

  private ItemNoticeCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivMore, @NonNull ImageView ivNoticeType,
      @NonNull TextView tvNoticeContent, @NonNull TextView tvNoticeTime,
      @NonNull TextView tvNoticeTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivMore = ivMore;
    this.ivNoticeType = ivNoticeType;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNoticeTime = tvNoticeTime;
    this.tvNoticeTitle = tvNoticeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached and gets no layout params from a parent; it must be added
    // to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeCommonBinding bind(@NonNull View rootView) {
    // The root view doubles as the clMain container.
    ConstraintLayout clMain = (ConstraintLayout) rootView;

    int id;
    // Lookups follow the order of the constructor's parameters. If iv_more is present but
    // iv_notice_type is not, id is R.id.iv_notice_type when the block is left, and the three text
    // lookups are skipped.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_notice_type;
      ImageView ivNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeType == null) {
        break missingId;
      }

      id = R.id.tv_notice_content;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_notice_time;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts refer to one object, so clMain and the
      // stored root cannot differ.
      return new ItemNoticeCommonBinding((ConstraintLayout) rootView, clMain, ivMore, ivNoticeType,
          tvNoticeContent, tvNoticeTime, tvNoticeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
