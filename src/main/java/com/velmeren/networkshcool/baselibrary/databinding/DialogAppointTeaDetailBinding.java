/*
 * Binds a dialog layout whose root is a RoundRelativeLayout to typed fields: a close image, a
 * RoundImageView rivAvator and the text views tv1, tvDesc and tvTeaName. inflate builds the tree
 * and bind resolves the children by id. A binding is returned only when all five lookups succeed;
 * otherwise bind throws with the missing id's name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundImageView;
import net.csdn.roundview.RoundRelativeLayout;

public final class DialogAppointTeaDetailBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RoundImageView rivAvator;

  /**
   * Holds the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final RoundRelativeLayout rrlContent;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTeaName;

  /**
   * Called only by bind once every lookup has succeeded, so all fields are non-null.
   */
  private DialogAppointTeaDetailBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull RoundImageView rivAvator,
      @NonNull RoundRelativeLayout rrlContent, @NonNull TextView tv1, @NonNull TextView tvDesc,
      @NonNull TextView tvTeaName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rivAvator = rivAvator;
    this.rrlContent = rrlContent;
    this.tv1 = tv1;
    this.tvDesc = tvDesc;
    this.tvTeaName = tvTeaName;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppointTeaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppointTeaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached. Only the explicit addView below attaches it, and that step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_appoint_tea_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppointTeaDetailBinding bind(@NonNull View rootView) {
    int id;
    // Example: if rivAvator is missing, ivClose resolves, id is set to R.id.rivAvator, the lookup
    // returns null, and control jumps to the throw with that id.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rivAvator;
      RoundImageView rivAvator = ViewBindings.findChildViewById(rootView, id);
      if (rivAvator == null) {
        break missingId;
      }

      // No lookup is done for rrlContent: it is the root cast to RoundRelativeLayout. A root of
      // another class throws ClassCastException here, before tv1 is sought.
      RoundRelativeLayout rrlContent = (RoundRelativeLayout) rootView;

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTeaName;
      TextView tvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaName == null) {
        break missingId;
      }

      return new DialogAppointTeaDetailBinding((RoundRelativeLayout) rootView, ivClose, rivAvator,
          rrlContent, tv1, tvDesc, tvTeaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
