/*
 * Binds the item_empty_text layout, a LinearLayout root holding one TextView with id
 * tv_empty_text, to typed final fields. Both inflate overloads build the view tree and pass its
 * root to bind, which can also be called on a root inflated elsewhere; bind finds the child once,
 * so later access through the fields needs no lookups.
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

public final class ItemEmptyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself to fill this field rather than searching
   * for a child.
   */
  @NonNull
  public final LinearLayout rootEmptyLy;

  @NonNull
  public final TextView tvEmptyText;

  private ItemEmptyTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootEmptyLy,
      @NonNull TextView tvEmptyText) {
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
  public static ItemEmptyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; a non-null parent only supplies
    // layout parameters, and the next line attaches only on request, in which case parent must not
    // be null.
    View root = inflater.inflate(R.layout.item_empty_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyTextBinding bind(@NonNull View rootView) {

    // Throws ClassCastException if the given view is not a LinearLayout.
    LinearLayout rootEmptyLy = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      return new ItemEmptyTextBinding((LinearLayout) rootView, rootEmptyLy, tvEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
