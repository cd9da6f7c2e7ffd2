/*
 * Gives typed, final references to the views of the item_lesson_main_page layout: sixteen children
 * plus its ConstraintLayout root, which clContent also holds. inflate creates the tree from
 * R.layout.item_lesson_main_page and passes its root to bind, which callers can also use on a tree
 * they inflated themselves. bind casts the root, then looks up each id in a fixed order, and calls
 * the private constructor only when every lookup succeeded. The first id not found stops binding
 * with a NullPointerException that names that resource. Among the children is a Flow, a
 * ConstraintLayout helper, which is found by id like the text and image views.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemLessonMainPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as clContent, since bind assigns both from one
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView classDes;

  @NonNull
  public final TextView classIntro;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView classTime;

  @NonNull
  public final TextView enterRoom;

  /**
   * A Flow helper from the constraintlayout library; it is required like any other field, so
   * removing flow_course_operation from the layout makes bind fail.
   */
  @NonNull
  public final Flow flowCourseOperation;

  @NonNull
  public final ImageView ivAiIcon;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView timeCountdown;

  @NonNull
  public final TextView tvAnalysis;

  /**
   * 点评
   */
  @NonNull
  public final TextView tvComment;

  /**
   * 备课
   */
  @NonNull
  public final TextView tvLessonPrepare;

  @NonNull
  public final TextView tvLessonPreview;

  @NonNull
  public final TextView tvPeopleName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvRoomType;

  private ItemLessonMainPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull TextView classDes, @NonNull TextView classIntro,
      @NonNull TextView className, @NonNull TextView classTime, @NonNull TextView enterRoom,
      @NonNull Flow flowCourseOperation, @NonNull ImageView ivAiIcon, @NonNull ImageView ivAvatar,
      @NonNull TextView timeCountdown, @NonNull TextView tvAnalysis, @NonNull TextView tvComment,
      @NonNull TextView tvLessonPrepare, @NonNull TextView tvLessonPreview,
      @NonNull TextView tvPeopleName, @NonNull TextView tvReply, @NonNull TextView tvRoomType) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.classDes = classDes;
    this.classIntro = classIntro;
    this.className = className;
    this.classTime = classTime;
    this.enterRoom = enterRoom;
    this.flowCourseOperation = flowCourseOperation;
    this.ivAiIcon = ivAiIcon;
    this.ivAvatar = ivAvatar;
    this.timeCountdown = timeCountdown;
    this.tvAnalysis = tvAnalysis;
    this.tvComment = tvComment;
    this.tvLessonPrepare = tvLessonPrepare;
    this.tvLessonPreview = tvLessonPreview;
    this.tvPeopleName = tvPeopleName;
    this.tvReply = tvReply;
    this.tvRoomType = tvRoomType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout bind received, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemLessonMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_* attributes are not applied until the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the new root instead of parent; parent
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_lesson_main_page, parent, false);
    if (attachToParent) {
      // Attaching is done manually; when attachToParent is true, parent must be non-null or
      // addView throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attaching, so a mismatched layout throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemLessonMainPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the current id as soon as a required view is missing.
    int id;
    missingId: {
      // This cast runs before any search, so a root of another type throws ClassCastException
      // before any id is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // Each step sets id before searching, so the block ends with id naming the first missing
      // view. For example, if the first five views are found but flow_course_operation is missing,
      // id equals R.id.flow_course_operation and later views are never searched.
      id = R.id.class_des;
      TextView classDes = ViewBindings.findChildViewById(rootView, id);
      if (classDes == null) {
        break missingId;
      }

      id = R.id.class_intro;
      TextView classIntro = ViewBindings.findChildViewById(rootView, id);
      if (classIntro == null) {
        break missingId;
      }

      id = R.id.class_name;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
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

      id = R.id.flow_course_operation;
      // The Flow is searched with the same lookup as ordinary views, so its id must exist among
      // the views under rootView.
      Flow flowCourseOperation = ViewBindings.findChildViewById(rootView, id);
      if (flowCourseOperation == null) {
        break missingId;
      }

      id = R.id.iv_ai_icon;
      ImageView ivAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.tv_lesson_prepare;
      TextView tvLessonPrepare = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonPrepare == null) {
        break missingId;
      }

      id = R.id.tv_lesson_preview;
      TextView tvLessonPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonPreview == null) {
        break missingId;
      }

      id = R.id.tv_people_name;
      TextView tvPeopleName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleName == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_room_type;
      TextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; rootView is cast again here and passed as
      // the same object as clContent.
      return new ItemLessonMainPageBinding((ConstraintLayout) rootView, clContent, classDes,
          classIntro, className, classTime, enterRoom, flowCourseOperation, ivAiIcon, ivAvatar,
          timeCountdown, tvAnalysis, tvComment, tvLessonPrepare, tvLessonPreview, tvPeopleName,
          tvReply, tvRoomType);
    }
    // The label and this String share the name missingId without clashing, because labels have
    // their own namespace in Java; getResourceName returns the package:type/name form of id.
    String missingId = rootView.getResources().getResourceName(id);
    // The whole binding fails instead of returning an object with some fields null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
