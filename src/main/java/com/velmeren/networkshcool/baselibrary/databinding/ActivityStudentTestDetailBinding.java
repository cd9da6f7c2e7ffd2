/*
 * Gives typed access to the views of the activity_student_test_detail layout. Either inflate
 * overload builds the layout and passes its root to bind. bind looks up each required child id in
 * a fixed order, then either returns a holder with every field set or throws a
 * NullPointerException naming the first id it could not find. The constructor is private and only
 * bind calls it, so a holder never exists with a view missing. getRoot hands back the root
 * ConstraintLayout so the caller can place it.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.MKTitleBarView;

public final class ActivityStudentTestDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and returned by getRoot; the public fields are all views
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStartToAnswer;

  @NonNull
  public final RecyclerView rvQuestionType;

  @NonNull
  public final MKTitleBarView tbvTestDetail;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvQuestionType;

  @NonNull
  public final TextView tvStartToAnswer;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvTestProfile;

  @NonNull
  public final TextView tvTestTime;

  private ActivityStudentTestDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStartToAnswer, @NonNull RecyclerView rvQuestionType,
      @NonNull MKTitleBarView tbvTestDetail, @NonNull TextView tvProfile,
      @NonNull TextView tvQuestionType, @NonNull TextView tvStartToAnswer,
      @NonNull TextView tvTestName, @NonNull TextView tvTestProfile, @NonNull TextView tvTestTime) {
    this.rootView = rootView;
    this.clStartToAnswer = clStartToAnswer;
    this.rvQuestionType = rvQuestionType;
    this.tbvTestDetail = tbvTestDetail;
    this.tvProfile = tvProfile;
    this.tvQuestionType = tvQuestionType;
    this.tvStartToAnswer = tvStartToAnswer;
    this.tvTestName = tvTestName;
    this.tvTestProfile = tvTestProfile;
    this.tvTestTime = tvTestTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentTestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the inflated root and nothing is
    // attached, so the caller has to place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentTestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params for
    // the root; the actual attach is the addView below, which throws if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.activity_student_test_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentTestDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id before searching, so the first null breaks out with id still naming
    // that view; lookups after it are skipped, and only one missing view is ever reported.
    missingId: {
      id = R.id.cl_start_to_answer;
      ConstraintLayout clStartToAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clStartToAnswer == null) {
        break missingId;
      }

      id = R.id.rv_question_type;
      RecyclerView rvQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionType == null) {
        break missingId;
      }

      id = R.id.tbv_test_detail;
      MKTitleBarView tbvTestDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbvTestDetail == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_question_type;
      TextView tvQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionType == null) {
        break missingId;
      }

      id = R.id.tv_start_to_answer;
      TextView tvStartToAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvStartToAnswer == null) {
        break missingId;
      }

      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      id = R.id.tv_test_profile;
      TextView tvTestProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvTestProfile == null) {
        break missingId;
      }

      id = R.id.tv_test_time;
      TextView tvTestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTime == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityStudentTestDetailBinding((ConstraintLayout) rootView, clStartToAnswer,
          rvQuestionType, tbvTestDetail, tvProfile, tvQuestionType, tvStartToAnswer, tvTestName,
          tvTestProfile, tvTestTime);
    }
    // Converts the numeric id into its full resource name, such as one ending in id/tv_test_time
    // if only the last lookup failed, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
