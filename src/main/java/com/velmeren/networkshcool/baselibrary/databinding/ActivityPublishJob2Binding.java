/*
 * Holds final references to the seven views of the activity_publish_job2 layout, including the
 * EditText mJobEt and the TextView mJobContentLimitTv. The inflate overloads build the tree and
 * pass it to bind. bind looks up each view by resource ID in declaration order and throws a
 * NullPointerException naming the first absent ID; otherwise it calls the private constructor with
 * the root cast to LinearLayout.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;
import com.velmeren.networkshcool.baselibrary.weiget.TKHeaderBar;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommonView;

public final class ActivityPublishJob2Binding implements ViewBinding {
  /**
   * The same object that bind was given; getRoot returns it, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TKHeaderBar mHeaderBar;

  @NonNull
  public final TKJobCommonView mJobCommonView;

  @NonNull
  public final TextView mJobContentLimitTv;

  @NonNull
  public final EditText mJobEt;

  @NonNull
  public final TKCustomColorButton mJobSubmitBtn;

  @NonNull
  public final LinearLayout mJobSubmitTypeLl;

  @NonNull
  public final TextView mJobSubmitTypeTv;

  private ActivityPublishJob2Binding(@NonNull LinearLayout rootView,
      @NonNull TKHeaderBar mHeaderBar, @NonNull TKJobCommonView mJobCommonView,
      @NonNull TextView mJobContentLimitTv, @NonNull EditText mJobEt,
      @NonNull TKCustomColorButton mJobSubmitBtn, @NonNull LinearLayout mJobSubmitTypeLl,
      @NonNull TextView mJobSubmitTypeTv) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.mJobCommonView = mJobCommonView;
    this.mJobContentLimitTv = mJobContentLimitTv;
    this.mJobEt = mJobEt;
    this.mJobSubmitBtn = mJobSubmitBtn;
    this.mJobSubmitTypeLl = mJobSubmitTypeLl;
    this.mJobSubmitTypeTv = mJobSubmitTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishJob2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the attach branch is never reached from
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishJob2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation; attaching is left to
    // addView, so it is done once and only when asked.
    View root = inflater.inflate(R.layout.activity_publish_job2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishJob2Binding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break leaves it pointing at the missing view; if mJobEt is
    // absent, for instance, the first three lookups succeed and the message names mJobEt.
    missingId: {
      id = R.id.mHeaderBar;
      TKHeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.mJobCommonView;
      TKJobCommonView mJobCommonView = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommonView == null) {
        break missingId;
      }

      id = R.id.mJobContentLimitTv;
      TextView mJobContentLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobContentLimitTv == null) {
        break missingId;
      }

      // The variable's type drives the cast of the generic result, so a view under this ID that is
      // not an EditText raises ClassCastException.
      id = R.id.mJobEt;
      EditText mJobEt = ViewBindings.findChildViewById(rootView, id);
      if (mJobEt == null) {
        break missingId;
      }

      id = R.id.mJobSubmitBtn;
      TKCustomColorButton mJobSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (mJobSubmitBtn == null) {
        break missingId;
      }

      id = R.id.mJobSubmitTypeLl;
      LinearLayout mJobSubmitTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobSubmitTypeLl == null) {
        break missingId;
      }

      id = R.id.mJobSubmitTypeTv;
      TextView mJobSubmitTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobSubmitTypeTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a tree whose root is not a
      // LinearLayout.
      return new ActivityPublishJob2Binding((LinearLayout) rootView, mHeaderBar, mJobCommonView,
          mJobContentLimitTv, mJobEt, mJobSubmitBtn, mJobSubmitTypeLl, mJobSubmitTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
