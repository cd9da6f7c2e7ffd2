/*
 * Binds a layout with no views referenced by id, so the binding carries only its root. Its inflate
 * inflates the layout straight into the given parent and binds the parent, so the returned root is
 * that parent and not a new view.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velmeren.networkshcool.baselibrary.R;

public final class ViewCustomWeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewCustomWeekBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomWeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attachToParent flag, the inflated content is added to parent, which must be non-null
    // as checked above.
    inflater.inflate(R.layout.view_custom_week_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomWeekBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCustomWeekBarBinding(rootView);
  }
}
