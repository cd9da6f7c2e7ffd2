/*
 * Gives typed access to the item_paper views: one checkbox and six text views under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks each child up by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. A binding is
 * returned only after every field has been set.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemPaperBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelectPaper;

  @NonNull
  public final TextView tvPassingGrade;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalQuestion;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView tvTotalSubquestions;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after all seven
   * children were found.
   */
  private ItemPaperBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelectPaper,
      @NonNull TextView tvPassingGrade, @NonNull TextView tvPreview, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalQuestion, @NonNull TextView tvTotalScore,
      @NonNull TextView tvTotalSubquestions) {
    this.rootView = rootView;
    this.cbSelectPaper = cbSelectPaper;
    this.tvPassingGrade = tvPassingGrade;
    this.tvPreview = tvPreview;
    this.tvTitle = tvTitle;
    this.tvTotalQuestion = tvTotalQuestion;
    this.tvTotalScore = tvTotalScore;
    this.tvTotalSubquestions = tvTotalSubquestions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot forced to false, so the parent only supplies layout params and the
   * returned view is the layout's own root. The root is then added by hand when asked, which
   * requires parent to be non-null whenever attachToParent is true; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so on a break id names the view that failed. For
    // example, if cb_select_paper and tv_passing_grade are found but tv_preview is not, the block
    // exits with id equal to R.id.tv_preview and the remaining lookups never run.
    missingId: {
      id = R.id.cb_select_paper;
      CheckBox cbSelectPaper = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPaper == null) {
        break missingId;
      }

      id = R.id.tv_passing_grade;
      TextView tvPassingGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvPassingGrade == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_question;
      TextView tvTotalQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalQuestion == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_total_subquestions;
      TextView tvTotalSubquestions = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSubquestions == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, as when bind is
      // handed the root of another layout.
      return new ItemPaperBinding((ConstraintLayout) rootView, cbSelectPaper, tvPassingGrade,
          tvPreview, tvTitle, tvTotalQuestion, tvTotalScore, tvTotalSubquestions);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
