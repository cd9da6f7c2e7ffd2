/*
 * Wraps the activity_x5webview layout in an object with final fields for its root LinearLayout and
 * nine child views, among them the X5WebView, a preview view, a share view and header-bar
 * controls. Inflating always ends in bind, which looks up each child by id in declared order. Bind
 * builds the binding only when all nine are found, and otherwise throws with the name of the first
 * missing id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.utils.X5WebView;
import com.velmeren.networkshcool.baselibrary.weiget.TKDocPreView;
import com.velmeren.networkshcool.baselibrary.weiget.TKShareBottomView;

/**
 * Instances come only from bind, so each public field is non-null for the whole lifetime of the
 * binding.
 */
public final class ActivityX5webviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TKDocPreView mPreviewDocView;

  @NonNull
  public final ImageView mPreviewIv;

  @NonNull
  public final TKShareBottomView mShareBottomView;

  /**
   * Typed as the project's X5WebView class, so the view found under webview_1 must be of that type
   * for the assignment to hold.
   */
  @NonNull
  public final X5WebView webview1;

  @NonNull
  public final RelativeLayout wvHeaderBarRl;

  @NonNull
  public final TextView wvTitleTv;

  /**
   * Private; bind checks every argument for null before calling it.
   */
  private ActivityX5webviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgDelete, @NonNull ImageView imgMore, @NonNull TKDocPreView mPreviewDocView,
      @NonNull ImageView mPreviewIv, @NonNull TKShareBottomView mShareBottomView,
      @NonNull X5WebView webview1, @NonNull RelativeLayout wvHeaderBarRl,
      @NonNull TextView wvTitleTv) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.imgMore = imgMore;
    this.mPreviewDocView = mPreviewDocView;
    this.mPreviewIv = mPreviewIv;
    this.mShareBottomView = mShareBottomView;
    this.webview1 = webview1;
    this.wvHeaderBarRl = wvHeaderBarRl;
    this.wvTitleTv = wvTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a container or
   * pass it to setContentView.
   */
  @NonNull
  public static ActivityX5webviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX5webviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is done by hand on the next
    // line so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_x5webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are missing, only the first in that order
   * (img_back before img_delete, and so on) is reported.
   */
  @NonNull
  public static ActivityX5webviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the view that failed;
    // for example, a tree without img_more but with both earlier views ends with id equal to
    // R.id.img_more.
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

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.mPreviewDocView;
      TKDocPreView mPreviewDocView = ViewBindings.findChildViewById(rootView, id);
      if (mPreviewDocView == null) {
        break missingId;
      }

      id = R.id.mPreviewIv;
      ImageView mPreviewIv = ViewBindings.findChildViewById(rootView, id);
      if (mPreviewIv == null) {
        break missingId;
      }

      id = R.id.mShareBottomView;
      TKShareBottomView mShareBottomView = ViewBindings.findChildViewById(rootView, id);
      if (mShareBottomView == null) {
        break missingId;
      }

      // Resource ids written with underscores map to camel-case fields, so webview_1 becomes
      // webview1, and wv_header_bar_rl becomes wvHeaderBarRl.
      id = R.id.webview_1;
      X5WebView webview1 = ViewBindings.findChildViewById(rootView, id);
      if (webview1 == null) {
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

      // The cast to LinearLayout runs only after all nine lookups succeed, and throws
      // ClassCastException if the root has another type.
      return new ActivityX5webviewBinding((LinearLayout) rootView, imgBack, imgDelete, imgMore,
          mPreviewDocView, mPreviewIv, mShareBottomView, webview1, wvHeaderBarRl, wvTitleTv);
    }
    // The numeric id is turned into its resource name so that the exception message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
