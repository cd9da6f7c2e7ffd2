/*
 * Binds a LinearLayout-rooted layout that groups a HorizontalScrollView, six LinearLayout
 * containers, a TextView label and a TKJobOperateView. inflate builds the view tree and delegates
 * to bind. bind fetches nine children by id in a fixed order and constructs the binding only when
 * every one is present. A failed lookup ends bind with a NullPointerException carrying the
 * resource name of the first missing id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobOperateView;

/**
 * Holds nine child references plus the root; none is reassigned after the constructor.
 */
public final class ViewJobMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mJobAudioContainerLl;

  @NonNull
  public final LinearLayout mJobExtContainerLl;

  @NonNull
  public final TextView mJobExtLabel;

  /**
   * Found by its own id beneath the root in bind, so it is a different view from rootView even
   * though its name says root.
   */
  @NonNull
  public final LinearLayout mJobExtRootLl;

  @NonNull
  public final LinearLayout mJobImageContainerLl;

  @NonNull
  public final LinearLayout mJobMediaContainerLl;

  /**
   * Typed as HorizontalScrollView; a view with this id of another class fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final HorizontalScrollView mJobMediaScrollView;

  @NonNull
  public final TKJobOperateView mJobOperateView;

  @NonNull
  public final LinearLayout mJobVideoContainerLl;

  /**
   * Private, so bind is the only way to create an instance and every argument has passed a null
   * check.
   */
  private ViewJobMediaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mJobAudioContainerLl, @NonNull LinearLayout mJobExtContainerLl,
      @NonNull TextView mJobExtLabel, @NonNull LinearLayout mJobExtRootLl,
      @NonNull LinearLayout mJobImageContainerLl, @NonNull LinearLayout mJobMediaContainerLl,
      @NonNull HorizontalScrollView mJobMediaScrollView, @NonNull TKJobOperateView mJobOperateView,
      @NonNull LinearLayout mJobVideoContainerLl) {
    this.rootView = rootView;
    this.mJobAudioContainerLl = mJobAudioContainerLl;
    this.mJobExtContainerLl = mJobExtContainerLl;
    this.mJobExtLabel = mJobExtLabel;
    this.mJobExtRootLl = mJobExtRootLl;
    this.mJobImageContainerLl = mJobImageContainerLl;
    this.mJobMediaContainerLl = mJobMediaContainerLl;
    this.mJobMediaScrollView = mJobMediaScrollView;
    this.mJobOperateView = mJobOperateView;
    this.mJobVideoContainerLl = mJobVideoContainerLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJobMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add the returned root to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets layout params match the parent, while the
    // add stays under the caller's control.
    View root = inflater.inflate(R.layout.view_job_media, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException; the add
    // happens before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobMediaBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it names the missing view; the order below decides
    // which id is reported when several are absent.
    int id;
    // Any break jumps past the return to the error code after this block.
    missingId: {
      id = R.id.mJobAudioContainerLl;
      LinearLayout mJobAudioContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobAudioContainerLl == null) {
        break missingId;
      }

      id = R.id.mJobExtContainerLl;
      LinearLayout mJobExtContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobExtContainerLl == null) {
        break missingId;
      }

      id = R.id.mJobExtLabel;
      TextView mJobExtLabel = ViewBindings.findChildViewById(rootView, id);
      if (mJobExtLabel == null) {
        break missingId;
      }

      id = R.id.mJobExtRootLl;
      LinearLayout mJobExtRootLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobExtRootLl == null) {
        break missingId;
      }

      id = R.id.mJobImageContainerLl;
      LinearLayout mJobImageContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobImageContainerLl == null) {
        break missingId;
      }

      id = R.id.mJobMediaContainerLl;
      LinearLayout mJobMediaContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobMediaContainerLl == null) {
        break missingId;
      }

      id = R.id.mJobMediaScrollView;
      HorizontalScrollView mJobMediaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mJobMediaScrollView == null) {
        break missingId;
      }

      id = R.id.mJobOperateView;
      TKJobOperateView mJobOperateView = ViewBindings.findChildViewById(rootView, id);
      if (mJobOperateView == null) {
        break missingId;
      }

      id = R.id.mJobVideoContainerLl;
      LinearLayout mJobVideoContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobVideoContainerLl == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root only causes ClassCastException after
      // all nine children were found.
      return new ViewJobMediaBinding((LinearLayout) rootView, mJobAudioContainerLl,
          mJobExtContainerLl, mJobExtLabel, mJobExtRootLl, mJobImageContainerLl,
          mJobMediaContainerLl, mJobMediaScrollView, mJobOperateView, mJobVideoContainerLl);
    }
    // Only reached by a break; getResourceName turns the failed id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
