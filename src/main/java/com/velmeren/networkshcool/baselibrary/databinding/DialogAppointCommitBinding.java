/*
 * Gives callers typed references to a confirmation dialog whose root is a RoundRelativeLayout. It
 * holds a close image, the rtvOk and rtvCancle buttons, a VLine view and the text views
 * tvClassTime, tvCourseBagName, tvTeaName, tvTeaTime, tv1, tv2 and tv3. inflate builds the tree
 * from R.layout.dialog_appoint_commit and passes it to bind. bind looks up each required child in
 * a fixed order and constructs the binding only when all are found; otherwise it throws with the
 * name of the first missing id.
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

import net.csdn.roundview.RoundRelativeLayout;
import net.csdn.roundview.RoundTextView;

public final class DialogAppointCommitBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final View VLine;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final RoundRelativeLayout rrlContent;

  @NonNull
  public final RoundTextView rtvCancle;

  @NonNull
  public final RoundTextView rtvOk;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvClassTime;

  @NonNull
  public final TextView tvCourseBagName;

  @NonNull
  public final TextView tvTeaName;

  @NonNull
  public final TextView tvTeaTime;

  /**
   * Only bind calls this, after eleven lookups have returned non-null views.
   */
  private DialogAppointCommitBinding(@NonNull RoundRelativeLayout rootView, @NonNull View VLine,
      @NonNull ImageView ivClose, @NonNull RoundRelativeLayout rrlContent,
      @NonNull RoundTextView rtvCancle, @NonNull RoundTextView rtvOk, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvClassTime,
      @NonNull TextView tvCourseBagName, @NonNull TextView tvTeaName, @NonNull TextView tvTeaTime) {
    this.rootView = rootView;
    this.VLine = VLine;
    this.ivClose = ivClose;
    this.rrlContent = rrlContent;
    this.rtvCancle = rtvCancle;
    this.rtvOk = rtvOk;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvClassTime = tvClassTime;
    this.tvCourseBagName = tvCourseBagName;
    this.tvTeaName = tvTeaName;
    this.tvTeaTime = tvTeaTime;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppointCommitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the tree stays detached and LayoutInflater has no parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppointCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to LayoutInflater. The parent only shapes layout params,
    // and addView below does the attaching; that throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.dialog_appoint_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppointCommitBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it holds the id that was not found. For
    // example, a layout lacking tvClassTime passes seven lookups, then reaches the error path with
    // id equal to R.id.tvClassTime.
    missingId: {
      id = R.id.VLine;
      View VLine = ViewBindings.findChildViewById(rootView, id);
      if (VLine == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root itself serves as rrlContent, so id is not updated here. If the root is not a
      // RoundRelativeLayout, this cast throws ClassCastException before the remaining lookups run.
      RoundRelativeLayout rrlContent = (RoundRelativeLayout) rootView;

      id = R.id.rtvCancle;
      RoundTextView rtvCancle = ViewBindings.findChildViewById(rootView, id);
      if (rtvCancle == null) {
        break missingId;
      }

      id = R.id.rtvOk;
      RoundTextView rtvOk = ViewBindings.findChildViewById(rootView, id);
      if (rtvOk == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvClassTime;
      TextView tvClassTime = ViewBindings.findChildViewById(rootView, id);
      if (tvClassTime == null) {
        break missingId;
      }

      id = R.id.tvCourseBagName;
      TextView tvCourseBagName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseBagName == null) {
        break missingId;
      }

      id = R.id.tvTeaName;
      TextView tvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaName == null) {
        break missingId;
      }

      id = R.id.tvTeaTime;
      TextView tvTeaTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaTime == null) {
        break missingId;
      }

      return new DialogAppointCommitBinding((RoundRelativeLayout) rootView, VLine, ivClose,
          rrlContent, rtvCancle, rtvOk, tv1, tv2, tv3, tvClassTime, tvCourseBagName, tvTeaName,
          tvTeaTime);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
