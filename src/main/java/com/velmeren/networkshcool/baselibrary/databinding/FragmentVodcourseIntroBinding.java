/*
 * Binds fragment_vodcourse_intro, a layout rooted in a NestedScrollView, to its tvEmpty TextView
 * and its NestedWebView. inflate produces the tree, and bind fetches both children in order,
 * tv_empty before webview_intro. The first one that is absent aborts binding with a
 * NullPointerException carrying that ID's resource name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.NestedWebView;

public final class FragmentVodcourseIntroBinding implements ViewBinding {
  /**
   * Here the root is a NestedScrollView rather than the ConstraintLayout most sibling bindings
   * use. getRoot and the cast in bind both rely on that type, so if the layout's root element
   * changes, both must be updated.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final NestedWebView webviewIntro;

  private FragmentVodcourseIntroBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView tvEmpty, @NonNull NestedWebView webviewIntro) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.webviewIntro = webviewIntro;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodcourseIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodcourseIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vodcourse_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodcourseIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.webview_intro;
      NestedWebView webviewIntro = ViewBindings.findChildViewById(rootView, id);
      if (webviewIntro == null) {
        break missingId;
      }

      // Both children were found at this point. A root that is not a NestedScrollView still fails
      // here with ClassCastException, after the lookups have already run.
      return new FragmentVodcourseIntroBinding((NestedScrollView) rootView, tvEmpty, webviewIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
