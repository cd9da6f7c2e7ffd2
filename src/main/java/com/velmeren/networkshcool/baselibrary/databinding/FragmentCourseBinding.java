/*
 * Holds typed references to the views of the course fragment layout: an app bar, several
 * ConstraintLayout panels, a notify Group, image and text views, a RecyclerView, a TabLayout and a
 * SafeViewPager. Callers either inflate the layout through one of the two inflate overloads or
 * hand an existing view to bind, and both inflate paths end in bind. bind looks up 34 descendant
 * views in a fixed order and builds the object only when every one is found. Otherwise it throws,
 * naming the first absent ID, so a caller never receives a partly filled binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.SafeViewPager;

public final class FragmentCourseBinding implements ViewBinding {
  /**
   * Top element of the inflated layout, returned by getRoot. It is not looked up by ID but cast
   * from the view given to bind, and it is a different object from clCourseRoot, which is a
   * CoordinatorLayout found among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is assigned once in the constructor and is never null afterwards,
   * because bind refuses to construct the object unless every lookup returned a view.
   */
  @NonNull
  public final AppBarLayout ablCourse;

  @NonNull
  public final ConstraintLayout clCourseCreate;

  @NonNull
  public final CoordinatorLayout clCourseRoot;

  @NonNull
  public final ConstraintLayout clCourseTab;

  @NonNull
  public final ConstraintLayout clHomework;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final ConstraintLayout clTest;

  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final ConstraintLayout clVacate;

  /**
   * A ConstraintLayout Group does not draw anything itself; changing its visibility applies to
   * every view it references in the layout, so callers can show or hide the notify views together
   * through this one handle.
   */
  @NonNull
  public final Group groupCourseNotify;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivCourseAi;

  @NonNull
  public final ImageView ivCourseCreate;

  @NonNull
  public final ImageView ivCourseNotify;

  @NonNull
  public final ImageView ivCourseTab;

  @NonNull
  public final ImageView ivCourseVacate;

  @NonNull
  public final ImageView ivHomework;

  @NonNull
  public final ImageView ivTest;

  @NonNull
  public final ImageView ivTipsDelete;

  @NonNull
  public final ImageView ivVod;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final TabLayout tlCourse;

  @NonNull
  public final TextView tvCourseCharge;

  @NonNull
  public final TextView tvCourseCreate;

  @NonNull
  public final TextView tvCourseTab;

  @NonNull
  public final TextView tvCourseTips;

  @NonNull
  public final TextView tvCourseUserName;

  @NonNull
  public final TextView tvCourseVacate;

  @NonNull
  public final TextView tvHomework;

  @NonNull
  public final TextView tvLatestCourse;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNotifyNum;

  @NonNull
  public final TextView tvTest;

  /**
   * Typed as the project's SafeViewPager, so the layout must declare that exact class for this ID;
   * a different pager class there makes the assignment in bind fail with ClassCastException
   * instead of reporting a missing view.
   */
  @NonNull
  public final SafeViewPager vpCourse;

  /**
   * Private, so bind is the only way to obtain an instance and every instance has passed all 34
   * lookups. The arguments are positional and many share a type, such as eleven TextViews.
   * Swapping two of them here or in bind's call would still compile but silently wire the wrong
   * view to a field.
   */
  private FragmentCourseBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout ablCourse,
      @NonNull ConstraintLayout clCourseCreate, @NonNull CoordinatorLayout clCourseRoot,
      @NonNull ConstraintLayout clCourseTab, @NonNull ConstraintLayout clHomework,
      @NonNull ConstraintLayout clList, @NonNull ConstraintLayout clTest,
      @NonNull ConstraintLayout clTips, @NonNull ConstraintLayout clVacate,
      @NonNull Group groupCourseNotify, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivCourseAi, @NonNull ImageView ivCourseCreate,
      @NonNull ImageView ivCourseNotify, @NonNull ImageView ivCourseTab,
      @NonNull ImageView ivCourseVacate, @NonNull ImageView ivHomework, @NonNull ImageView ivTest,
      @NonNull ImageView ivTipsDelete, @NonNull ImageView ivVod,
      @NonNull RecyclerView rvDataList, @NonNull TabLayout tlCourse,
      @NonNull TextView tvCourseCharge, @NonNull TextView tvCourseCreate,
      @NonNull TextView tvCourseTab, @NonNull TextView tvCourseTips,
      @NonNull TextView tvCourseUserName, @NonNull TextView tvCourseVacate,
      @NonNull TextView tvHomework, @NonNull TextView tvLatestCourse, @NonNull TextView tvMore,
      @NonNull TextView tvNotifyNum, @NonNull TextView tvTest, @NonNull SafeViewPager vpCourse) {
    this.rootView = rootView;
    this.ablCourse = ablCourse;
    this.clCourseCreate = clCourseCreate;
    this.clCourseRoot = clCourseRoot;
    this.clCourseTab = clCourseTab;
    this.clHomework = clHomework;
    this.clList = clList;
    this.clTest = clTest;
    this.clTips = clTips;
    this.clVacate = clVacate;
    this.groupCourseNotify = groupCourseNotify;
    this.ivArrowRight = ivArrowRight;
    this.ivCourseAi = ivCourseAi;
    this.ivCourseCreate = ivCourseCreate;
    this.ivCourseNotify = ivCourseNotify;
    this.ivCourseTab = ivCourseTab;
    this.ivCourseVacate = ivCourseVacate;
    this.ivHomework = ivHomework;
    this.ivTest = ivTest;
    this.ivTipsDelete = ivTipsDelete;
    this.ivVod = ivVod;
    this.rvDataList = rvDataList;
    this.tlCourse = tlCourse;
    this.tvCourseCharge = tvCourseCharge;
    this.tvCourseCreate = tvCourseCreate;
    this.tvCourseTab = tvCourseTab;
    this.tvCourseTips = tvCourseTips;
    this.tvCourseUserName = tvCourseUserName;
    this.tvCourseVacate = tvCourseVacate;
    this.tvHomework = tvHomework;
    this.tvLatestCourse = tvLatestCourse;
    this.tvMore = tvMore;
    this.tvNotifyNum = tvNotifyNum;
    this.tvTest = tvTest;
    this.vpCourse = vpCourse;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
   * constraint-specific APIs on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params derived from a container;
   * the caller is expected to add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is passed to LayoutInflater so it can build layout params matching that container,
   * but attachToRoot is always false and attaching is done by hand afterwards. This way the
   * inflated root, not the parent, is what bind receives. Precondition: parent must be non-null
   * when attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads validate through the same lookups as a direct bind call, so a layout
    // missing a view fails the same way on every path.
    return bind(root);
  }

  /**
   * Uses a labeled block instead of nested ifs: each failed lookup breaks out of missingId,
   * skipping the return and falling through to the error code below with id still set to the
   * lookup that failed. Lookups search the root's descendants, and the order below decides which
   * ID is reported when several are missing.
   */
  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, not after, so that when a break happens it still holds
      // the ID that was just searched for. Example: if abl_course and cl_course_create are found
      // but cl_course_root is not, the break leaves id equal to R.id.cl_course_root and the
      // exception names cl_course_root.
      id = R.id.abl_course;
      AppBarLayout ablCourse = ViewBindings.findChildViewById(rootView, id);
      if (ablCourse == null) {
        break missingId;
      }

      id = R.id.cl_course_create;
      ConstraintLayout clCourseCreate = ViewBindings.findChildViewById(rootView, id);
      if (clCourseCreate == null) {
        break missingId;
      }

      id = R.id.cl_course_root;
      CoordinatorLayout clCourseRoot = ViewBindings.findChildViewById(rootView, id);
      if (clCourseRoot == null) {
        break missingId;
      }

      id = R.id.cl_course_tab;
      ConstraintLayout clCourseTab = ViewBindings.findChildViewById(rootView, id);
      if (clCourseTab == null) {
        break missingId;
      }

      id = R.id.cl_homework;
      ConstraintLayout clHomework = ViewBindings.findChildViewById(rootView, id);
      if (clHomework == null) {
        break missingId;
      }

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

      id = R.id.cl_tips;
      ConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.cl_vacate;
      ConstraintLayout clVacate = ViewBindings.findChildViewById(rootView, id);
      if (clVacate == null) {
        break missingId;
      }

      // The Group is looked up like any other view, so a layout without group_course_notify fails
      // here even though the Group has no visible content of its own.
      id = R.id.group_course_notify;
      Group groupCourseNotify = ViewBindings.findChildViewById(rootView, id);
      if (groupCourseNotify == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_course_ai;
      ImageView ivCourseAi = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseAi == null) {
        break missingId;
      }

      id = R.id.iv_course_create;
      ImageView ivCourseCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseCreate == null) {
        break missingId;
      }

      id = R.id.iv_course_notify;
      ImageView ivCourseNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseNotify == null) {
        break missingId;
      }

      id = R.id.iv_course_tab;
      ImageView ivCourseTab = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseTab == null) {
        break missingId;
      }

      id = R.id.iv_course_vacate;
      ImageView ivCourseVacate = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseVacate == null) {
        break missingId;
      }

      id = R.id.iv_homework;
      ImageView ivHomework = ViewBindings.findChildViewById(rootView, id);
      if (ivHomework == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.iv_tips_delete;
      ImageView ivTipsDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsDelete == null) {
        break missingId;
      }

      id = R.id.iv_vod;
      ImageView ivVod = ViewBindings.findChildViewById(rootView, id);
      if (ivVod == null) {
        break missingId;
      }

      // rv_data_list is the same R.id constant used by FragmentDataListBinding; this causes no
      // clash because each lookup only searches under the root it was given.
      id = R.id.rv_data_list;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.tl_course;
      TabLayout tlCourse = ViewBindings.findChildViewById(rootView, id);
      if (tlCourse == null) {
        break missingId;
      }

      id = R.id.tv_course_charge;
      TextView tvCourseCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseCharge == null) {
        break missingId;
      }

      id = R.id.tv_course_create;
      TextView tvCourseCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseCreate == null) {
        break missingId;
      }

      id = R.id.tv_course_tab;
      TextView tvCourseTab = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTab == null) {
        break missingId;
      }

      id = R.id.tv_course_tips;
      TextView tvCourseTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTips == null) {
        break missingId;
      }

      id = R.id.tv_course_user_name;
      TextView tvCourseUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseUserName == null) {
        break missingId;
      }

      id = R.id.tv_course_vacate;
      TextView tvCourseVacate = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseVacate == null) {
        break missingId;
      }

      id = R.id.tv_homework;
      TextView tvHomework = ViewBindings.findChildViewById(rootView, id);
      if (tvHomework == null) {
        break missingId;
      }

      id = R.id.tv_latest_course;
      TextView tvLatestCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestCourse == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_notify_num;
      TextView tvNotifyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyNum == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 34 IDs resolved under this root.
      id = R.id.vp_course;
      SafeViewPager vpCourse = ViewBindings.findChildViewById(rootView, id);
      if (vpCourse == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a missing view is reported
      // before a wrong root type would raise ClassCastException.
      return new FragmentCourseBinding((ConstraintLayout) rootView, ablCourse, clCourseCreate,
          clCourseRoot, clCourseTab, clHomework, clList, clTest, clTips, clVacate,
          groupCourseNotify, ivArrowRight, ivCourseAi, ivCourseCreate, ivCourseNotify, ivCourseTab,
          ivCourseVacate, ivHomework, ivTest, ivTipsDelete, ivVod, rvDataList, tlCourse,
          tvCourseCharge, tvCourseCreate, tvCourseTab, tvCourseTips, tvCourseUserName,
          tvCourseVacate, tvHomework, tvLatestCourse, tvMore, tvNotifyNum, tvTest, vpCourse);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/entry name, ending in id/tv_more when tv_more was the view not found, which
    // makes the message useful where a raw integer would not be.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException rather than returning null keeps the @NonNull contract on bind
    // and both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
