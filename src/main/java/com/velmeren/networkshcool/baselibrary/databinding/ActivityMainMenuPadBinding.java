/*
 * Gives typed access to the views of the activity_main_menu_pad layout so callers need no id
 * lookups of their own. Either inflate overload inflates the layout and passes its root to bind. A
 * caller can also pass an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and builds an instance only when every lookup succeeds. All fields
 * are final and set once by the private constructor, so an instance always refers to the one view
 * tree it was bound to.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundTextView;

public final class ActivityMainMenuPadBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind puts the same object in tkClParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final ConstraintLayout leftMenu;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot() are
   * one view.
   */
  @NonNull
  public final ConstraintLayout tkClParent;

  @NonNull
  public final TextView tvAi;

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

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final RoundTextView tvNotifyNum;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so instances come only from bind, which has already found every view it passes in.
   */
  private ActivityMainMenuPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageFilterView ivAvatar,
      @NonNull ConstraintLayout leftMenu, @NonNull ConstraintLayout tkClParent,
      @NonNull TextView tvAi, @NonNull TextView tvAppoint, @NonNull TextView tvCourse,
      @NonNull TextView tvDeal, @NonNull RoundTextView tvDealNum, @NonNull TextView tvHome,
      @NonNull TextView tvMessage, @NonNull RoundTextView tvMessageNum, @NonNull TextView tvMine,
      @NonNull TextView tvNotify, @NonNull RoundTextView tvNotifyNum, @NonNull TextView tvSetting,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivAvatar = ivAvatar;
    this.leftMenu = leftMenu;
    this.tkClParent = tkClParent;
    this.tvAi = tvAi;
    this.tvAppoint = tvAppoint;
    this.tvCourse = tvCourse;
    this.tvDeal = tvDeal;
    this.tvDealNum = tvDealNum;
    this.tvHome = tvHome;
    this.tvMessage = tvMessage;
    this.tvMessageNum = tvMessageNum;
    this.tvMine = tvMine;
    this.tvNotify = tvNotify;
    this.tvNotifyNum = tvNotifyNum;
    this.tvSetting = tvSetting;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created with no parent and left detached.
   */
  @NonNull
  public static ActivityMainMenuPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false, so parent only supplies layout parameters. The root is
   * added by hand afterwards, which means parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityMainMenuPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_menu_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root and a ConstraintLayout; any other type fails the cast
   * below with ClassCastException, once the first three lookups have passed.
   */
  @NonNull
  public static ActivityMainMenuPadBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break out of the block the exception
    // can name the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. Control reaches the
    // return only when all 16 lookups are non-null.
    missingId: {
      id = R.id.fragment_container;
      // findChildViewById searches below rootView for this id and returns null when there is none;
      // its generic return type comes from the variable it is assigned to.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.left_menu;
      ConstraintLayout leftMenu = ViewBindings.findChildViewById(rootView, id);
      if (leftMenu == null) {
        break missingId;
      }

      // The root is reused here rather than searched for. This step sets no id, so a failed cast
      // reports as ClassCastException rather than the missing-id message.
      ConstraintLayout tkClParent = (ConstraintLayout) rootView;

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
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

      // Checks stop at the first miss. If tv_deal is present but tv_deal_num is absent, id stays
      // at R.id.tv_deal_num, and that is the id reported even if later views are missing too.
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

      id = R.id.tv_notify;
      TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.tv_notify_num;
      RoundTextView tvNotifyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyNum == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ActivityMainMenuPadBinding((ConstraintLayout) rootView, fragmentContainer, ivAvatar,
          leftMenu, tkClParent, tvAi, tvAppoint, tvCourse, tvDeal, tvDealNum, tvHome, tvMessage,
          tvMessageNum, tvMine, tvNotify, tvNotifyNum, tvSetting, tvUsername);
    }
    // getResourceName turns the saved id into its full name, of the form package:id/tv_username
    // when tv_username was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
