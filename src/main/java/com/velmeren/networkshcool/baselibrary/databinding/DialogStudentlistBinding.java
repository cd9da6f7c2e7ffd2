/*
 * Binds the dialog_studentlist layout, exposing its close image, student RecyclerView and title
 * text as typed fields. inflate creates the tree and forwards it to bind, which resolves the three
 * children by ID and throws if one is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogStudentlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root: bind takes it from the root view by a cast, not by an
   * ID lookup.
   */
  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvStudentList;

  @NonNull
  public final TextView tvTitle;

  private DialogStudentlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvStudentList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.ivClose = ivClose;
    this.rvStudentList = rvStudentList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStudentlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudentlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for LayoutParams and adding the view afterwards keeps the returned root
    // the layout's own top view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_studentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudentlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout's outermost element is the view behind this field, so the passed view itself is
      // used; a root that is not a ConstraintLayout throws ClassCastException here, before any
      // child ID is checked.
      ConstraintLayout clDialog = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_student_list;
      RecyclerView rvStudentList = ViewBindings.findChildViewById(rootView, id);
      if (rvStudentList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Returned only when all three lookups succeed; rootView is passed twice, as both the root
      // and clDialog.
      return new DialogStudentlistBinding((ConstraintLayout) rootView, clDialog, ivClose,
          rvStudentList, tvTitle);
    }
    // Names the first missing ID in lookup order: iv_close, then rv_student_list, then tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
