/*
 * Wraps the adapter_studentavatar layout: a ConstraintLayout root holding a nested
 * ConstraintLayout, a circular progress bar, two images and a name text view. Inflating ends in
 * bind, which finds all five children by id in declared order, builds the binding only when all
 * are present, and otherwise throws with the name of the first missing id.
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
import com.velmeren.networkshcool.baselibrary.weiget.CircleProgressbar;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

/**
 * Construction is private and reached only through bind, so every public field is non-null.
 */
public final class AdapterStudentavatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike clMain in the sibling bindings, this ConstraintLayout is a child found by id, so it is
   * a different object from the root.
   */
  @NonNull
  public final ConstraintLayout clCarryout;

  @NonNull
  public final CircleProgressbar cpAvator;

  @NonNull
  public final ImageView ivCarryout;

  @NonNull
  public final RoundImageView rivAvatar;

  @NonNull
  public final TextView tvStudentname;

  private AdapterStudentavatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCarryout, @NonNull CircleProgressbar cpAvator,
      @NonNull ImageView ivCarryout, @NonNull RoundImageView rivAvatar,
      @NonNull TextView tvStudentname) {
    this.rootView = rootView;
    this.clCarryout = clCarryout;
    this.cpAvator = cpAvator;
    this.ivCarryout = ivCarryout;
    this.rivAvatar = rivAvatar;
    this.tvStudentname = tvStudentname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStudentavatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudentavatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, the caller or the owning container adds the root. With attaching, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_studentavatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudentavatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order fixes which id is reported. For example, if both cp_avator and riv_avatar are
    // missing, the block is left at cp_avator, and riv_avatar is never searched.
    missingId: {
      id = R.id.cl_carryout;
      ConstraintLayout clCarryout = ViewBindings.findChildViewById(rootView, id);
      if (clCarryout == null) {
        break missingId;
      }

      id = R.id.cp_avator;
      CircleProgressbar cpAvator = ViewBindings.findChildViewById(rootView, id);
      if (cpAvator == null) {
        break missingId;
      }

      id = R.id.iv_carryout;
      ImageView ivCarryout = ViewBindings.findChildViewById(rootView, id);
      if (ivCarryout == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_studentname;
      TextView tvStudentname = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentname == null) {
        break missingId;
      }

      // The cast runs only when all five lookups have succeeded, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new AdapterStudentavatarBinding((ConstraintLayout) rootView, clCarryout, cpAvator,
          ivCarryout, rivAvatar, tvStudentname);
    }
    // The failing id is resolved to its resource name so that the NullPointerException message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
