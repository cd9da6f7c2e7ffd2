/*
 * Binds the activity_countryarea layout to typed fields for a search box, its icons, a
 * RecyclerView and several labels. Both inflate methods end in bind, which looks up twelve
 * children by id. bind stops at the first missing one with a NullPointerException naming it;
 * otherwise it hands them to the private constructor. One field, clGlobal, is not looked up at
 * all: it is the root itself, so clGlobal and getRoot() return the same ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

public final class ActivityCountryareaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDialog;

  /**
   * This is the same object as rootView, assigned in bind by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clGlobal;

  /**
   * The view with id et_search must be an EditTextCustomize or a subclass of it; otherwise the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final EditTextCustomize etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeftBg;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchClose;

  @NonNull
  public final RecyclerView rvCountrycode;

  @NonNull
  public final TextView tvCurrentcountryarea;

  @NonNull
  public final TextView tvCurrentcountrycode;

  @NonNull
  public final TextView tvCurrentcountryname;

  @NonNull
  public final TextView tvOthercountryarea;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is private, and bind is its only caller, which passes clGlobal and rootView as the same
   * instance.
   */
  private ActivityCountryareaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull ConstraintLayout clGlobal,
      @NonNull EditTextCustomize etSearch, @NonNull ImageView ivClose, @NonNull ImageView ivLeftBg,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSearchClose,
      @NonNull RecyclerView rvCountrycode, @NonNull TextView tvCurrentcountryarea,
      @NonNull TextView tvCurrentcountrycode, @NonNull TextView tvCurrentcountryname,
      @NonNull TextView tvOthercountryarea, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.clGlobal = clGlobal;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivLeftBg = ivLeftBg;
    this.ivSearch = ivSearch;
    this.ivSearchClose = ivSearchClose;
    this.rvCountrycode = rvCountrycode;
    this.tvCurrentcountryarea = tvCurrentcountryarea;
    this.tvCurrentcountrycode = tvCurrentcountrycode;
    this.tvCurrentcountryname = tvCurrentcountryname;
    this.tvOthercountryarea = tvOthercountryarea;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that layout params come from parent. addView below then
    // attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_countryarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryareaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // cl_dialog is checked first, so its absence is reported even if every later view is also
      // missing.
      id = R.id.cl_dialog;
      ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      // There is no break path here because the root is cast directly. A root that is not a
      // ConstraintLayout throws ClassCastException before et_search is tried, instead of the
      // missing-view error.
      ConstraintLayout clGlobal = (ConstraintLayout) rootView;

      id = R.id.et_search;
      EditTextCustomize etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_left_bg;
      ImageView ivLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBg == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_close;
      ImageView ivSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClose == null) {
        break missingId;
      }

      // The RecyclerView is only bound here; its adapter and layout manager are left to the
      // caller.
      id = R.id.rv_countrycode;
      RecyclerView rvCountrycode = ViewBindings.findChildViewById(rootView, id);
      if (rvCountrycode == null) {
        break missingId;
      }

      id = R.id.tv_currentcountryarea;
      TextView tvCurrentcountryarea = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentcountryarea == null) {
        break missingId;
      }

      id = R.id.tv_currentcountrycode;
      TextView tvCurrentcountrycode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentcountrycode == null) {
        break missingId;
      }

      id = R.id.tv_currentcountryname;
      TextView tvCurrentcountryname = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentcountryname == null) {
        break missingId;
      }

      id = R.id.tv_othercountryarea;
      TextView tvOthercountryarea = ViewBindings.findChildViewById(rootView, id);
      if (tvOthercountryarea == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time, and both casts yield the object stored as rootView and as
      // clGlobal.
      return new ActivityCountryareaBinding((ConstraintLayout) rootView, clDialog, clGlobal,
          etSearch, ivClose, ivLeftBg, ivSearch, ivSearchClose, rvCountrycode, tvCurrentcountryarea,
          tvCurrentcountrycode, tvCurrentcountryname, tvOthercountryarea, tvTitle);
    }
    // getResourceName turns the numeric id from the failed step into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
