/*
 * Binds the file chooser layout, a RelativeLayout root with a FrameLayout and an X5WebView, to
 * typed fields. inflate turns the layout resource into views and passes them to bind. bind looks
 * up both children in a fixed order and either builds the binding or throws, naming the first id
 * it could not find. Neither field is null on a returned instance.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.utils.X5WebView;

public final class FilechooserLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameWebVideo;

  @NonNull
  public final X5WebView webFilechooser;

  private FilechooserLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameWebVideo, @NonNull X5WebView webFilechooser) {
    this.rootView = rootView;
    this.frameWebVideo = frameWebVideo;
    this.webFilechooser = webFilechooser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilechooserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilechooserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because parent is used only as a
    // layout-params source in this call.
    View root = inflater.inflate(R.layout.filechooser_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilechooserLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // frame_web_video is checked before web_filechooser, so when both are missing only
      // frame_web_video appears in the exception message.
      id = R.id.frame_web_video;
      FrameLayout frameWebVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameWebVideo == null) {
        break missingId;
      }

      id = R.id.web_filechooser;
      // The generic lookup result is cast to X5WebView on assignment. A view of another type under
      // this id raises ClassCastException rather than the missing-view error.
      X5WebView webFilechooser = ViewBindings.findChildViewById(rootView, id);
      if (webFilechooser == null) {
        break missingId;
      }

      return new FilechooserLayoutBinding((RelativeLayout) rootView, frameWebVideo, webFilechooser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
