/*
 * Binds the eleven views of the activity_feedback layout to typed, final fields under a
 * LinearLayout root. Callers create an instance through inflate or bind; both inflate paths finish
 * in bind. bind resolves each view by ID in declaration order and stops at the first one it cannot
 * find, throwing with that ID's name. A binding that is returned therefore has all eleven views,
 * including the four radio buttons and the Flow helper that arranges them.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mFbContentEt;

  /**
   * A FlexboxLayout from the flexbox library, so the view with ID mFbImageContainerFbl must be
   * one.
   */
  @NonNull
  public final FlexboxLayout mFbImageContainerFbl;

  @NonNull
  public final RelativeLayout mFbImageQuestionRl;

  @NonNull
  public final RadioButton mFbRadioBtn1;

  @NonNull
  public final RadioButton mFbRadioBtn2;

  @NonNull
  public final RadioButton mFbRadioBtn3;

  @NonNull
  public final RadioButton mFbRadioBtn4;

  /**
   * Typed as a ConstraintLayout Flow helper, which positions the views it references; it is not a
   * RadioGroup container.
   */
  @NonNull
  public final Flow mFbRadioGroup;

  @NonNull
  public final TKCustomColorButton mFbSubmitBtn;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvTag;

  /**
   * Private; only bind calls it, after checking that every argument is non-null.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText mFbContentEt, @NonNull FlexboxLayout mFbImageContainerFbl,
      @NonNull RelativeLayout mFbImageQuestionRl, @NonNull RadioButton mFbRadioBtn1,
      @NonNull RadioButton mFbRadioBtn2, @NonNull RadioButton mFbRadioBtn3,
      @NonNull RadioButton mFbRadioBtn4, @NonNull Flow mFbRadioGroup,
      @NonNull TKCustomColorButton mFbSubmitBtn, @NonNull TextView tvOption,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.mFbContentEt = mFbContentEt;
    this.mFbImageContainerFbl = mFbImageContainerFbl;
    this.mFbImageQuestionRl = mFbImageQuestionRl;
    this.mFbRadioBtn1 = mFbRadioBtn1;
    this.mFbRadioBtn2 = mFbRadioBtn2;
    this.mFbRadioBtn3 = mFbRadioBtn3;
    this.mFbRadioBtn4 = mFbRadioBtn4;
    this.mFbRadioGroup = mFbRadioGroup;
    this.mFbSubmitBtn = mFbSubmitBtn;
    this.tvOption = tvOption;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below breaks out of this block on null, leaving id set to the ID that failed.
    missingId: {
      id = R.id.mFbContentEt;
      EditText mFbContentEt = ViewBindings.findChildViewById(rootView, id);
      if (mFbContentEt == null) {
        break missingId;
      }

      id = R.id.mFbImageContainerFbl;
      FlexboxLayout mFbImageContainerFbl = ViewBindings.findChildViewById(rootView, id);
      if (mFbImageContainerFbl == null) {
        break missingId;
      }

      id = R.id.mFbImageQuestionRl;
      RelativeLayout mFbImageQuestionRl = ViewBindings.findChildViewById(rootView, id);
      if (mFbImageQuestionRl == null) {
        break missingId;
      }

      id = R.id.mFbRadioBtn1;
      RadioButton mFbRadioBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (mFbRadioBtn1 == null) {
        break missingId;
      }

      id = R.id.mFbRadioBtn2;
      RadioButton mFbRadioBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mFbRadioBtn2 == null) {
        break missingId;
      }

      id = R.id.mFbRadioBtn3;
      RadioButton mFbRadioBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (mFbRadioBtn3 == null) {
        break missingId;
      }

      id = R.id.mFbRadioBtn4;
      RadioButton mFbRadioBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (mFbRadioBtn4 == null) {
        break missingId;
      }

      id = R.id.mFbRadioGroup;
      // The lookup is typed as Flow, so the view with ID mFbRadioGroup must be a Flow for this
      // assignment to hold.
      Flow mFbRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (mFbRadioGroup == null) {
        break missingId;
      }

      id = R.id.mFbSubmitBtn;
      TKCustomColorButton mFbSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (mFbSubmitBtn == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Four RadioButtons and two TextViews are passed by position, so swapping two of them would
      // still compile but would bind the fields to the wrong views.
      return new ActivityFeedbackBinding((LinearLayout) rootView, mFbContentEt,
          mFbImageContainerFbl, mFbImageQuestionRl, mFbRadioBtn1, mFbRadioBtn2, mFbRadioBtn3,
          mFbRadioBtn4, mFbRadioGroup, mFbSubmitBtn, tvOption, tvTag);
    }
    // Example: if the first three views are found but mFbRadioBtn1 is not, id is R.id.mFbRadioBtn1
    // here, and the message names only that ID, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
