/*
 * Binds the empty-list layout, a LinearLayout root that is also exposed as rootEmptyLy and holds
 * one text view found by id. Inflation always passes through bind, which finds tv_empty_text and
 * either builds the binding or throws a NullPointerException carrying that id's resource name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ViewEmptyListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootEmptyLy;

  @NonNull
  public final TextView tvEmptyText;

  private ViewEmptyListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootEmptyLy, @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.rootEmptyLy = rootEmptyLy;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_empty_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // rootEmptyLy and rootView end up as the same object. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout rootEmptyLy = (LinearLayout) rootView;

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      return new ViewEmptyListViewBinding((LinearLayout) rootView, rootEmptyLy, tvEmptyText);
    }
    // The block holds a single lookup, so id here is always R.id.tv_empty_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
