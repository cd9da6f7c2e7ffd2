/*
 * Binds the view_title_bar layout, whose root is a ConstraintLayout. inflate builds the tree and
 * hands its root to bind. bind resolves a barrier, three ImageViews and two TextViews by id in a
 * fixed order. The private constructor receives them only when every lookup succeeds; otherwise
 * the first missing id is named in a NullPointerException, so a returned binding has no null
 * fields.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ViewTitleBarBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that sits at the outer edge of the views it references and draws
   * nothing. It is still required by bind, so removing it from the layout makes binding fail.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final ImageView ivTitleExtend;

  @NonNull
  public final ImageView ivTitleMore;

  @NonNull
  public final TextView tvTitleContent;

  @NonNull
  public final TextView tvTitleExtend;

  private ViewTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierEnd,
      @NonNull ImageView ivTitleBack, @NonNull ImageView ivTitleExtend,
      @NonNull ImageView ivTitleMore, @NonNull TextView tvTitleContent,
      @NonNull TextView tvTitleExtend) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.ivTitleBack = ivTitleBack;
    this.ivTitleExtend = ivTitleExtend;
    this.ivTitleMore = ivTitleMore;
    this.tvTitleContent = tvTitleContent;
    this.tvTitleExtend = tvTitleExtend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done here when
    // requested, and it throws NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.barrier_end;
      // The lookup is generic, so a view of another class under barrier_end throws
      // ClassCastException at this assignment instead of reaching the missing-view message.
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.iv_title_extend;
      ImageView ivTitleExtend = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleExtend == null) {
        break missingId;
      }

      id = R.id.iv_title_more;
      ImageView ivTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleMore == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      id = R.id.tv_title_extend;
      TextView tvTitleExtend = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExtend == null) {
        break missingId;
      }

      // All six children were found, but the cast still throws ClassCastException for a root that
      // is not a ConstraintLayout.
      return new ViewTitleBarBinding((ConstraintLayout) rootView, barrierEnd, ivTitleBack,
          ivTitleExtend, ivTitleMore, tvTitleContent, tvTitleExtend);
    }
    // Only reached through a break. For example, a layout lacking iv_title_more reports that name,
    // and the two TextView lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
