/*
 * Wraps the consent dialog layout, a ConstraintLayout root holding four TextViews, and gives
 * callers typed references to them. Either inflate overload turns the layout resource into a view
 * tree and passes it to bind. bind finds each child by id and builds the instance, and it can also
 * be called directly on a tree inflated elsewhere. All four views are required, so a returned
 * binding never has a null field.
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

public final class DialogUserConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAgreeAndLogin;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private DialogUserConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAgreeAndLogin, @NonNull TextView tvDisagree, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAgreeAndLogin = tvAgreeAndLogin;
    this.tvDisagree = tvDisagree;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view. The add happens below only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserConsentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it tried, so the
    // code after the block names exactly that view. The return inside is the only way to skip the
    // throw.
    missingId: {
      id = R.id.tv_agree_and_login;
      TextView tvAgreeAndLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAndLogin == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the tree's root to be a ConstraintLayout; any other root type throws
      // ClassCastException even if every child was found.
      return new DialogUserConsentBinding((ConstraintLayout) rootView, tvAgreeAndLogin, tvDisagree,
          tvHint, tvTitle);
    }
    // getResourceName gives the package:type/entry form. For example, with tv_agree_and_login
    // present but tv_disagree absent, the message ends with the name of tv_disagree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
