/*
 * Binds home_fragment, whose root is a LinearLayout, to five views: two ImageViews, a platform
 * WebView, a RelativeLayout and a TextView. inflate turns the layout into a view tree and calls
 * bind. bind fetches img_back, img_delete, webview, wv_header_bar_rl and wv_title_tv in that
 * order. It builds the holder only if all five are found, and otherwise throws a
 * NullPointerException with the first missing name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final WebView webview;

  @NonNull
  public final RelativeLayout wvHeaderBarRl;

  @NonNull
  public final TextView wvTitleTv;

  /**
   * Stores the five views by position. imgBack and imgDelete share a type, so swapping their
   * arguments here or in bind would still compile and bind the wrong view.
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgDelete, @NonNull WebView webview,
      @NonNull RelativeLayout wvHeaderBarRl, @NonNull TextView wvTitleTv) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.webview = webview;
    this.wvHeaderBarRl = wvHeaderBarRl;
    this.wvTitleTv = wvTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root LinearLayout gets no layout params from the inflater until it is
    // added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.webview;
      // The layout element under this ID must be a WebView or a subclass of it; any other View
      // fails with ClassCastException on assignment.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.wv_header_bar_rl;
      RelativeLayout wvHeaderBarRl = ViewBindings.findChildViewById(rootView, id);
      if (wvHeaderBarRl == null) {
        break missingId;
      }

      id = R.id.wv_title_tv;
      TextView wvTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (wvTitleTv == null) {
        break missingId;
      }

      return new HomeFragmentBinding((LinearLayout) rootView, imgBack, imgDelete, webview,
          wvHeaderBarRl, wvTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
