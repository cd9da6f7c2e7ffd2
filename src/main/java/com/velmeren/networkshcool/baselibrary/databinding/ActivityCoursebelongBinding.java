/*
 * Binds the views of the activity_coursebelong layout to typed, final fields. A caller either
 * inflates through one of the two inflate methods, both of which end in bind, or passes an already
 * inflated root to bind directly. bind looks up each required child by ID in a fixed order. It
 * stops at the first ID it cannot find and throws with that ID's resource name; otherwise it
 * builds an instance whose fields stay fixed. The root view also serves as clGlobal, so the layout
 * root must be a LinearLayoutCompat.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

public final class ActivityCoursebelongBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; it is the same object as clGlobal.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clDialog;

  /**
   * Not found by ID: bind stores the root view itself here.
   */
  @NonNull
  public final LinearLayoutCompat clGlobal;

  @NonNull
  public final EditTextCustomize etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchClose;

  @NonNull
  public final RecyclerView rvCourse;

  @NonNull
  public final RelativeLayout titelRl;

  @NonNull
  public final TextView tvCurrentcountryarea;

  @NonNull
  public final TextView tvCurrentcoursename;

  @NonNull
  public final TextView tvOthercountryarea;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityCoursebelongBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clDialog, @NonNull LinearLayoutCompat clGlobal,
      @NonNull EditTextCustomize etSearch, @NonNull ImageView ivClose, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSearchClose, @NonNull RecyclerView rvCourse,
      @NonNull RelativeLayout titelRl, @NonNull TextView tvCurrentcountryarea,
      @NonNull TextView tvCurrentcoursename, @NonNull TextView tvOthercountryarea,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.clGlobal = clGlobal;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.ivSearchClose = ivSearchClose;
    this.rvCourse = rvCourse;
    this.titelRl = titelRl;
    this.tvCurrentcountryarea = tvCurrentcountryarea;
    this.tvCurrentcoursename = tvCurrentcoursename;
    this.tvOthercountryarea = tvOthercountryarea;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes give it no LayoutParams until some
   * container adds it.
   */
  @NonNull
  public static ActivityCoursebelongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursebelongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, but passing parent still lets the inflater build the root's
    // LayoutParams for that parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_coursebelong, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout; rootView must be a LinearLayoutCompat, or the
   * casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityCoursebelongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves this labeled block with id still set to the ID just tried, so the
    // code after the block knows which view was absent.
    missingId: {
      id = R.id.cl_dialog;
      ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      // Reuses the root with no lookup and no null check, so it can never be the reported missing
      // view.
      LinearLayoutCompat clGlobal = (LinearLayoutCompat) rootView;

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

      id = R.id.rv_course;
      RecyclerView rvCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvCourse == null) {
        break missingId;
      }

      id = R.id.titelRl;
      RelativeLayout titelRl = ViewBindings.findChildViewById(rootView, id);
      if (titelRl == null) {
        break missingId;
      }

      id = R.id.tv_currentcountryarea;
      TextView tvCurrentcountryarea = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentcountryarea == null) {
        break missingId;
      }

      id = R.id.tv_currentcoursename;
      TextView tvCurrentcoursename = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentcoursename == null) {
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

      // Arguments are positional and several share a type (three ImageViews, four TextViews), so
      // reordering them would still compile but would bind fields to the wrong views.
      return new ActivityCoursebelongBinding((LinearLayoutCompat) rootView, clDialog, clGlobal,
          etSearch, ivClose, ivSearch, ivSearchClose, rvCourse, titelRl, tvCurrentcountryarea,
          tvCurrentcoursename, tvOthercountryarea, tvTitle);
    }
    // Example: if cl_dialog and et_search are found but iv_close is not, id holds R.id.iv_close
    // here, and the message ends with its name in package:id/iv_close form. Only the first missing
    // view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
