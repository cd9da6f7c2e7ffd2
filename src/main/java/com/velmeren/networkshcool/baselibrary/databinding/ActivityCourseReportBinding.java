/*
 * Holds references to the views of the activity_course_report layout, including a PieChart, a
 * RecyclerView and a set of TextViews. The inflate overloads build the tree and hand its root to
 * bind. bind finds each required view once, passes them to the private constructor, and throws on
 * the first one absent. Unlike the other bindings here, the root is kept as a plain View with no
 * cast, and the same root object also fills tkRelParent. Every field is final and non-null once
 * bind returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

public final class ActivityCourseReportBinding implements ViewBinding {
  /**
   * Typed as View, so bind accepts a root of any class. getRoot and tkRelParent both return this
   * object.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout leftMenu;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RecyclerView remarkRv;

  @NonNull
  public final LinearLayout teacherCommentLl;

  /**
   * Not looked up. bind passes rootView itself here, so this is the layout's top element, the same
   * object getRoot returns. findChildViewById searches only below the view it is given and so
   * could not find the root's own id.
   */
  @NonNull
  public final View tkRelParent;

  @NonNull
  public final TextView tvBelongCourse;

  @NonNull
  public final TextView tvClassLate;

  @NonNull
  public final TextView tvClassLeaveEarly;

  @NonNull
  public final LinearLayout tvCoursell;

  @NonNull
  public final TextView tvEarlyMin;

  @NonNull
  public final TextView tvInClass;

  @NonNull
  public final TextView tvInMin;

  @NonNull
  public final TextView tvInroomMinus2;

  @NonNull
  public final TextView tvLateMin;

  @NonNull
  public final TextView tvLeaveClass;

  @NonNull
  public final TextView tvLeaveMin;

  @NonNull
  public final TextView tvLessonTitle;

  /**
   * The view with this id must be a RoundImageView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundImageView tvTeacherAvatar;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTotalCups;

  @NonNull
  public final TextView tvTotalMinus;

  /**
   * Only bind calls this, after every required view is found. It receives rootView twice, once as
   * rootView and once as tkRelParent.
   */
  private ActivityCourseReportBinding(@NonNull View rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout leftMenu, @NonNull PieChart pieChart, @NonNull RecyclerView remarkRv,
      @NonNull LinearLayout teacherCommentLl, @NonNull View tkRelParent,
      @NonNull TextView tvBelongCourse, @NonNull TextView tvClassLate,
      @NonNull TextView tvClassLeaveEarly, @NonNull LinearLayout tvCoursell,
      @NonNull TextView tvEarlyMin, @NonNull TextView tvInClass, @NonNull TextView tvInMin,
      @NonNull TextView tvInroomMinus2, @NonNull TextView tvLateMin,
      @NonNull TextView tvLeaveClass, @NonNull TextView tvLeaveMin,
      @NonNull TextView tvLessonTitle, @NonNull RoundImageView tvTeacherAvatar,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTotalCups,
      @NonNull TextView tvTotalMinus) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.leftMenu = leftMenu;
    this.pieChart = pieChart;
    this.remarkRv = remarkRv;
    this.teacherCommentLl = teacherCommentLl;
    this.tkRelParent = tkRelParent;
    this.tvBelongCourse = tvBelongCourse;
    this.tvClassLate = tvClassLate;
    this.tvClassLeaveEarly = tvClassLeaveEarly;
    this.tvCoursell = tvCoursell;
    this.tvEarlyMin = tvEarlyMin;
    this.tvInClass = tvInClass;
    this.tvInMin = tvInMin;
    this.tvInroomMinus2 = tvInroomMinus2;
    this.tvLateMin = tvLateMin;
    this.tvLeaveClass = tvLeaveClass;
    this.tvLeaveMin = tvLeaveMin;
    this.tvLessonTitle = tvLessonTitle;
    this.tvTeacherAvatar = tvTeacherAvatar;
    this.tvTeacherName = tvTeacherName;
    this.tvTotalCups = tvTotalCups;
    this.tvTotalMinus = tvTotalMinus;
  }

  /**
   * Returns the uncast root that bind received.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Follows the same steps as the other bindings: inflate with parent for layout params, attach by
   * hand when asked, then bind. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ActivityCourseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 21 required lookups in field order, with no optional ones. Each miss breaks out of the
   * labeled block with id still set to the id that failed. The shared throw below the block then
   * names that id.
   */
  @NonNull
  public static ActivityCourseReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.left_menu;
      LinearLayout leftMenu = ViewBindings.findChildViewById(rootView, id);
      if (leftMenu == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.remarkRv;
      RecyclerView remarkRv = ViewBindings.findChildViewById(rootView, id);
      if (remarkRv == null) {
        break missingId;
      }

      id = R.id.teacher_comment_ll;
      LinearLayout teacherCommentLl = ViewBindings.findChildViewById(rootView, id);
      if (teacherCommentLl == null) {
        break missingId;
      }

      id = R.id.tv_belong_course;
      TextView tvBelongCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvBelongCourse == null) {
        break missingId;
      }

      id = R.id.tv_class_late;
      TextView tvClassLate = ViewBindings.findChildViewById(rootView, id);
      if (tvClassLate == null) {
        break missingId;
      }

      id = R.id.tv_class_leave_early;
      TextView tvClassLeaveEarly = ViewBindings.findChildViewById(rootView, id);
      if (tvClassLeaveEarly == null) {
        break missingId;
      }

      id = R.id.tv_coursell;
      LinearLayout tvCoursell = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursell == null) {
        break missingId;
      }

      id = R.id.tv_early_min;
      TextView tvEarlyMin = ViewBindings.findChildViewById(rootView, id);
      if (tvEarlyMin == null) {
        break missingId;
      }

      id = R.id.tv_in_class;
      TextView tvInClass = ViewBindings.findChildViewById(rootView, id);
      if (tvInClass == null) {
        break missingId;
      }

      id = R.id.tv_in_min;
      TextView tvInMin = ViewBindings.findChildViewById(rootView, id);
      if (tvInMin == null) {
        break missingId;
      }

      id = R.id.tv_inroom_minus2;
      TextView tvInroomMinus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInroomMinus2 == null) {
        break missingId;
      }

      id = R.id.tv_late_min;
      TextView tvLateMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLateMin == null) {
        break missingId;
      }

      id = R.id.tv_leave_class;
      TextView tvLeaveClass = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveClass == null) {
        break missingId;
      }

      id = R.id.tv_leave_min;
      TextView tvLeaveMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveMin == null) {
        break missingId;
      }

      id = R.id.tv_lesson_title;
      TextView tvLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      id = R.id.tv_teacher_avatar;
      RoundImageView tvTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_total_cups;
      TextView tvTotalCups = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCups == null) {
        break missingId;
      }

      id = R.id.tv_total_minus;
      TextView tvTotalMinus = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMinus == null) {
        break missingId;
      }

      // The tkRelParent slot receives rootView. No cast is applied, so unlike the other bindings
      // this step cannot throw.
      return new ActivityCourseReportBinding(rootView, imgBack, leftMenu, pieChart, remarkRv,
          teacherCommentLl, rootView, tvBelongCourse, tvClassLate, tvClassLeaveEarly, tvCoursell,
          tvEarlyMin, tvInClass, tvInMin, tvInroomMinus2, tvLateMin, tvLeaveClass, tvLeaveMin,
          tvLessonTitle, tvTeacherAvatar, tvTeacherName, tvTotalCups, tvTotalMinus);
    }
    // Example: when only tv_total_minus is missing, the first twenty lookups succeed and id is
    // R.id.tv_total_minus at the break. getResourceName turns that id into the package:type/entry
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
