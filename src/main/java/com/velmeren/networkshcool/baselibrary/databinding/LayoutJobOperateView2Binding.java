/*
 * Binds the layout_job_operate_view2 layout, a LinearLayout root with five LinearLayout children,
 * into a holder with one field each. The inflate overloads create the tree and pass it to bind.
 * bind looks each child up by id and returns the holder only when all five are found. Nothing is
 * cached between calls, so each inflate yields a new tree and each bind a new holder.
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

public final class LayoutJobOperateView2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mOperateAudioLl;

  @NonNull
  public final LinearLayout mOperateFileLl;

  @NonNull
  public final LinearLayout mOperateNetDiskLl;

  @NonNull
  public final LinearLayout mOperatePhotoLl;

  @NonNull
  public final LinearLayout mOperateVideoLl;

  /**
   * Called only from bind, once all five children are resolved.
   */
  private LayoutJobOperateView2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mOperateAudioLl, @NonNull LinearLayout mOperateFileLl,
      @NonNull LinearLayout mOperateNetDiskLl, @NonNull LinearLayout mOperatePhotoLl,
      @NonNull LinearLayout mOperateVideoLl) {
    this.rootView = rootView;
    this.mOperateAudioLl = mOperateAudioLl;
    this.mOperateFileLl = mOperateFileLl;
    this.mOperateNetDiskLl = mOperateNetDiskLl;
    this.mOperatePhotoLl = mOperatePhotoLl;
    this.mOperateVideoLl = mOperateVideoLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJobOperateView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJobOperateView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // The addView below is the only attachment, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_job_operate_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJobOperateView2Binding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order audio, file, net disk, photo, video, and the first null breaks out
    // with id left at that child. For example, if both mOperateFileLl and mOperateVideoLl are
    // missing, only mOperateFileLl is reported.
    missingId: {
      id = R.id.mOperateAudioLl;
      LinearLayout mOperateAudioLl = ViewBindings.findChildViewById(rootView, id);
      if (mOperateAudioLl == null) {
        break missingId;
      }

      id = R.id.mOperateFileLl;
      LinearLayout mOperateFileLl = ViewBindings.findChildViewById(rootView, id);
      if (mOperateFileLl == null) {
        break missingId;
      }

      id = R.id.mOperateNetDiskLl;
      LinearLayout mOperateNetDiskLl = ViewBindings.findChildViewById(rootView, id);
      if (mOperateNetDiskLl == null) {
        break missingId;
      }

      id = R.id.mOperatePhotoLl;
      LinearLayout mOperatePhotoLl = ViewBindings.findChildViewById(rootView, id);
      if (mOperatePhotoLl == null) {
        break missingId;
      }

      id = R.id.mOperateVideoLl;
      LinearLayout mOperateVideoLl = ViewBindings.findChildViewById(rootView, id);
      if (mOperateVideoLl == null) {
        break missingId;
      }

      return new LayoutJobOperateView2Binding((LinearLayout) rootView, mOperateAudioLl,
          mOperateFileLl, mOperateNetDiskLl, mOperatePhotoLl, mOperateVideoLl);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
