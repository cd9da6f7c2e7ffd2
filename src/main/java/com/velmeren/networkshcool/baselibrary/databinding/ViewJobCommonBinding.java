/*
 * Binds the layout that places a content view, a fold view and a media view under a LinearLayout
 * root. inflate creates the layout and delegates to bind, which takes the root as is and finds the
 * three children by id. It builds the binding only when all three are present; otherwise it
 * throws, naming the first missing id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobContentView;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobFoldView;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobMediaView;

public final class ViewJobCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it straight from the root instead of looking it up, so
   * both fields always refer to one view.
   */
  @NonNull
  public final LinearLayout mJobCommonRootView;

  @NonNull
  public final TKJobContentView mJobContentView;

  @NonNull
  public final TKJobFoldView mJobFoldView;

  @NonNull
  public final TKJobMediaView mJobMediaView;

  private ViewJobCommonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mJobCommonRootView, @NonNull TKJobContentView mJobContentView,
      @NonNull TKJobFoldView mJobFoldView, @NonNull TKJobMediaView mJobMediaView) {
    this.rootView = rootView;
    this.mJobCommonRootView = mJobCommonRootView;
    this.mJobContentView = mJobContentView;
    this.mJobFoldView = mJobFoldView;
    this.mJobMediaView = mJobMediaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static ViewJobCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches below only on request; attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_job_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobCommonBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block can report whichever
    // child was missing first.
    int id;
    missingId: {
      // The root needs no lookup; this cast throws ClassCastException before any child is checked
      // if the view passed in is not a LinearLayout.
      LinearLayout mJobCommonRootView = (LinearLayout) rootView;

      id = R.id.mJobContentView;
      TKJobContentView mJobContentView = ViewBindings.findChildViewById(rootView, id);
      if (mJobContentView == null) {
        break missingId;
      }

      id = R.id.mJobFoldView;
      TKJobFoldView mJobFoldView = ViewBindings.findChildViewById(rootView, id);
      if (mJobFoldView == null) {
        break missingId;
      }

      id = R.id.mJobMediaView;
      TKJobMediaView mJobMediaView = ViewBindings.findChildViewById(rootView, id);
      if (mJobMediaView == null) {
        break missingId;
      }

      return new ViewJobCommonBinding((LinearLayout) rootView, mJobCommonRootView, mJobContentView,
          mJobFoldView, mJobMediaView);
    }
    // Reached only through a break; converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
