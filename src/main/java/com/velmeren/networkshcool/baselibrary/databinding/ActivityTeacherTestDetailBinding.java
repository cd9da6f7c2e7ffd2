/*
 * Gives typed access to the views of the activity_teacher_test_detail layout, including a
 * TabLayout and a SafeViewPager alongside image and text views. inflate builds the layout and
 * hands the root to bind, which resolves eighteen child ids one after another. Any missing id ends
 * the search and raises a NullPointerException carrying that id's resource name. When all are
 * found, the private constructor stores them, so each public field refers to a view under the root
 * returned by getRoot.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.SafeViewPager;

public final class ActivityTeacherTestDetailBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; it is not itself looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final ConstraintLayout clTest;

  @NonNull
  public final SafeViewPager contactViewPager;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivIntroClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTest;

  @NonNull
  public final LinearLayout llTabLayout;

  @NonNull
  public final LinearLayout scrollableContainer;

  @NonNull
  public final TabLayout tpTabLayout;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvIntroDetail;

  @NonNull
  public final TextView tvPassingScore;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalPints;

  /**
   * Only bind calls this, after every argument has been found, so no field is ever null; many
   * adjacent parameters share a type, so the argument order in bind must match this list exactly
   * or views would silently land in the wrong fields.
   */
  private ActivityTeacherTestDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clList, @NonNull ConstraintLayout clTest,
      @NonNull SafeViewPager contactViewPager, @NonNull ImageView imgBack,
      @NonNull ImageView ivIntroClose, @NonNull ImageView ivMore, @NonNull ImageView ivTest,
      @NonNull LinearLayout llTabLayout, @NonNull LinearLayout scrollableContainer,
      @NonNull TabLayout tpTabLayout, @NonNull TextView tvCourse, @NonNull TextView tvIntro,
      @NonNull TextView tvIntroDetail, @NonNull TextView tvPassingScore, @NonNull TextView tvState,
      @NonNull TextView tvTestName, @NonNull TextView tvTime, @NonNull TextView tvTotalPints) {
    this.rootView = rootView;
    this.clList = clList;
    this.clTest = clTest;
    this.contactViewPager = contactViewPager;
    this.imgBack = imgBack;
    this.ivIntroClose = ivIntroClose;
    this.ivMore = ivMore;
    this.ivTest = ivTest;
    this.llTabLayout = llTabLayout;
    this.scrollableContainer = scrollableContainer;
    this.tpTabLayout = tpTabLayout;
    this.tvCourse = tvCourse;
    this.tvIntro = tvIntro;
    this.tvIntroDetail = tvIntroDetail;
    this.tvPassingScore = tvPassingScore;
    this.tvState = tvState;
    this.tvTestName = tvTestName;
    this.tvTime = tvTime;
    this.tvTotalPints = tvTotalPints;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherTestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; addView then attaches the root, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_teacher_test_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherTestDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block stores the id before the search so that, on a break, the code after this block
    // knows which view was absent; the search stops at the first failure.
    missingId: {
      id = R.id.cl_list;
      ConstraintLayout clList = ViewBindings.findChildViewById(rootView, id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.cl_test;
      ConstraintLayout clTest = ViewBindings.findChildViewById(rootView, id);
      if (clTest == null) {
        break missingId;
      }

      id = R.id.contact_viewPager;
      // findChildViewById returns whatever type the assignment asks for, so a view of a different
      // class under this id fails with ClassCastException here rather than reaching the missing-id
      // path.
      SafeViewPager contactViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contactViewPager == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_intro_close;
      ImageView ivIntroClose = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.ll_tab_layout;
      LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTabLayout == null) {
        break missingId;
      }

      id = R.id.scrollableContainer;
      LinearLayout scrollableContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContainer == null) {
        break missingId;
      }

      id = R.id.tp_tab_layout;
      TabLayout tpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tpTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_intro_detail;
      TextView tvIntroDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroDetail == null) {
        break missingId;
      }

      id = R.id.tv_passing_score;
      TextView tvPassingScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPassingScore == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_total_pints;
      // Last lookup; if only this view is missing, the exception names tv_total_pints after all
      // seventeen earlier views were found.
      TextView tvTotalPints = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPints == null) {
        break missingId;
      }

      // All eighteen lookups succeeded; the cast requires the root itself to be a
      // ConstraintLayout.
      return new ActivityTeacherTestDetailBinding((ConstraintLayout) rootView, clList, clTest,
          contactViewPager, imgBack, ivIntroClose, ivMore, ivTest, llTabLayout, scrollableContainer,
          tpTabLayout, tvCourse, tvIntro, tvIntroDetail, tvPassingScore, tvState, tvTestName, tvTime,
          tvTotalPints);
    }
    // getResourceName gives the full package-qualified name for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, e.g. ending in id/img_back when the
    // fourth lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
