/*
 * Binds the dialog_activerecord layout: a RelativeLayout root holding a RelativeLayout content
 * area, four text views and a plain View. inflate reads the layout and hands the root to bind,
 * which resolves each of the six children by id. The binding is constructed only when none is
 * missing. Callers then use getRoot and the public fields.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogActiverecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Obtained by an id lookup, not by casting the root as the container field in the dialog
   * bindings above is.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvToastMsg;

  @NonNull
  public final TextView tvToastTitle;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View vVLine;

  private DialogActiverecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llContent, @NonNull TextView tvCancle, @NonNull TextView tvOk,
      @NonNull TextView tvToastMsg, @NonNull TextView tvToastTitle, @NonNull View vVLine) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvCancle = tvCancle;
    this.tvOk = tvOk;
    this.tvToastMsg = tvToastMsg;
    this.tvToastTitle = tvToastTitle;
    this.vVLine = vVLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActiverecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActiverecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for the root's layout params here; the view is attached by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_activerecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActiverecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.llContent;
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvCancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvToastMsg;
      TextView tvToastMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvToastMsg == null) {
        break missingId;
      }

      id = R.id.tvToastTitle;
      TextView tvToastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToastTitle == null) {
        break missingId;
      }

      id = R.id.vVLine;
      View vVLine = ViewBindings.findChildViewById(rootView, id);
      if (vVLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups pass, so a missing child is
      // reported ahead of a wrong root type.
      return new DialogActiverecordBinding((RelativeLayout) rootView, llContent, tvCancle, tvOk,
          tvToastMsg, tvToastTitle, vVLine);
    }
    // For example, if every view up to tvToastTitle resolves but vVLine does not, id is
    // R.id.vVLine and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
