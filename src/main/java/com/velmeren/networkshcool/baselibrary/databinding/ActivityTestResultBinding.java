/*
 * Gives typed access to the views of the activity_test_result layout: a CircleProgressbar, two
 * LinearLayout containers and nine text views. inflate builds the layout and passes the root to
 * bind, which looks up each of these twelve ids in turn. bind throws a NullPointerException with
 * the resource name of the first missing one. Only when all twelve are found does it build the
 * holder, whose getRoot returns the root ConstraintLayout.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.CircleProgressbar;

public final class ActivityTestResultBinding implements ViewBinding {
  /**
   * Root given to bind; unlike the public fields, it is only reachable through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressbar circleProgressbar;

  @NonNull
  public final LinearLayout llCheckAnswer;

  @NonNull
  public final LinearLayout llTestData;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvCheckAnswer;

  @NonNull
  public final TextView tvCorrectNumber;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final TextView tvNumberOfError;

  @NonNull
  public final TextView tvNumberOfUnansweredQuestions;

  @NonNull
  public final TextView tvTestTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalNumberOfQuestions;

  /**
   * Private so that bind is the only way in, which ensures every field was found first; the twelve
   * view parameters come in just three types, so the order here and in bind has to stay aligned.
   */
  private ActivityTestResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressbar circleProgressbar, @NonNull LinearLayout llCheckAnswer,
      @NonNull LinearLayout llTestData, @NonNull TextView tvAccuracy,
      @NonNull TextView tvCheckAnswer, @NonNull TextView tvCorrectNumber, @NonNull TextView tvLeave,
      @NonNull TextView tvNumberOfError, @NonNull TextView tvNumberOfUnansweredQuestions,
      @NonNull TextView tvTestTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalNumberOfQuestions) {
    this.rootView = rootView;
    this.circleProgressbar = circleProgressbar;
    this.llCheckAnswer = llCheckAnswer;
    this.llTestData = llTestData;
    this.tvAccuracy = tvAccuracy;
    this.tvCheckAnswer = tvCheckAnswer;
    this.tvCorrectNumber = tvCorrectNumber;
    this.tvLeave = tvLeave;
    this.tvNumberOfError = tvNumberOfError;
    this.tvNumberOfUnansweredQuestions = tvNumberOfUnansweredQuestions;
    this.tvTestTitle = tvTestTitle;
    this.tvTitle = tvTitle;
    this.tvTotalNumberOfQuestions = tvTotalNumberOfQuestions;
  }

  /**
   * Covariant override: returns ConstraintLayout instead of View, so callers get the concrete root
   * type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent layout params and the caller must add it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; the parent just shapes the root's
    // layout params, and addView below does the attaching, so a null parent with true throws
    // there.
    View root = inflater.inflate(R.layout.activity_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below with id
    // already set to the missing view's id.
    missingId: {
      id = R.id.circleProgressbar;
      // The returned view is cast to the declared type at this assignment, so a view that is not a
      // CircleProgressbar under this id throws ClassCastException instead of the missing-id error.
      CircleProgressbar circleProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressbar == null) {
        break missingId;
      }

      id = R.id.ll_check_answer;
      LinearLayout llCheckAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llCheckAnswer == null) {
        break missingId;
      }

      id = R.id.ll_test_data;
      LinearLayout llTestData = ViewBindings.findChildViewById(rootView, id);
      if (llTestData == null) {
        break missingId;
      }

      id = R.id.tv_accuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_check_answer;
      TextView tvCheckAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAnswer == null) {
        break missingId;
      }

      id = R.id.tv_correct_number;
      TextView tvCorrectNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectNumber == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tv_number_of_error;
      TextView tvNumberOfError = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfError == null) {
        break missingId;
      }

      id = R.id.tv_number_of_unanswered_questions;
      TextView tvNumberOfUnansweredQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfUnansweredQuestions == null) {
        break missingId;
      }

      id = R.id.tv_test_title;
      TextView tvTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_number_of_questions;
      // Last of the twelve lookups; failing here means the other eleven were all found.
      TextView tvTotalNumberOfQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNumberOfQuestions == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTestResultBinding((ConstraintLayout) rootView, circleProgressbar,
          llCheckAnswer, llTestData, tvAccuracy, tvCheckAnswer, tvCorrectNumber, tvLeave,
          tvNumberOfError, tvNumberOfUnansweredQuestions, tvTestTitle, tvTitle,
          tvTotalNumberOfQuestions);
    }
    // Turns the int id into its package-qualified name, e.g. one ending in id/tv_leave if the
    // seventh lookup failed, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
