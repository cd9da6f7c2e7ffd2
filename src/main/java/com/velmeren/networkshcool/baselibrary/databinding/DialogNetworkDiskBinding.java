/*
 * Binds the dialog_network_disk layout, whose only referenced view is its FrameLayout root. bind
 * does no child lookups; it stores the root as both rootView and flContainer.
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

public final class DialogNetworkDiskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, not a child; bind stores the same view here and in rootView.
   */
  @NonNull
  public final FrameLayout flContainer;

  private DialogNetworkDiskBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkDiskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root has no layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_network_disk, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkDiskBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is reported here by name
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new DialogNetworkDiskBinding((FrameLayout) rootView, flContainer);
  }
}
