/*
 * Wraps the activity_cloud_disk layout, whose root is itself the container view, so one
 * FrameLayout is exposed both as the root and as fragmentContainer. Inflation goes through bind as
 * in the other bindings, but bind does no id lookups and cannot fail on a missing child.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityCloudDiskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityCloudDiskBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloud_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudDiskBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and the
    // binding would hold nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView, and a root of another type throws ClassCastException
    // here.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityCloudDiskBinding((FrameLayout) rootView, fragmentContainer);
  }
}
