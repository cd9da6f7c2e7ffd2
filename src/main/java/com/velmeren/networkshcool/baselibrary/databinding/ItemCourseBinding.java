/*
 * Holds typed references to the views of the item_course layout so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the inflate overloads, which
 * both end in bind, or pass an already inflated root straight to bind. bind resolves each child by
 * resource ID and hands all references to the private constructor, so an instance exists only when
 * every required view was found.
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

/**
 * ItemCourseBinding
 * <br/>
 * ViewBinding for {@link R.layout#item_course}
 * <br/>
 */
public final class ItemCourseBinding implements ViewBinding {
  
  /**
   * Kept private and typed as LinearLayout so getRoot returns the concrete type; bind casts the
   * root to this type, so a layout with any other root fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final TextView courseName;
  
  @NonNull
  public final TextView courseNextClass;
  
  @NonNull
  public final TextView courseProcess;
  
  @NonNull
  public final TextView courseTeacher;
  
  @NonNull
  public final TextView courseTime;
  
  /**
   * Same object as rootView, because bind takes it from the root instead of searching the
   * children.
   */
  @NonNull
  public final LinearLayout llItemContent;
  
  @NonNull
  public final LinearLayout llNextClass;
  
  @NonNull
  public final TextView tvCourseProcessLeft;
  
  @NonNull
  public final TextView tvCourseTeacherLeft;
  
  @NonNull
  public final TextView tvCourseTimeLeft;
  
  @NonNull
  public final TextView tvVodTag;
  
  @NonNull
  public final LinearLayout viewDetail;
  
  /**
   * Only bind calls this, after checking that no argument is null.
   */
  private ItemCourseBinding(@NonNull LinearLayout rootView, @NonNull TextView courseName,
      @NonNull TextView courseNextClass, @NonNull TextView courseProcess,
      @NonNull TextView courseTeacher, @NonNull TextView courseTime,
      @NonNull LinearLayout llItemContent, @NonNull LinearLayout llNextClass,
      @NonNull TextView tvCourseProcessLeft, @NonNull TextView tvCourseTeacherLeft,
      @NonNull TextView tvCourseTimeLeft, @NonNull TextView tvVodTag,
      @NonNull LinearLayout viewDetail) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.courseNextClass = courseNextClass;
    this.courseProcess = courseProcess;
    this.courseTeacher = courseTeacher;
    this.courseTime = courseTime;
    this.llItemContent = llItemContent;
    this.llNextClass = llNextClass;
    this.tvCourseProcessLeft = tvCourseProcessLeft;
    this.tvCourseTeacherLeft = tvCourseTeacherLeft;
    this.tvCourseTimeLeft = tvCourseTimeLeft;
    this.tvVodTag = tvVodTag;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets the root's layout parameters be
    // built for that parent; attaching, if requested, is done separately below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The ID is stored before each lookup so that, after a break, it names the view that was not
      // found; if both course_name and course_time are absent, the block exits at course_name and
      // only that name is reported.
      id = R.id.course_name;
      // The result is cast to the variable's type, so a view with this ID that is not a TextView
      // throws ClassCastException instead of being reported as missing.
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_next_class;
      TextView courseNextClass = ViewBindings.findChildViewById(rootView, id);
      if (courseNextClass == null) {
        break missingId;
      }

      id = R.id.course_process;
      TextView courseProcess = ViewBindings.findChildViewById(rootView, id);
      if (courseProcess == null) {
        break missingId;
      }

      id = R.id.course_teacher;
      TextView courseTeacher = ViewBindings.findChildViewById(rootView, id);
      if (courseTeacher == null) {
        break missingId;
      }

      id = R.id.course_time;
      TextView courseTime = ViewBindings.findChildViewById(rootView, id);
      if (courseTime == null) {
        break missingId;
      }

      // No ID check here: the root itself fills this field, so it can never be the missing view.
      LinearLayout llItemContent = (LinearLayout) rootView;

      id = R.id.ll_next_class;
      LinearLayout llNextClass = ViewBindings.findChildViewById(rootView, id);
      if (llNextClass == null) {
        break missingId;
      }

      id = R.id.tv_course_process_left;
      TextView tvCourseProcessLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseProcessLeft == null) {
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

      id = R.id.tv_vod_tag;
      TextView tvVodTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVodTag == null) {
        break missingId;
      }

      id = R.id.view_detail;
      LinearLayout viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      return new ItemCourseBinding((LinearLayout) rootView, courseName, courseNextClass,
          courseProcess, courseTeacher, courseTime, llItemContent, llNextClass,
          tvCourseProcessLeft, tvCourseTeacherLeft, tvCourseTimeLeft, tvVodTag, viewDetail);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
