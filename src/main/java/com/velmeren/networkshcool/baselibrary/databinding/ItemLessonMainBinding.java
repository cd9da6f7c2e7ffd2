/*
 * Binds the item_lesson_main layout to fifteen final child-view fields plus its ConstraintLayout
 * root, which is also stored as clContent. Callers either inflate R.layout.item_lesson_main
 * through inflate or pass an existing root to bind. bind casts the root first, then resolves each
 * child id in a fixed order, from class_des through vi_ai_icon. It builds the object only when
 * every search has succeeded; otherwise it throws a NullPointerException naming the first id it
 * could not find. Fields never change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemLessonMainBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it holds the same ConstraintLayout as clContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns both from one cast of the passed view.
   */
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

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivHomework;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final TextView timeCountdown;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvHomework;

  @NonNull
  public final TextView tvLessonPrepare;

  @NonNull
  public final TextView tvLessonPreview;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final ImageView viAiIcon;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private ItemLessonMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull TextView classDes, @NonNull TextView classIntro,
      @NonNull TextView className, @NonNull TextView classTime, @NonNull TextView enterRoom,
      @NonNull ImageView ivComment, @NonNull ImageView ivHomework, @NonNull ImageView ivReplay,
      @NonNull TextView timeCountdown, @NonNull TextView tvComment, @NonNull TextView tvHomework,
      @NonNull TextView tvLessonPrepare, @NonNull TextView tvLessonPreview,
      @NonNull TextView tvReply, @NonNull ImageView viAiIcon) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.classDes = classDes;
    this.classIntro = classIntro;
    this.className = className;
    this.classTime = classTime;
    this.enterRoom = enterRoom;
    this.ivComment = ivComment;
    this.ivHomework = ivHomework;
    this.ivReplay = ivReplay;
    this.timeCountdown = timeCountdown;
    this.tvComment = tvComment;
    this.tvHomework = tvHomework;
    this.tvLessonPrepare = tvLessonPrepare;
    this.tvLessonPreview = tvLessonPreview;
    this.tvReply = tvReply;
    this.viAiIcon = viAiIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, so callers can use constraint-specific APIs without casting.
    return rootView;
  }

  @NonNull
  public static ItemLessonMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent, so the root's layout_* attributes are not
    // applied, and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the item root itself; bind needs
    // that root, not parent.
    View root = inflater.inflate(R.layout.item_lesson_main, parent, false);
    if (attachToParent) {
      // This is where attaching actually happens; with a null parent and attachToParent true, this
      // line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the current id as soon as a required view is missing.
    int id;
    missingId: {
      // Cast before any search: a root of any other type throws ClassCastException, and no id is
      // reported.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // id is updated before each search, so a break reports the first view missing in this order.
      // Example: class_des and class_intro are found, class_name is absent, so id is
      // R.id.class_name and the message names class_name even if later views are also missing.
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

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_homework;
      ImageView ivHomework = ViewBindings.findChildViewById(rootView, id);
      if (ivHomework == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.time_countdown;
      TextView timeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (timeCountdown == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_homework;
      TextView tvHomework = ViewBindings.findChildViewById(rootView, id);
      if (tvHomework == null) {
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

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.vi_ai_icon;
      ImageView viAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (viAiIcon == null) {
        break missingId;
      }

      // Reached only when all fifteen searches returned non-null views; rootView is cast again
      // here and is the same object as clContent.
      return new ItemLessonMainBinding((ConstraintLayout) rootView, clContent, classDes, classIntro,
          className, classTime, enterRoom, ivComment, ivHomework, ivReplay, timeCountdown,
          tvComment, tvHomework, tvLessonPrepare, tvLessonPreview, tvReply, viAiIcon);
    }
    // getResourceName gives the readable package:type/name form of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole instead of returning an object with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
