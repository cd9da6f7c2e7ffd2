/*
 * Binds the activity_correct_homework layout, whose root is a ConstraintLayout, to four typed
 * child views: a back image, two text views and a WebView. Both inflate methods end in bind. bind
 * looks the children up by id in a fixed order and throws on the first one absent. Otherwise it
 * builds the holder through the private constructor.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityCorrectHomeworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mkIvCorrectBack;

  @NonNull
  public final TextView mkTvCorrectFinish;

  @NonNull
  public final TextView mkTvCorrectPageNum;

  @NonNull
  public final WebView webviewContainer;

  private ActivityCorrectHomeworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mkIvCorrectBack, @NonNull TextView mkTvCorrectFinish,
      @NonNull TextView mkTvCorrectPageNum, @NonNull WebView webviewContainer) {
    this.rootView = rootView;
    this.mkIvCorrectBack = mkIvCorrectBack;
    this.mkTvCorrectFinish = mkTvCorrectFinish;
    this.mkTvCorrectPageNum = mkTvCorrectPageNum;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received and cast, not a new view.
    return rootView;
  }

  @NonNull
  public static ActivityCorrectHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrectHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_correct_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorrectHomeworkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides the message. If both the back image and the WebView are
      // absent, the exception names mk_iv_correct_back because it is tried first.
      id = R.id.mk_iv_correct_back;
      ImageView mkIvCorrectBack = ViewBindings.findChildViewById(rootView, id);
      if (mkIvCorrectBack == null) {
        break missingId;
      }

      id = R.id.mk_tv_correct_finish;
      TextView mkTvCorrectFinish = ViewBindings.findChildViewById(rootView, id);
      if (mkTvCorrectFinish == null) {
        break missingId;
      }

      id = R.id.mk_tv_correct_page_num;
      TextView mkTvCorrectPageNum = ViewBindings.findChildViewById(rootView, id);
      if (mkTvCorrectPageNum == null) {
        break missingId;
      }

      id = R.id.webviewContainer;
      WebView webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four lookups have passed.
      return new ActivityCorrectHomeworkBinding((ConstraintLayout) rootView, mkIvCorrectBack,
          mkTvCorrectFinish, mkTvCorrectPageNum, webviewContainer);
    }
    // getResourceName expands the id from the failed step into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
