/*
 * Wraps the adapter_studenlessondetail layout, exposing its ConstraintLayout root twice, once
 * through getRoot and once as clMain, along with an avatar image and three text views. Inflating
 * ends in bind, which takes clMain directly from the root and looks up the other four by id. If
 * any of them is missing, bind throws with that view's resource name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

/**
 * Instances come only from bind, so all six fields are non-null once built.
 */
public final class AdapterStudenlessondetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root rather than searching for it.
   * Changes made through clMain therefore also affect getRoot().
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RoundImageView ivAvator;

  @NonNull
  public final TextView tvRightfunction;

  @NonNull
  public final TextView tvStudentsDes;

  @NonNull
  public final TextView tvStudentsName;

  private AdapterStudenlessondetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull RoundImageView ivAvator,
      @NonNull TextView tvRightfunction, @NonNull TextView tvStudentsDes,
      @NonNull TextView tvStudentsName) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivAvator = ivAvator;
    this.tvRightfunction = tvRightfunction;
    this.tvStudentsDes = tvStudentsDes;
    this.tvStudentsName = tvStudentsName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStudenlessondetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudenlessondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_studenlessondetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudenlessondetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root because findChildViewById searches only below the root and could not
      // return the root itself. This step has no null check and sets no id, so it can only fail
      // with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // The first id stored, so if the avatar is missing, the exception names iv_avator; each
      // later id overwrites it only once the earlier lookup has succeeded.
      id = R.id.iv_avator;
      RoundImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      id = R.id.tv_rightfunction;
      TextView tvRightfunction = ViewBindings.findChildViewById(rootView, id);
      if (tvRightfunction == null) {
        break missingId;
      }

      id = R.id.tv_students_des;
      TextView tvStudentsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentsDes == null) {
        break missingId;
      }

      id = R.id.tv_students_name;
      TextView tvStudentsName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentsName == null) {
        break missingId;
      }

      // The root is cast again here, giving the same object as clMain.
      return new AdapterStudenlessondetailBinding((ConstraintLayout) rootView, clMain, ivAvator,
          tvRightfunction, tvStudentsDes, tvStudentsName);
    }
    // After a break, id holds the first missing id of the four lookups, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
