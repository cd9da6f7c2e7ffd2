/*
 * Holds typed references to the views of the lesson-detail activity layout, so callers can reach
 * them without repeating ID lookups. Callers get an instance from one of the inflate methods,
 * which inflate the layout and hand its root to bind, or they call bind directly on a root that
 * already exists. bind looks up each required child by ID, throws if any is absent, and passes
 * them all to the private constructor. Every public field of a returned instance therefore refers
 * to a view found in that tree. The instance keeps no other state beyond these references.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.MKTitleBarView;

/**
 * Instances are immutable: every field is final and set once in the private constructor, which
 * only bind calls.
 */
public final class ActivityLessonDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object is also exposed as
   * tkRelParent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views; it is still a required
   * lookup, so bind fails if the layout lacks it.
   */
  @NonNull
  public final Barrier barrierLessonDetail;

  @NonNull
  public final TextView btLeave;

  @NonNull
  public final TextView btMore;

  @NonNull
  public final ConstraintLayout clComplete;

  @NonNull
  public final ConstraintLayout clLessonDetail;

  @NonNull
  public final TextView inviteStu;

  @NonNull
  public final ImageView ivAiIcon;

  @NonNull
  public final TextView listName;

  @NonNull
  public final ConstraintLayout llListName;

  @NonNull
  public final RecyclerView rvStu;

  @NonNull
  public final SmartRefreshLayout srlStu;

  @NonNull
  public final MKTitleBarView tbvLessonDetail;

  /**
   * Not looked up by ID: bind assigns it the root view itself, so it is always the same instance
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout tkRelParent;

  @NonNull
  public final TextView tvClassAssistant;

  @NonNull
  public final TextView tvClassDuration;

  @NonNull
  public final TextView tvClassNum;

  @NonNull
  public final TextView tvClassRemark;

  @NonNull
  public final TextView tvClassType;

  @NonNull
  public final TextView tvEnterRoom;

  @NonNull
  public final TextView tvLabelAssistant;

  @NonNull
  public final TextView tvLabelBelong;

  @NonNull
  public final TextView tvLabelClassNum;

  @NonNull
  public final TextView tvLabelClassType;

  @NonNull
  public final TextView tvLabelDuration;

  @NonNull
  public final TextView tvLabelRemark;

  @NonNull
  public final TextView tvLabelStartTime;

  @NonNull
  public final TextView tvLessonBelong;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it; rootView and tkRelParent receive the same view.
   */
  private ActivityLessonDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Barrier barrierLessonDetail,
      @NonNull TextView btLeave, @NonNull TextView btMore, @NonNull ConstraintLayout clComplete,
      @NonNull ConstraintLayout clLessonDetail, @NonNull TextView inviteStu,
      @NonNull ImageView ivAiIcon, @NonNull TextView listName, @NonNull ConstraintLayout llListName,
      @NonNull RecyclerView rvStu, @NonNull SmartRefreshLayout srlStu,
      @NonNull MKTitleBarView tbvLessonDetail, @NonNull ConstraintLayout tkRelParent,
      @NonNull TextView tvClassAssistant, @NonNull TextView tvClassDuration,
      @NonNull TextView tvClassNum, @NonNull TextView tvClassRemark, @NonNull TextView tvClassType,
      @NonNull TextView tvEnterRoom, @NonNull TextView tvLabelAssistant,
      @NonNull TextView tvLabelBelong, @NonNull TextView tvLabelClassNum,
      @NonNull TextView tvLabelClassType, @NonNull TextView tvLabelDuration,
      @NonNull TextView tvLabelRemark, @NonNull TextView tvLabelStartTime,
      @NonNull TextView tvLessonBelong, @NonNull TextView tvLessonName,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.barrierLessonDetail = barrierLessonDetail;
    this.btLeave = btLeave;
    this.btMore = btMore;
    this.clComplete = clComplete;
    this.clLessonDetail = clLessonDetail;
    this.inviteStu = inviteStu;
    this.ivAiIcon = ivAiIcon;
    this.listName = listName;
    this.llListName = llListName;
    this.rvStu = rvStu;
    this.srlStu = srlStu;
    this.tbvLessonDetail = tbvLessonDetail;
    this.tkRelParent = tkRelParent;
    this.tvClassAssistant = tvClassAssistant;
    this.tvClassDuration = tvClassDuration;
    this.tvClassNum = tvClassNum;
    this.tvClassRemark = tvClassRemark;
    this.tvClassType = tvClassType;
    this.tvEnterRoom = tvEnterRoom;
    this.tvLabelAssistant = tvLabelAssistant;
    this.tvLabelBelong = tvLabelBelong;
    this.tvLabelClassNum = tvLabelClassNum;
    this.tvLabelClassType = tvLabelClassType;
    this.tvLabelDuration = tvLabelDuration;
    this.tvLabelRemark = tvLabelRemark;
    this.tvLabelStartTime = tvLabelStartTime;
    this.tvLessonBelong = tvLessonBelong;
    this.tvLessonName = tvLessonName;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction; no lookup is repeated.
    return rootView;
  }

  @NonNull
  public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the three-argument inflate with no parent and no attaching, so the root gets no layout
    // params from a parent and the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent, if given,
    // only supplies the root's layout params, and attaching is done by hand next. This way the
    // inflated root, not the parent that inflate would otherwise return, is what gets bound.
    View root = inflater.inflate(R.layout.activity_lesson_detail, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the ID checks to bind, which throws if the layout lacks any required view.
    return bind(root);
  }

  @NonNull
  public static ActivityLessonDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup failed, for the error message.
    int id;
    // Labeled block: each null result breaks out to the throw below and skips the remaining
    // lookups. A full pass returns from inside the block, so the code after it runs only when a
    // view is missing.
    missingId: {
      // Each step sets id before its lookup, and that order is what makes the reported ID correct.
      // Example: if appbar is found but barrier_lesson_detail is not, id equals
      // R.id.barrier_lesson_detail at the break, and that resource name appears in the exception.
      id = R.id.appbar;
      // findChildViewById searches the root's descendants rather than the root itself, and returns
      // null when nothing matches.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.barrier_lesson_detail;
      Barrier barrierLessonDetail = ViewBindings.findChildViewById(rootView, id);
      if (barrierLessonDetail == null) {
        break missingId;
      }

      id = R.id.bt_leave;
      TextView btLeave = ViewBindings.findChildViewById(rootView, id);
      if (btLeave == null) {
        break missingId;
      }

      id = R.id.bt_more;
      TextView btMore = ViewBindings.findChildViewById(rootView, id);
      if (btMore == null) {
        break missingId;
      }

      id = R.id.cl_complete;
      ConstraintLayout clComplete = ViewBindings.findChildViewById(rootView, id);
      if (clComplete == null) {
        break missingId;
      }

      id = R.id.cl_lesson_detail;
      ConstraintLayout clLessonDetail = ViewBindings.findChildViewById(rootView, id);
      if (clLessonDetail == null) {
        break missingId;
      }

      id = R.id.invite_stu;
      TextView inviteStu = ViewBindings.findChildViewById(rootView, id);
      if (inviteStu == null) {
        break missingId;
      }

      id = R.id.iv_ai_icon;
      ImageView ivAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiIcon == null) {
        break missingId;
      }

      id = R.id.list_name;
      TextView listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      id = R.id.ll_list_name;
      ConstraintLayout llListName = ViewBindings.findChildViewById(rootView, id);
      if (llListName == null) {
        break missingId;
      }

      id = R.id.rv_stu;
      RecyclerView rvStu = ViewBindings.findChildViewById(rootView, id);
      if (rvStu == null) {
        break missingId;
      }

      id = R.id.srl_stu;
      SmartRefreshLayout srlStu = ViewBindings.findChildViewById(rootView, id);
      if (srlStu == null) {
        break missingId;
      }

      id = R.id.tbv_lesson_detail;
      MKTitleBarView tbvLessonDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbvLessonDetail == null) {
        break missingId;
      }

      // The root is cast rather than looked up because it is the top view of the layout. If the
      // root is not a ConstraintLayout, this throws ClassCastException before the remaining
      // lookups run.
      ConstraintLayout tkRelParent = (ConstraintLayout) rootView;

      id = R.id.tv_class_assistant;
      TextView tvClassAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvClassAssistant == null) {
        break missingId;
      }

      id = R.id.tv_class_duration;
      TextView tvClassDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvClassDuration == null) {
        break missingId;
      }

      id = R.id.tv_class_num;
      TextView tvClassNum = ViewBindings.findChildViewById(rootView, id);
      if (tvClassNum == null) {
        break missingId;
      }

      id = R.id.tv_class_remark;
      TextView tvClassRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvClassRemark == null) {
        break missingId;
      }

      id = R.id.tv_class_type;
      TextView tvClassType = ViewBindings.findChildViewById(rootView, id);
      if (tvClassType == null) {
        break missingId;
      }

      id = R.id.tv_enter_room;
      TextView tvEnterRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterRoom == null) {
        break missingId;
      }

      id = R.id.tv_label_assistant;
      TextView tvLabelAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAssistant == null) {
        break missingId;
      }

      id = R.id.tv_label_belong;
      TextView tvLabelBelong = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBelong == null) {
        break missingId;
      }

      id = R.id.tv_label_class_num;
      TextView tvLabelClassNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelClassNum == null) {
        break missingId;
      }

      id = R.id.tv_label_class_type;
      TextView tvLabelClassType = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelClassType == null) {
        break missingId;
      }

      id = R.id.tv_label_duration;
      TextView tvLabelDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDuration == null) {
        break missingId;
      }

      id = R.id.tv_label_remark;
      TextView tvLabelRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRemark == null) {
        break missingId;
      }

      id = R.id.tv_label_start_time;
      TextView tvLabelStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelStartTime == null) {
        break missingId;
      }

      id = R.id.tv_lesson_belong;
      TextView tvLessonBelong = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonBelong == null) {
        break missingId;
      }

      id = R.id.tv_lesson_name;
      TextView tvLessonName = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      // Last required lookup; only when it and every earlier one succeed does control reach the
      // constructor call.
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and tkRelParent name the
      // same object.
      return new ActivityLessonDetailBinding((ConstraintLayout) rootView, appbar,
          barrierLessonDetail, btLeave, btMore, clComplete, clLessonDetail, inviteStu, ivAiIcon,
          listName, llListName, rvStu, srlStu, tbvLessonDetail, tkRelParent, tvClassAssistant,
          tvClassDuration, tvClassNum, tvClassRemark, tvClassType, tvEnterRoom, tvLabelAssistant,
          tvLabelBelong, tvLabelClassNum, tvLabelClassType, tvLabelDuration, tvLabelRemark,
          tvLabelStartTime, tvLessonBelong, tvLessonName, tvStartTime);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form, so the message names the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent; the
    // method throws instead of returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
