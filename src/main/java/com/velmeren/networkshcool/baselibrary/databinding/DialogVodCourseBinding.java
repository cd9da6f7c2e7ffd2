/*
 * Wraps the VOD course dialog layout, whose ConstraintLayout root must contain a FrameLayout with
 * id cl_container, and exposes that FrameLayout as a typed field. inflate builds the tree from the
 * layout resource and delegates to bind. bind performs the single lookup and either returns a
 * binding or throws.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogVodCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clContainer;

  private DialogVodCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clContainer) {
    this.rootView = rootView;
    this.clContainer = clContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVodCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVodCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attachToRoot stays false. The explicit
    // addView below does the attaching, and it fails on a null parent.
    View root = inflater.inflate(R.layout.dialog_vod_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVodCourseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cl_container;
      // findChildViewById searches the root's descendants, not the root itself, so a root that
      // carries cl_container would not satisfy this check.
      FrameLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      return new DialogVodCourseBinding((ConstraintLayout) rootView, clContainer);
    }
    // This is reached only through the break above, so id here is always cl_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
