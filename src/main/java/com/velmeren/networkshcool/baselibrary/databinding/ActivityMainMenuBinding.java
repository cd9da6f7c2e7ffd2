/*
 * Binds the views of the activity_main_menu layout to typed final fields. The inflate methods
 * inflate that layout and pass the root to bind, which looks up each required child in a fixed
 * order and throws a NullPointerException naming the first absent id. The root must be a
 * ConstraintLayout and is exposed both as getRoot() and as tkClParent. It is cast only after every
 * child lookup succeeds, so a missing child is reported before a wrong root type. No field here is
 * optional.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundTextView;

public final class ActivityMainMenuBinding implements ViewBinding {
  /**
   * The same object as tkClParent; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomMenu;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ConstraintLayout tkClParent;

  @NonNull
  public final TextView tvAppoint;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final RoundTextView tvDealNum;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final RoundTextView tvMessageNum;

  @NonNull
  public final TextView tvMine;

  /**
   * Stores views already checked by bind. Several parameters share the type TextView or
   * RoundTextView, so swapping two in bind's call would compile but wire the wrong views.
   */
  private ActivityMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomMenu, @NonNull FrameLayout fragmentContainer,
      @NonNull ConstraintLayout tkClParent, @NonNull TextView tvAppoint,
      @NonNull TextView tvCourse, @NonNull TextView tvDeal, @NonNull RoundTextView tvDealNum,
      @NonNull TextView tvHome, @NonNull TextView tvMessage,
      @NonNull RoundTextView tvMessageNum, @NonNull TextView tvMine) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.fragmentContainer = fragmentContainer;
    this.tkClParent = tkClParent;
    this.tvAppoint = tvAppoint;
    this.tvCourse = tvCourse;
    this.tvDeal = tvDeal;
    this.tvDealNum = tvDealNum;
    this.tvHome = tvHome;
    this.tvMessage = tvMessage;
    this.tvMessageNum = tvMessageNum;
    this.tvMine = tvMine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout attributes resolve, but never lets the inflater attach. The
   * root is added manually when attachToParent is true, and parent must then be non-null or
   * addView throws.
   */
  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing required view can be reported.
    int id;
    // Each null result leaves this block with id naming the missing view for the throw below. The
    // first absent view in this order is the one reported; for example, bottom_menu is reported
    // before tv_mine.
    missingId: {
      id = R.id.bottom_menu;
      ConstraintLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tv_appoint;
      TextView tvAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAppoint == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_deal;
      TextView tvDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeal == null) {
        break missingId;
      }

      id = R.id.tv_deal_num;
      RoundTextView tvDealNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDealNum == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_num;
      RoundTextView tvMessageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNum == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      // Cast after the lookups, so a root that is not a ConstraintLayout fails here with
      // ClassCastException only once every child has been found.
      ConstraintLayout tkClParent = (ConstraintLayout) rootView;

      return new ActivityMainMenuBinding((ConstraintLayout) rootView, bottomMenu, fragmentContainer,
          tkClParent, tvAppoint, tvCourse, tvDeal, tvDealNum, tvHome, tvMessage, tvMessageNum,
          tvMine);
    }
    // Reached only through a break; converts the numeric id into its resource name so the
    // exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
