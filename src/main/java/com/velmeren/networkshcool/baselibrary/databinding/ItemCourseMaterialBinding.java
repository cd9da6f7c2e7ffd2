/*
 * Binds the item_course_material layout, whose root is a ConstraintLayout, to typed references for
 * its two image views and two text views. Both inflate overloads inflate the layout and then call
 * bind, which looks up the four children by ID and builds the binding only when all are present;
 * otherwise it throws NullPointerException naming the first missing ID.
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

/**
 * ItemCourseMaterialBinding
 * <br/>
 * ViewBinding for {@link R.layout#item_course_material}
 * <br/>
 */
public final class ItemCourseMaterialBinding implements ViewBinding {
  
  /**
   * bind casts the root to ConstraintLayout, so a root of any other type makes binding fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final ImageView imgFileType;
  
  @NonNull
  public final ImageView ivArrow;
  
  @NonNull
  public final TextView tvFileName;
  
  @NonNull
  public final TextView tvFileSize;
  
  private ItemCourseMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgFileType, @NonNull ImageView ivArrow, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.imgFileType = imgFileType;
    this.ivArrow = ivArrow;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; it must be non-null when attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_course_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseMaterialBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Stored before the lookup so that, if img_file_type is absent, the exception below reports
      // this ID.
      id = R.id.img_file_type;
      ImageView imgFileType = ViewBindings.findChildViewById(rootView, id);
      if (imgFileType == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      return new ItemCourseMaterialBinding((ConstraintLayout) rootView, imgFileType, ivArrow,
          tvFileName, tvFileSize);
    }
    // Reached only through a break, with id holding the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
