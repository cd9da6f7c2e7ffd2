/*
 * Gives typed access to the two views of the activity_user_agreement layout, a title bar and a
 * WebView. inflate builds the layout and passes its root to bind, which finds both by id and
 * throws a NullPointerException naming the first missing one. Otherwise getRoot returns the root
 * ConstraintLayout holding them.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.MKTitleBarView;

public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MKTitleBarView tbvAgreement;

  @NonNull
  public final WebView wvAgreement;

  private ActivityUserAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MKTitleBarView tbvAgreement, @NonNull WebView wvAgreement) {
    this.rootView = rootView;
    this.tbvAgreement = tbvAgreement;
    this.wvAgreement = wvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tbv_agreement is missing, the WebView lookup is never tried, so id in the message always
    // names the first absent view.
    missingId: {
      id = R.id.tbv_agreement;
      MKTitleBarView tbvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tbvAgreement == null) {
        break missingId;
      }

      id = R.id.wv_agreement;
      WebView wvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (wvAgreement == null) {
        break missingId;
      }

      return new ActivityUserAgreementBinding((ConstraintLayout) rootView, tbvAgreement,
          wvAgreement);
    }
    // getResourceName expands the id to its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
