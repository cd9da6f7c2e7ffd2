/*
 * Wraps the item_question_type layout, whose root view is itself the single TextView. The binding
 * therefore exposes that one view twice, as getRoot and as tvQuestionType, and needs no child
 * lookups.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemQuestionTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvQuestionType;

  private ItemQuestionTypeBinding(@NonNull TextView rootView, @NonNull TextView tvQuestionType) {
    this.rootView = rootView;
    this.tvQuestionType = tvQuestionType;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.item_question_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionTypeBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView. A root that is
    // not a TextView throws ClassCastException on the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvQuestionType = (TextView) rootView;

    return new ItemQuestionTypeBinding((TextView) rootView, tvQuestionType);
  }
}
