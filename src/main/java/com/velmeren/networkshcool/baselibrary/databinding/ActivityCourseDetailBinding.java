/*
 * Wraps the inflated activity_course_detail layout and keeps direct references to its views, so
 * callers read fields instead of searching the tree by id. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up each id once, in a fixed order, and passes the
 * results to the private constructor. bind can also be called on a tree inflated elsewhere. All
 * fields are final and set only by that constructor, so a binding never changes after creation.
 * Two views, tkRelParent and tvStatusbarTop, are optional and may be null; every other lookup must
 * succeed or bind throws.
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

public final class ActivityCourseDetailBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind gets it by casting the view it receives, so the
   * layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivIntroClose;

  @NonNull
  public final LinearLayout leftMenu;

  @NonNull
  public final LinearLayout llIntro;

  @NonNull
  public final LinearLayout llTabLayout;

  @NonNull
  public final LinearLayout processLl;

  @NonNull
  public final LinearLayout scrollableContainer;

  /**
   * Optional. bind looks it up without a null check, so it is null when no tk_rel_parent view
   * exists below the root; callers must test it before use.
   */
  @Nullable
  public final LinearLayout tkRelParent;

  @NonNull
  public final TabLayout tpTabLayout;

  @NonNull
  public final TextView tvBelongCourse;

  @NonNull
  public final TextView tvCourseMoney;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseProcess;

  @NonNull
  public final TextView tvCourseProcessLeft;

  @NonNull
  public final TextView tvCourseTeacher;

  @NonNull
  public final TextView tvCourseTeacherLeft;

  @NonNull
  public final TextView tvCourseTimeLeft;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvCourseTypeLeft;

  @NonNull
  public final LinearLayout tvCoursell;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvIntroLeft;

  @NonNull
  public final TextView tvIntroRight;

  /**
   * Optional like tkRelParent. It is null when the inflated tree has no tv_statusbar_top view.
   */
  @Nullable
  public final TextView tvStatusbarTop;

  /**
   * Required. The view with this id must be a SafeViewPager or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final SafeViewPager vpContainer;

  private ActivityCourseDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView ivIntroClose, @NonNull LinearLayout leftMenu, @NonNull LinearLayout llIntro,
      @NonNull LinearLayout llTabLayout, @NonNull LinearLayout processLl,
      @NonNull LinearLayout scrollableContainer, @Nullable LinearLayout tkRelParent,
      @NonNull TabLayout tpTabLayout, @NonNull TextView tvBelongCourse,
      @NonNull TextView tvCourseMoney, @NonNull TextView tvCourseName,
      @NonNull TextView tvCourseProcess, @NonNull TextView tvCourseProcessLeft,
      @NonNull TextView tvCourseTeacher, @NonNull TextView tvCourseTeacherLeft,
      @NonNull TextView tvCourseTimeLeft, @NonNull TextView tvCourseType,
      @NonNull TextView tvCourseTypeLeft, @NonNull LinearLayout tvCoursell, @NonNull TextView tvIntro,
      @NonNull TextView tvIntroLeft, @NonNull TextView tvIntroRight, @Nullable TextView tvStatusbarTop,
      @NonNull SafeViewPager vpContainer) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.ivIntroClose = ivIntroClose;
    this.leftMenu = leftMenu;
    this.llIntro = llIntro;
    this.llTabLayout = llTabLayout;
    this.processLl = processLl;
    this.scrollableContainer = scrollableContainer;
    this.tkRelParent = tkRelParent;
    this.tpTabLayout = tpTabLayout;
    this.tvBelongCourse = tvBelongCourse;
    this.tvCourseMoney = tvCourseMoney;
    this.tvCourseName = tvCourseName;
    this.tvCourseProcess = tvCourseProcess;
    this.tvCourseProcessLeft = tvCourseProcessLeft;
    this.tvCourseTeacher = tvCourseTeacher;
    this.tvCourseTeacherLeft = tvCourseTeacherLeft;
    this.tvCourseTimeLeft = tvCourseTimeLeft;
    this.tvCourseType = tvCourseType;
    this.tvCourseTypeLeft = tvCourseTypeLeft;
    this.tvCoursell = tvCoursell;
    this.tvIntro = tvIntro;
    this.tvIntroLeft = tvIntroLeft;
    this.tvIntroRight = tvIntroRight;
    this.tvStatusbarTop = tvStatusbarTop;
    this.vpContainer = vpContainer;
  }

  /**
   * Returns the same object bind received, already cast. This is the view to attach to a window or
   * parent container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout attributes become layout params, but always
   * passes false to the inflater and attaches by hand afterwards. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A missing required view therefore throws with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each view below rootView by id and stops at the first required one that is absent.
   * The labeled block lets every failed check jump to one shared error path. id always holds the
   * id of the last required lookup, so the error names the view that was missing.
   */
  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.left_menu;
      LinearLayout leftMenu = ViewBindings.findChildViewById(rootView, id);
      if (leftMenu == null) {
        break missingId;
      }

      id = R.id.ll_intro;
      LinearLayout llIntro = ViewBindings.findChildViewById(rootView, id);
      if (llIntro == null) {
        break missingId;
      }

      id = R.id.ll_tabLayout;
      LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTabLayout == null) {
        break missingId;
      }

      id = R.id.process_ll;
      LinearLayout processLl = ViewBindings.findChildViewById(rootView, id);
      if (processLl == null) {
        break missingId;
      }

      id = R.id.scrollableContainer;
      LinearLayout scrollableContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContainer == null) {
        break missingId;
      }

      // No null check here: a missing view leaves the field null instead of failing. id is not
      // updated, because this lookup can never be the one reported.
      LinearLayout tkRelParent = ViewBindings.findChildViewById(rootView, R.id.tk_rel_parent);

      id = R.id.tp_tabLayout;
      TabLayout tpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tpTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_belong_course;
      TextView tvBelongCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvBelongCourse == null) {
        break missingId;
      }

      id = R.id.tv_course_money;
      TextView tvCourseMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseMoney == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_course_process;
      TextView tvCourseProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseProcess == null) {
        break missingId;
      }

      id = R.id.tv_course_process_left;
      TextView tvCourseProcessLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseProcessLeft == null) {
        break missingId;
      }

      id = R.id.tv_course_teacher;
      TextView tvCourseTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTeacher == null) {
        break missingId;
      }

      id = R.id.tv_course_teacher_left;
      TextView tvCourseTeacherLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTeacherLeft == null) {
        break missingId;
      }

      id = R.id.tv_course_time_left;
      TextView tvCourseTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_course_type;
      TextView tvCourseType = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseType == null) {
        break missingId;
      }

      id = R.id.tv_course_type_left;
      TextView tvCourseTypeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTypeLeft == null) {
        break missingId;
      }

      id = R.id.tv_coursell;
      LinearLayout tvCoursell = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursell == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_intro_left;
      TextView tvIntroLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroLeft == null) {
        break missingId;
      }

      id = R.id.tv_intro_right;
      TextView tvIntroRight = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroRight == null) {
        break missingId;
      }

      // Optional lookup, handled the same way as tkRelParent.
      TextView tvStatusbarTop = ViewBindings.findChildViewById(rootView, R.id.tv_statusbar_top);

      id = R.id.vp_container;
      SafeViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // Reached only when all 24 required lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityCourseDetailBinding((ConstraintLayout) rootView, imgBack, ivIntroClose,
          leftMenu, llIntro, llTabLayout, processLl, scrollableContainer, tkRelParent, tpTabLayout,
          tvBelongCourse, tvCourseMoney, tvCourseName, tvCourseProcess, tvCourseProcessLeft,
          tvCourseTeacher, tvCourseTeacherLeft, tvCourseTimeLeft, tvCourseType, tvCourseTypeLeft,
          tvCoursell, tvIntro, tvIntroLeft, tvIntroRight, tvStatusbarTop, vpContainer);
    }
    // Example: if tp_tabLayout is absent, the seven required lookups before it succeed and the
    // optional one is passed over. id still holds R.id.tp_tabLayout at the break, and the message
    // ends with its package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
