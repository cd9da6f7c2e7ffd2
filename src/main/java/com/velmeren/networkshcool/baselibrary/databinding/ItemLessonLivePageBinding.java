/*
 * Binds the item_lesson_live_page layout, whose root is a ConstraintLayout, to final fields for
 * its twelve child views plus the root itself. inflate creates the tree and hands its root to
 * bind, which casts the root, looks up each child id in order and builds the object only when all
 * were found. The first id that cannot be found stops binding with a NullPointerException naming
 * that resource. The root is exposed twice, through getRoot and through clContent, and both hold
 * the same object.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemLessonLivePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind fills both from a single view, so changes through either
   * field affect the one root.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView classDes;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView classRemark;

  @NonNull
  public final TextView classTime;

  @NonNull
  public final TextView enterRoom;

  @NonNull
  public final TextView timeCountdown;

  @NonNull
  public final TextView tvAnalysis;

  /**
   * 点评
   */
  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCourse;

  /**
   * 课程相关
   */
  @NonNull
  public final TextView tvCourseRelate;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTask;

  /**
   * Called only from bind, with every argument already found and non-null.
   */
  private ItemLessonLivePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull TextView classDes, @NonNull TextView className,
      @NonNull TextView classRemark, @NonNull TextView classTime, @NonNull TextView enterRoom,
      @NonNull TextView timeCountdown, @NonNull TextView tvAnalysis, @NonNull TextView tvComment,
      @NonNull TextView tvCourse, @NonNull TextView tvCourseRelate, @NonNull TextView tvReply,
      @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.classDes = classDes;
    this.className = className;
    this.classRemark = classRemark;
    this.classTime = classTime;
    this.enterRoom = enterRoom;
    this.timeCountdown = timeCountdown;
    this.tvAnalysis = tvAnalysis;
    this.tvComment = tvComment;
    this.tvCourse = tvCourse;
    this.tvCourseRelate = tvCourseRelate;
    this.tvReply = tvReply;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonLivePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonLivePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the new root instead of parent, while parent still shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.item_lesson_live_page, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; addView would throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonLivePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the current id as soon as a required view is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // Searches run from class_des through tv_task, and id is set first each time. If class_des
      // is present but class_name is not, id equals R.id.class_name when the block is left, and
      // only that name appears in the message.
      id = R.id.class_des;
      TextView classDes = ViewBindings.findChildViewById(rootView, id);
      if (classDes == null) {
        break missingId;
      }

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

      id = R.id.enter_room;
      TextView enterRoom = ViewBindings.findChildViewById(rootView, id);
      if (enterRoom == null) {
        break missingId;
      }

      id = R.id.time_countdown;
      TextView timeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (timeCountdown == null) {
        break missingId;
      }

      id = R.id.tv_analysis;
      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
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

      // Reached only after all twelve searches succeed; rootView and clContent are passed as the
      // same object.
      return new ItemLessonLivePageBinding((ConstraintLayout) rootView, clContent, classDes,
          className, classRemark, classTime, enterRoom, timeCountdown, tvAnalysis, tvComment,
          tvCourse, tvCourseRelate, tvReply, tvTask);
    }
    // Runs only after a break, so id always holds the id whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
