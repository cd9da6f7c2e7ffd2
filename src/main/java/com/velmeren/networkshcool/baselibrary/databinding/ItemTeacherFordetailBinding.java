/*
 * Gives typed access to the views of the item_teacher_fordetail layout: its root LinearLayout, a
 * RoundImageView and two TextViews. Both inflate overloads end in bind, which looks up each child
 * by id once. It then either builds the binding or throws an exception that names the first child
 * it could not find.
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
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

public final class ItemTeacherFordetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView imgAvator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so an instance exists only after bind has found all three children non-null.
   */
  private ItemTeacherFordetailBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView imgAvator, @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.imgAvator = imgAvator;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherFordetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherFordetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the returned view is the
    // layout's own root and not parent; parent still supplies the layout params, and the attach
    // happens on the next lines.
    View root = inflater.inflate(R.layout.item_teacher_fordetail, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherFordetailBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Lookups run as img_avator, tv_name, tv_type; if only tv_name is absent, the break leaves id
    // at R.id.tv_name and the message below names that view.
    missingId: {
      id = R.id.img_avator;
      RoundImageView imgAvator = ViewBindings.findChildViewById(rootView, id);
      if (imgAvator == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemTeacherFordetailBinding((LinearLayout) rootView, imgAvator, tvName, tvType);
    }
    // Reached only by a break; getResourceName turns the saved numeric id into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
