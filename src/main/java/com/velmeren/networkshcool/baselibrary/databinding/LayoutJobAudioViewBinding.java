/*
 * Binds the layout_job_audio_view layout, a ConstraintLayout holding three ImageViews, a TextView
 * and a SeekBar, into a holder with one final field per child. The inflate overloads create the
 * tree and pass it to bind. bind resolves each child by id in a fixed order and either returns the
 * holder or throws NullPointerException naming the first missing id. Callers then read the fields
 * directly, and the holder keeps no other state.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class LayoutJobAudioViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mJobAudioDelIv;

  /**
   * A TextView despite the Iv ending, and bind looks it up with that type.
   */
  @NonNull
  public final TextView mJobAudioDurationIv;

  @NonNull
  public final ImageView mJobAudioPlayIv;

  @NonNull
  public final SeekBar mJobAudioSeekBar;

  @NonNull
  public final ImageView mkCloudFileMark;

  private LayoutJobAudioViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mJobAudioDelIv, @NonNull TextView mJobAudioDurationIv,
      @NonNull ImageView mJobAudioPlayIv, @NonNull SeekBar mJobAudioSeekBar,
      @NonNull ImageView mkCloudFileMark) {
    this.rootView = rootView;
    this.mJobAudioDelIv = mJobAudioDelIv;
    this.mJobAudioDurationIv = mJobAudioDurationIv;
    this.mJobAudioPlayIv = mJobAudioPlayIv;
    this.mJobAudioSeekBar = mJobAudioSeekBar;
    this.mkCloudFileMark = mkCloudFileMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJobAudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJobAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater create layout params for parent
    // without adding the view. The explicit addView follows only on request and throws if parent
    // is null.
    View root = inflater.inflate(R.layout.layout_job_audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJobAudioViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id set to the child just searched. For example, a missing
    // mJobAudioSeekBar is reported even if mk_cloud_file_mark is also absent, since the search
    // stops there.
    missingId: {
      id = R.id.mJobAudioDelIv;
      ImageView mJobAudioDelIv = ViewBindings.findChildViewById(rootView, id);
      if (mJobAudioDelIv == null) {
        break missingId;
      }

      id = R.id.mJobAudioDurationIv;
      TextView mJobAudioDurationIv = ViewBindings.findChildViewById(rootView, id);
      if (mJobAudioDurationIv == null) {
        break missingId;
      }

      id = R.id.mJobAudioPlayIv;
      ImageView mJobAudioPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (mJobAudioPlayIv == null) {
        break missingId;
      }

      id = R.id.mJobAudioSeekBar;
      SeekBar mJobAudioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mJobAudioSeekBar == null) {
        break missingId;
      }

      id = R.id.mk_cloud_file_mark;
      ImageView mkCloudFileMark = ViewBindings.findChildViewById(rootView, id);
      if (mkCloudFileMark == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new LayoutJobAudioViewBinding((ConstraintLayout) rootView, mJobAudioDelIv,
          mJobAudioDurationIv, mJobAudioPlayIv, mJobAudioSeekBar, mkCloudFileMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
