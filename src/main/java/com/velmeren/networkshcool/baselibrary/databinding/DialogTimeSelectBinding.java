/*
 * Binds the dialog_time_select layout: a completion text button and two WheelView pickers,
 * wheelHour and wheelMinite, inside a LinearLayout root. Both inflate overloads end in bind, which
 * checks the three child IDs in order and throws with the name of the first one that is absent.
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
import com.velmeren.networkshcool.baselibrary.weiget.WheelView;

public final class DialogTimeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mCompleteBtn;

  /**
   * Same object as the root view; bind obtains it by casting rather than by searching for an ID.
   */
  @NonNull
  public final LinearLayout mSelectStudentRootView;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinite;

  private DialogTimeSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView mCompleteBtn,
      @NonNull LinearLayout mSelectStudentRootView, @NonNull WheelView wheelHour,
      @NonNull WheelView wheelMinite) {
    this.rootView = rootView;
    this.mCompleteBtn = mCompleteBtn;
    this.mSelectStudentRootView = mSelectStudentRootView;
    this.wheelHour = wheelHour;
    this.wheelMinite = wheelMinite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive LayoutParams; the view is attached separately, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mCompleteBtn;
      TextView mCompleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCompleteBtn == null) {
        break missingId;
      }

      // Taken by cast between the first and second lookups, so a root that is not a LinearLayout
      // throws ClassCastException here only after mCompleteBtn has been found.
      LinearLayout mSelectStudentRootView = (LinearLayout) rootView;

      id = R.id.wheelHour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheelMinite;
      WheelView wheelMinite = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinite == null) {
        break missingId;
      }

      // Runs only when mCompleteBtn and both wheels were found; the root is passed both as itself
      // and as mSelectStudentRootView.
      return new DialogTimeSelectBinding((LinearLayout) rootView, mCompleteBtn,
          mSelectStudentRootView, wheelHour, wheelMinite);
    }
    // id still holds the ID whose lookup returned null, so the message names that view; an error
    // on the cast above bypasses this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
