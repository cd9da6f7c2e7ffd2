/*
 * Gives typed access to the views of the activity_tbs_file_view_layout layout, whose root is a
 * FrameLayout. inflate builds the layout and passes the root to bind, which finds the two button
 * views and the error container by id and throws naming the first one it cannot find. The root
 * itself fills both rootView and flRootview.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityTbsFileViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRetryWithTbs;

  @NonNull
  public final TextView btnViewWithOtherApp;

  /**
   * Same object as the root returned by getRoot; it is taken from the root itself, not found by
   * id.
   */
  @NonNull
  public final FrameLayout flRootview;

  @NonNull
  public final LinearLayout llErrorHandle;

  private ActivityTbsFileViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnRetryWithTbs, @NonNull TextView btnViewWithOtherApp,
      @NonNull FrameLayout flRootview, @NonNull LinearLayout llErrorHandle) {
    this.rootView = rootView;
    this.btnRetryWithTbs = btnRetryWithTbs;
    this.btnViewWithOtherApp = btnViewWithOtherApp;
    this.flRootview = flRootview;
    this.llErrorHandle = llErrorHandle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTbsFileViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTbsFileViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate, the parent only lends layout params; attaching with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_tbs_file_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTbsFileViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_retry_with_tbs;
      TextView btnRetryWithTbs = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryWithTbs == null) {
        break missingId;
      }

      id = R.id.btn_view_with_other_app;
      TextView btnViewWithOtherApp = ViewBindings.findChildViewById(rootView, id);
      if (btnViewWithOtherApp == null) {
        break missingId;
      }

      // Taking the root here means this view can never trigger the missing-id error; a root that
      // is not a FrameLayout throws ClassCastException instead.
      FrameLayout flRootview = (FrameLayout) rootView;

      id = R.id.ll_error_handle;
      LinearLayout llErrorHandle = ViewBindings.findChildViewById(rootView, id);
      if (llErrorHandle == null) {
        break missingId;
      }

      return new ActivityTbsFileViewLayoutBinding((FrameLayout) rootView, btnRetryWithTbs,
          btnViewWithOtherApp, flRootview, llErrorHandle);
    }
    // id names whichever of the three looked-up views was first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
