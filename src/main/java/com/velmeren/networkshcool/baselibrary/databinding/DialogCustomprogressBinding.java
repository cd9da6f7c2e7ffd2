/*
 * Binds a layout with a ConstraintLayout root and one ImageView, ivLoadingAnimation. inflate
 * creates the tree and bind looks up that image, throwing a NullPointerException that names its id
 * when it is missing.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogCustomprogressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoadingAnimation;

  /**
   * Only bind calls this, after the image lookup succeeds.
   */
  private DialogCustomprogressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoadingAnimation) {
    this.rootView = rootView;
    this.ivLoadingAnimation = ivLoadingAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomprogressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation. attachToParent true adds the root to parent and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_customprogress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomprogressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_loading_animation;
      ImageView ivLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingAnimation == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout; any other root class throws ClassCastException
      // here.
      return new DialogCustomprogressBinding((ConstraintLayout) rootView, ivLoadingAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
