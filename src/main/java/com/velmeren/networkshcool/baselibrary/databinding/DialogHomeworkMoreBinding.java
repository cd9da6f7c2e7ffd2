/*
 * Binds a dialog layout with a RelativeLayout root and four text views: mCancelBtn, tvDelete,
 * tvEdit and tvShare. inflate creates the tree and passes it to bind, which looks up the four
 * children in that order. The binding is constructed only when every one is found; the first
 * missing id stops the lookups and is named in a NullPointerException.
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

public final class DialogHomeworkMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mCancelBtn;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvShare;

  /**
   * Only reached from bind after all four lookups succeed, so no field is null.
   */
  private DialogHomeworkMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView mCancelBtn,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.mCancelBtn = mCancelBtn;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeworkMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeworkMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the new tree is what bind receives. addView below attaches it
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_homework_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeworkMoreBinding bind(@NonNull View rootView) {
    int id;
    // For example, a layout without tv_edit lets mCancelBtn and tv_delete resolve, then breaks
    // with id equal to R.id.tv_edit. The message then carries that id's resource name.
    missingId: {
      id = R.id.mCancelBtn;
      TextView mCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // A root other than a RelativeLayout throws ClassCastException at this cast.
      return new DialogHomeworkMoreBinding((RelativeLayout) rootView, mCancelBtn, tvDelete, tvEdit,
          tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
