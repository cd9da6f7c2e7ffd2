/*
 * Binds the item_homework_detail layout, a ConstraintLayout root with a RoundImageView and four
 * TextViews, to final fields. inflate builds the view tree and passes its root to bind; bind
 * resolves each child by id in a fixed order and calls the private constructor only when all five
 * exist, otherwise throwing with the name of the first missing id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

public final class ItemHomeworkDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the library's own RoundImageView, so the element with id img_avatar must be that
   * class or a subclass, or the assignment from findChildViewById in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RoundImageView imgAvatar;

  @NonNull
  public final TextView tvCommitDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvTime;

  private ItemHomeworkDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView imgAvatar, @NonNull TextView tvCommitDes, @NonNull TextView tvName,
      @NonNull TextView tvRemind, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.tvCommitDes = tvCommitDes;
    this.tvName = tvName;
    this.tvRemind = tvRemind;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item_homework_detail root itself, which bind
    // needs as its starting point; attaching is done separately and only when asked.
    View root = inflater.inflate(R.layout.item_homework_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeworkDetailBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.img_avatar;
      RoundImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_commit_des;
      TextView tvCommitDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast only here, after the child lookups, so a layout whose root is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view exception.
      return new ItemHomeworkDetailBinding((ConstraintLayout) rootView, imgAvatar, tvCommitDes,
          tvName, tvRemind, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
