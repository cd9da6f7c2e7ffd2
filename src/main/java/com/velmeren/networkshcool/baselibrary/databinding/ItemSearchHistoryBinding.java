/*
 * Gives typed access to the item_search_history layout: an ImageView, a TextView and a plain View
 * under a ConstraintLayout root. Both inflate overloads funnel into bind, which finds the three
 * children by id and throws a NullPointerException naming the first missing one.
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

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecordIcon;

  @NonNull
  public final TextView tvRecordName;

  /**
   * Held only as View, so any view class under view_line satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private ItemSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRecordIcon, @NonNull TextView tvRecordName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivRecordIcon = ivRecordIcon;
    this.tvRecordName = tvRecordName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own. Attaching happens next and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup. If iv_record_icon is found but tv_record_name is not,
    // the exception names tv_record_name and view_line is never checked.
    missingId: {
      id = R.id.iv_record_icon;
      ImageView ivRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordIcon == null) {
        break missingId;
      }

      id = R.id.tv_record_name;
      TextView tvRecordName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemSearchHistoryBinding((ConstraintLayout) rootView, ivRecordIcon, tvRecordName,
          viewLine);
    }
    // getResourceName expands id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
