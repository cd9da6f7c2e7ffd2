/*
 * Gives typed access to the eight child views of item_remark_commit under a LinearLayout root.
 * These are the same set as item_remark minus remark_content, translation_content,
 * translation_name and tv_translate. The inflate overloads inflate the layout and pass its root to
 * bind. bind checks the children by id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView;

public final class ItemRemarkCommitBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mJobContentLimitTv;

  @NonNull
  public final EditText mJobTitleEt;

  @NonNull
  public final LinearLayout remarkEditLl;

  @NonNull
  public final RecyclerView remarkFileRv;

  @NonNull
  public final TextView remarkName;

  @NonNull
  public final RatingBarView remarkStar;

  @NonNull
  public final TextView requried;

  @NonNull
  public final TextView uploadFile;

  private ItemRemarkCommitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mJobContentLimitTv, @NonNull EditText mJobTitleEt,
      @NonNull LinearLayout remarkEditLl, @NonNull RecyclerView remarkFileRv,
      @NonNull TextView remarkName, @NonNull RatingBarView remarkStar, @NonNull TextView requried,
      @NonNull TextView uploadFile) {
    this.rootView = rootView;
    this.mJobContentLimitTv = mJobContentLimitTv;
    this.mJobTitleEt = mJobTitleEt;
    this.remarkEditLl = remarkEditLl;
    this.remarkFileRv = remarkFileRv;
    this.remarkName = remarkName;
    this.remarkStar = remarkStar;
    this.requried = requried;
    this.uploadFile = uploadFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemarkCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemarkCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then attaches by hand if asked, so bind sees the layout's own
    // root rather than the parent. A true attachToParent with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_remark_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemarkCommitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is overwritten right before each lookup, so after a break it still names the view that
    // failed. For example, if mJobContentLimitTv, mJobTitleEt and remark_edit_ll are found but
    // remark_file_rv is not, the exception names remark_file_rv and the remaining four lookups are
    // skipped.
    missingId: {
      id = R.id.mJobContentLimitTv;
      TextView mJobContentLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobContentLimitTv == null) {
        break missingId;
      }

      id = R.id.mJobTitleEt;
      EditText mJobTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (mJobTitleEt == null) {
        break missingId;
      }

      id = R.id.remark_edit_ll;
      LinearLayout remarkEditLl = ViewBindings.findChildViewById(rootView, id);
      if (remarkEditLl == null) {
        break missingId;
      }

      id = R.id.remark_file_rv;
      RecyclerView remarkFileRv = ViewBindings.findChildViewById(rootView, id);
      if (remarkFileRv == null) {
        break missingId;
      }

      id = R.id.remark_name;
      TextView remarkName = ViewBindings.findChildViewById(rootView, id);
      if (remarkName == null) {
        break missingId;
      }

      id = R.id.remark_star;
      // The value is assigned to a RatingBarView, so a remark_star declared with another view
      // class fails with ClassCastException rather than with the missing-view message.
      RatingBarView remarkStar = ViewBindings.findChildViewById(rootView, id);
      if (remarkStar == null) {
        break missingId;
      }

      id = R.id.requried;
      TextView requried = ViewBindings.findChildViewById(rootView, id);
      if (requried == null) {
        break missingId;
      }

      id = R.id.upload_file;
      TextView uploadFile = ViewBindings.findChildViewById(rootView, id);
      if (uploadFile == null) {
        break missingId;
      }

      return new ItemRemarkCommitBinding((LinearLayout) rootView, mJobContentLimitTv, mJobTitleEt,
          remarkEditLl, remarkFileRv, remarkName, remarkStar, requried, uploadFile);
    }
    // Reached only through a break, since the block otherwise ends in the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
