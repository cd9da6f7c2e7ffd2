/*
 * Holds typed references to the views of the dialog_select_test_paper layout, so callers can reach
 * the search field, paper list, refresh container, web view and buttons without repeated lookups.
 * Both inflate overloads build the view tree and pass it to bind. bind can also be called directly
 * on a tree inflated elsewhere. It resolves each required child by ID and throws as soon as one is
 * absent. Every field is final and set only by the private constructor, so a binding comes into
 * being only through these static entry points and stays unchanged afterwards.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

public final class DialogSelectTestPaperBinding implements ViewBinding {
  /**
   * Top of the inflated tree; the layout's outermost element must be a ConstraintLayout, because
   * bind casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWebView;

  @NonNull
  public final EditText etSearchPaper;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llBtnList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rwPaperList;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsePaper;

  @NonNull
  public final WebView webView;

  private DialogSelectTestPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWebView, @NonNull EditText etSearchPaper,
      @NonNull ImageView ivCancel, @NonNull LinearLayout llBtnList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rwPaperList,
      @NonNull TextView tvReturn, @NonNull TextView tvTitle, @NonNull TextView tvUsePaper,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.clWebView = clWebView;
    this.etSearchPaper = etSearchPaper;
    this.ivCancel = ivCancel;
    this.llBtnList = llBtnList;
    this.refreshLayout = refreshLayout;
    this.rwPaperList = rwPaperList;
    this.tvReturn = tvReturn;
    this.tvTitle = tvTitle;
    this.tvUsePaper = tvUsePaper;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns exactly the view bind received, so callers can place the whole layout, for example
    // as the content of a window.
    return rootView;
  }

  @NonNull
  public static DialogSelectTestPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_* attributes get no LayoutParams from a
    // container until the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTestPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to the
    // parent's type, while the returned View stays the layout root rather than the parent; when
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_select_test_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTestPaperBinding bind(@NonNull View rootView) {
    // Records the last ID attempted, so the code after the labelled block can name whichever child
    // was not found.
    int id;
    // Every lookup breaks out of this block on null, and the return inside runs only when all ten
    // succeed, so reaching the lines after the block means one ID failed.
    missingId: {
      id = R.id.cl_web_view;
      ConstraintLayout clWebView = ViewBindings.findChildViewById(rootView, id);
      if (clWebView == null) {
        break missingId;
      }

      id = R.id.et_search_paper;
      EditText etSearchPaper = ViewBindings.findChildViewById(rootView, id);
      if (etSearchPaper == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ll_btn_list;
      LinearLayout llBtnList = ViewBindings.findChildViewById(rootView, id);
      if (llBtnList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rw_paper_list;
      RecyclerView rwPaperList = ViewBindings.findChildViewById(rootView, id);
      if (rwPaperList == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_paper;
      TextView tvUsePaper = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePaper == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a ConstraintLayout, for
      // example when bind is handed an inner view instead of the layout root.
      return new DialogSelectTestPaperBinding((ConstraintLayout) rootView, clWebView, etSearchPaper,
          ivCancel, llBtnList, refreshLayout, rwPaperList, tvReturn, tvTitle, tvUsePaper, webView);
    }
    // Converts the numeric ID into its package:type/entry resource name for the message; lookups
    // stop at the first miss, so only one ID is reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
