/*
 * Binds the dailog_serviceagreement layout: a ConstraintLayout root containing a
 * MaxHeightScrollView and five text views, two of them content texts. inflate reads the layout,
 * and bind resolves the six children by id in order. It returns a binding only when all exist and
 * otherwise throws with the name of the first absent id. The public fields are final and stay
 * fixed for the life of the binding.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.MaxHeightScrollView;

public final class DailogServiceagreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, cast in bind, so it is the same object returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clDialog;

  /**
   * Typed as the project's MaxHeightScrollView; the lookup result is assigned to that type, so a
   * view with this id of another class makes bind fail with ClassCastException.
   */
  @NonNull
  public final MaxHeightScrollView mhsvContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  private DailogServiceagreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull MaxHeightScrollView mhsvContent,
      @NonNull TextView tvContent, @NonNull TextView tvContent3, @NonNull TextView tvNo,
      @NonNull TextView tvTitle, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.mhsvContent = mhsvContent;
    this.tvContent = tvContent;
    this.tvContent3 = tvContent3;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogServiceagreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogServiceagreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take layout params built for parent; the
    // explicit addView then attaches it only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dailog_serviceagreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogServiceagreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root cast happens first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout clDialog = (ConstraintLayout) rootView;

      id = R.id.mhsv_content;
      MaxHeightScrollView mhsvContent = ViewBindings.findChildViewById(rootView, id);
      if (mhsvContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      return new DailogServiceagreementBinding((ConstraintLayout) rootView, clDialog, mhsvContent,
          tvContent, tvContent3, tvNo, tvTitle, tvYes);
    }
    // id is the id of the lookup that failed; for example, if mhsv_content through tv_content3
    // resolve but tv_no does not, the message names tv_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
