/*
 * Inflates or wraps the dialog_select_student_adapter_item layout and holds a RelativeLayout root
 * with four children: the RoundImageView mUserHeaderIv, the TextView mUserNameTv, the CheckBox
 * mUserSelectCb and the ImageView mUserSelectIv. The inflate overloads create the root view and
 * pass it to bind. Bind resolves the children by id, in field order, and returns the holder only
 * when all four are found. Otherwise it throws, naming the first missing id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

public final class DialogSelectStudentAdapterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView mUserHeaderIv;

  @NonNull
  public final TextView mUserNameTv;

  @NonNull
  public final CheckBox mUserSelectCb;

  @NonNull
  public final ImageView mUserSelectIv;

  private DialogSelectStudentAdapterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView mUserHeaderIv, @NonNull TextView mUserNameTv,
      @NonNull CheckBox mUserSelectCb, @NonNull ImageView mUserSelectIv) {
    this.rootView = rootView;
    this.mUserHeaderIv = mUserHeaderIv;
    this.mUserNameTv = mUserNameTv;
    this.mUserSelectCb = mUserSelectCb;
    this.mUserSelectIv = mUserSelectIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectStudentAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectStudentAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives the row layout params from parent without adding it.
    // The explicit addView that follows runs only when attachToParent is true and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.dialog_select_student_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectStudentAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById is generic, so each result is cast to the declared field type when it is
    // assigned. If a view exists under mUserHeaderIv but is not a RoundImageView, a
    // ClassCastException is thrown rather than the missing-id error.
    missingId: {
      id = R.id.mUserHeaderIv;
      RoundImageView mUserHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (mUserHeaderIv == null) {
        break missingId;
      }

      id = R.id.mUserNameTv;
      TextView mUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mUserNameTv == null) {
        break missingId;
      }

      // The checkbox and the image for selection are required separately. If either id is absent
      // from the layout, bind fails, even though both might represent the same selection state.
      id = R.id.mUserSelectCb;
      CheckBox mUserSelectCb = ViewBindings.findChildViewById(rootView, id);
      if (mUserSelectCb == null) {
        break missingId;
      }

      id = R.id.mUserSelectIv;
      ImageView mUserSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (mUserSelectIv == null) {
        break missingId;
      }

      // The cast requires the row root to be a RelativeLayout. A LinearLayout root, for example,
      // would throw ClassCastException here after all four children were found.
      return new DialogSelectStudentAdapterItemBinding((RelativeLayout) rootView, mUserHeaderIv,
          mUserNameTv, mUserSelectCb, mUserSelectIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
