/*
 * Exposes the sixteen child views of the item_homework layout as final fields: a ConstraintLayout
 * Group, an ImageView and fourteen TextViews, all under a ConstraintLayout root. inflate builds
 * the tree and hands its root to bind, and bind resolves each id in field order. It calls the
 * private constructor only if all sixteen are present. Otherwise the first absent id ends binding
 * with a NullPointerException that carries its resource name. Callers then read and change the
 * views through the fields; the binding itself holds no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemHomeworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout, so several widgets can be shown or hidden at once through this
   * field.
   */
  @NonNull
  public final Group groupTeaPublish;

  @NonNull
  public final ImageView ivTeaArrow;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvCommitNum;

  @NonNull
  public final TextView tvFileNum;

  @NonNull
  public final TextView tvHwTitle;

  @NonNull
  public final TextView tvNoCommit;

  @NonNull
  public final TextView tvNoCommitNum;

  @NonNull
  public final TextView tvNoRate;

  @NonNull
  public final TextView tvNoRateNum;

  @NonNull
  public final TextView tvStuCompleteStaus;

  @NonNull
  public final TextView tvStuState;

  @NonNull
  public final TextView tvStuToComplete;

  @NonNull
  public final TextView tvTeaDraft;

  @NonNull
  public final TextView tvTeaToPublish;

  @NonNull
  public final TextView tvTimeDes;

  /**
   * Arguments come in the order bind finds them, which is the field order; any reordering must be
   * mirrored in the call at the end of bind, and because fourteen parameters are TextViews,
   * swapping two still compiles but binds the wrong views.
   */
  private ItemHomeworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupTeaPublish, @NonNull ImageView ivTeaArrow, @NonNull TextView tvCommit,
      @NonNull TextView tvCommitNum, @NonNull TextView tvFileNum, @NonNull TextView tvHwTitle,
      @NonNull TextView tvNoCommit, @NonNull TextView tvNoCommitNum, @NonNull TextView tvNoRate,
      @NonNull TextView tvNoRateNum, @NonNull TextView tvStuCompleteStaus,
      @NonNull TextView tvStuState, @NonNull TextView tvStuToComplete,
      @NonNull TextView tvTeaDraft, @NonNull TextView tvTeaToPublish,
      @NonNull TextView tvTimeDes) {
    this.rootView = rootView;
    this.groupTeaPublish = groupTeaPublish;
    this.ivTeaArrow = ivTeaArrow;
    this.tvCommit = tvCommit;
    this.tvCommitNum = tvCommitNum;
    this.tvFileNum = tvFileNum;
    this.tvHwTitle = tvHwTitle;
    this.tvNoCommit = tvNoCommit;
    this.tvNoCommitNum = tvNoCommitNum;
    this.tvNoRate = tvNoRate;
    this.tvNoRateNum = tvNoRateNum;
    this.tvStuCompleteStaus = tvStuCompleteStaus;
    this.tvStuState = tvStuState;
    this.tvStuToComplete = tvStuToComplete;
    this.tvTeaDraft = tvTeaDraft;
    this.tvTeaToPublish = tvTeaToPublish;
    this.tvTimeDes = tvTimeDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null only while attachToParent is false, since attaching calls addView on
    // it.
    View root = inflater.inflate(R.layout.item_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeworkBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      // The Group is found like any other child, so it must carry this id inside the layout even
      // though it renders nothing.
      id = R.id.group_tea_publish;
      Group groupTeaPublish = ViewBindings.findChildViewById(rootView, id);
      if (groupTeaPublish == null) {
        break missingId;
      }

      id = R.id.iv_tea_arrow;
      ImageView ivTeaArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTeaArrow == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_commit_num;
      TextView tvCommitNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitNum == null) {
        break missingId;
      }

      id = R.id.tv_file_num;
      TextView tvFileNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNum == null) {
        break missingId;
      }

      id = R.id.tv_hw_title;
      TextView tvHwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHwTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_commit;
      TextView tvNoCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCommit == null) {
        break missingId;
      }

      id = R.id.tv_no_commit_num;
      TextView tvNoCommitNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCommitNum == null) {
        break missingId;
      }

      id = R.id.tv_no_rate;
      TextView tvNoRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRate == null) {
        break missingId;
      }

      id = R.id.tv_no_rate_num;
      TextView tvNoRateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRateNum == null) {
        break missingId;
      }

      id = R.id.tv_stu_complete_staus;
      TextView tvStuCompleteStaus = ViewBindings.findChildViewById(rootView, id);
      if (tvStuCompleteStaus == null) {
        break missingId;
      }

      id = R.id.tv_stu_state;
      TextView tvStuState = ViewBindings.findChildViewById(rootView, id);
      if (tvStuState == null) {
        break missingId;
      }

      id = R.id.tv_stu_to_complete;
      TextView tvStuToComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvStuToComplete == null) {
        break missingId;
      }

      id = R.id.tv_tea_draft;
      TextView tvTeaDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaDraft == null) {
        break missingId;
      }

      id = R.id.tv_tea_to_publish;
      TextView tvTeaToPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaToPublish == null) {
        break missingId;
      }

      id = R.id.tv_time_des;
      TextView tvTimeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDes == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so all sixteen references handed to
      // the constructor are non-null, as the @NonNull fields promise.
      return new ItemHomeworkBinding((ConstraintLayout) rootView, groupTeaPublish, ivTeaArrow,
          tvCommit, tvCommitNum, tvFileNum, tvHwTitle, tvNoCommit, tvNoCommitNum, tvNoRate,
          tvNoRateNum, tvStuCompleteStaus, tvStuState, tvStuToComplete, tvTeaDraft, tvTeaToPublish,
          tvTimeDes);
    }
    // Reached only through a break, with id still set to the failed lookup; for example, if
    // tv_no_rate is absent, the eight earlier lookups succeed and the message ends with
    // id/tv_no_rate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
