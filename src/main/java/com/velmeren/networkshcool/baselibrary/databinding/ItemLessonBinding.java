/*
 * Holds typed references to every child view of the item_lesson layout, whose root must be a
 * LinearLayout, so callers reach each view without repeated id searches. Both inflate methods
 * build the tree from R.layout.item_lesson and pass its root to bind, which can also be called
 * directly on a tree inflated elsewhere. bind resolves all eighteen child ids in a fixed order and
 * only then calls the private constructor, so an instance exists only when every view was found. A
 * missing id ends binding with a NullPointerException that names that resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * Instances are built only through inflate or bind, because the constructor is private; every
 * field is final and set once.
 */
public final class ItemLessonBinding implements ViewBinding {
  /**
   * The bound root that getRoot returns; bind fills it by casting the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView classRemark;

  @NonNull
  public final TextView classTime;

  @NonNull
  public final TextView classTimeDot;

  @NonNull
  public final TextView enterRoom;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView ivTeaMore;

  @NonNull
  public final View lineStatus;

  @NonNull
  public final LinearLayout llClassComplete;

  @NonNull
  public final LinearLayout llClassComplete2;

  @NonNull
  public final LinearLayout llClasstime;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvCourseRelate;

  @NonNull
  public final TextView tvNotStart;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final ImageView viAiIcon;

  private ItemLessonBinding(@NonNull LinearLayout rootView, @NonNull TextView className,
      @NonNull TextView classRemark, @NonNull TextView classTime, @NonNull TextView classTimeDot,
      @NonNull TextView enterRoom, @NonNull ImageView imgStatus, @NonNull ImageView ivTeaMore,
      @NonNull View lineStatus, @NonNull LinearLayout llClassComplete,
      @NonNull LinearLayout llClassComplete2, @NonNull LinearLayout llClasstime,
      @NonNull TextView tvComment, @NonNull TextView tvCourse, @NonNull TextView tvCourseRelate,
      @NonNull TextView tvNotStart, @NonNull TextView tvReply, @NonNull TextView tvTask,
      @NonNull ImageView viAiIcon) {
    this.rootView = rootView;
    this.className = className;
    this.classRemark = classRemark;
    this.classTime = classTime;
    this.classTimeDot = classTimeDot;
    this.enterRoom = enterRoom;
    this.imgStatus = imgStatus;
    this.ivTeaMore = ivTeaMore;
    this.lineStatus = lineStatus;
    this.llClassComplete = llClassComplete;
    this.llClassComplete2 = llClassComplete2;
    this.llClasstime = llClasstime;
    this.tvComment = tvComment;
    this.tvCourse = tvCourse;
    this.tvCourseRelate = tvCourseRelate;
    this.tvNotStart = tvNotStart;
    this.tvReply = tvReply;
    this.tvTask = tvTask;
    this.viAiIcon = viAiIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout bind received, typed more narrowly than ViewBinding's View so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the inflated root rather than parent; passing
    // parent still lets the root's layout_* attributes become params for that parent's type.
    View root = inflater.inflate(R.layout.item_lesson, parent, false);
    if (attachToParent) {
      // Attaching is done here instead; when attachToParent is true, parent must be non-null, or
      // this call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout mismatch throws even after the
    // view has been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemLessonBinding bind(@NonNull View rootView) {
    // Leaves the block with the current id as soon as a required view is missing.
    int id;
    // Each step sets id before it searches, so a break leaves id naming the first missing view.
    // For example, if class_name and class_remark are found but class_time is not, id holds
    // R.id.class_time and the error names that resource. With several views missing, this order
    // decides which one is reported.
    missingId: {
      id = R.id.class_name;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.class_remark;
      TextView classRemark = ViewBindings.findChildViewById(rootView, id);
      if (classRemark == null) {
        break missingId;
      }

      id = R.id.class_time;
      TextView classTime = ViewBindings.findChildViewById(rootView, id);
      if (classTime == null) {
        break missingId;
      }

      id = R.id.class_time_dot;
      TextView classTimeDot = ViewBindings.findChildViewById(rootView, id);
      if (classTimeDot == null) {
        break missingId;
      }

      id = R.id.enter_room;
      TextView enterRoom = ViewBindings.findChildViewById(rootView, id);
      if (enterRoom == null) {
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.iv_tea_more;
      ImageView ivTeaMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTeaMore == null) {
        break missingId;
      }

      id = R.id.line_status;
      View lineStatus = ViewBindings.findChildViewById(rootView, id);
      if (lineStatus == null) {
        break missingId;
      }

      id = R.id.ll_class_complete;
      LinearLayout llClassComplete = ViewBindings.findChildViewById(rootView, id);
      if (llClassComplete == null) {
        break missingId;
      }

      id = R.id.ll_class_complete2;
      LinearLayout llClassComplete2 = ViewBindings.findChildViewById(rootView, id);
      if (llClassComplete2 == null) {
        break missingId;
      }

      id = R.id.ll_classtime;
      LinearLayout llClasstime = ViewBindings.findChildViewById(rootView, id);
      if (llClasstime == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_course_relate;
      TextView tvCourseRelate = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseRelate == null) {
        break missingId;
      }

      id = R.id.tv_not_start;
      TextView tvNotStart = ViewBindings.findChildViewById(rootView, id);
      if (tvNotStart == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.vi_ai_icon;
      ImageView viAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (viAiIcon == null) {
        break missingId;
      }

      // Reached only when all eighteen searches succeeded; the cast to LinearLayout happens only
      // now, after the searches, and throws ClassCastException if the root is some other type.
      return new ItemLessonBinding((LinearLayout) rootView, className, classRemark, classTime,
          classTimeDot, enterRoom, imgStatus, ivTeaMore, lineStatus, llClassComplete,
          llClassComplete2, llClasstime, tvComment, tvCourse, tvCourseRelate, tvNotStart, tvReply,
          tvTask, viAiIcon);
    }
    // The label and this String share a name without clashing, because Java keeps labels in their
    // own namespace; getResourceName turns the int id into a readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding fails as a whole rather than returning an object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
