/*
 * Binds the dialog_last_study_progress layout. bind takes the layout's root, finds a cover
 * ImageView and a title TextView by id, and stores them with the root in a new instance. If either
 * view is missing, bind throws a NullPointerException naming the missing one.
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

public final class DialogLastStudyProgressBinding implements ViewBinding {
  /**
   * The same view bind received, kept as a ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCourseCover;

  @NonNull
  public final TextView tvTitle;

  private DialogLastStudyProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCourseCover, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCourseCover = ivCourseCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLastStudyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root has no layout params taken from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLastStudyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_last_study_progress, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLastStudyProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return; the code after it reads id
    // to build the error message.
    missingId: {
      id = R.id.iv_course_cover;
      ImageView ivCourseCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogLastStudyProgressBinding((ConstraintLayout) rootView, ivCourseCover, tvTitle);
    }
    // If iv_course_cover is found but tv_title is not, id holds R.id.tv_title here, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
