/*
 * Binds the dialog_lesson_detail_more layout, which holds a RecyclerView and a cancel TextView.
 * The inflate overloads create the tree from that layout; bind checks that both children exist
 * before building the object. Lookups run in a fixed order, so a failure reports only the first
 * missing id.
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

public final class DialogLessonDetailMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up with rv_more_items; whatever fills it with items is set up outside this binding.
   */
  @NonNull
  public final RecyclerView rvMoreItems;

  @NonNull
  public final TextView tvCancel;

  private DialogLessonDetailMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMoreItems, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvMoreItems = rvMoreItems;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLessonDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so this overload never adds the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLessonDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the optional addView below does it, so bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.dialog_lesson_detail_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLessonDetailMoreBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here and skips the constructor, so an instance exists only when both
    // children were found.
    missingId: {
      id = R.id.rv_more_items;
      RecyclerView rvMoreItems = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreItems == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Both children were found. The root must still be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new DialogLessonDetailMoreBinding((ConstraintLayout) rootView, rvMoreItems, tvCancel);
    }
    // id holds the id whose lookup returned null, turned into a full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
