/*
 * Binds the media item layout: a ConstraintLayout root holding a duration text, thumbnail and play
 * images, a cloud-file mark, a float view, a delete image, a ProgressBarView and a progress text.
 * inflate always creates the view detached, attaches it only on request, then hands it to bind.
 * bind looks up the eight children in a fixed order and stops at the first one that is absent. The
 * result holds the root twice, as rootView for getRoot and as mVideoRootRl, and both always point
 * to the same object.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.ProgressBarView;

/**
 * 媒体文件视图
 */
public final class LayoutVideoImgBinding implements ViewBinding {
  /**
   * Returned by getRoot; set once in the constructor and identical to mVideoRootRl.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 媒体文件时长UI
   */
  @NonNull
  public final TextView mVideoDurationTv;

  /**
   * 是视频: UI-视频缩略图
   */
  @NonNull
  public final ImageView mVideoImgIv;

  /**
   * 是视频: UI-视频播放图
   */
  @NonNull
  public final ImageView mVideoPlayIv;

  /**
   * 底视图
   */
  @NonNull
  public final ConstraintLayout mVideoRootRl;

  /**
   * 云盘文件标识
   */
  @NonNull
  public final ImageView mkCloudFileMark;

  /**
   * 悬浮View
   */
  @NonNull
  public final View mkIvFloat;

  /**
   * UI-图片删除
   */
  @NonNull
  public final ImageView mkIvImageDel;

  /**
   * 上传视图
   */
  @NonNull
  public final ProgressBarView mkPbUploadProgress;

  /**
   * 上传视图
   */
  @NonNull
  public final TextView mkTvProgress;

  private LayoutVideoImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mVideoDurationTv, @NonNull ImageView mVideoImgIv,
      @NonNull ImageView mVideoPlayIv, @NonNull ConstraintLayout mVideoRootRl,
      @NonNull ImageView mkCloudFileMark, @NonNull View mkIvFloat, @NonNull ImageView mkIvImageDel,
      @NonNull ProgressBarView mkPbUploadProgress, @NonNull TextView mkTvProgress) {
    this.rootView = rootView;
    this.mVideoDurationTv = mVideoDurationTv;
    this.mVideoImgIv = mVideoImgIv;
    this.mVideoPlayIv = mVideoPlayIv;
    this.mVideoRootRl = mVideoRootRl;
    this.mkCloudFileMark = mkCloudFileMark;
    this.mkIvFloat = mkIvFloat;
    this.mkIvImageDel = mkIvImageDel;
    this.mkPbUploadProgress = mkPbUploadProgress;
    this.mkTvProgress = mkTvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_video_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoImgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. id always holds
    // the last id tried, so the message names the view that was missing.
    missingId: {
      id = R.id.mVideoDurationTv;
      TextView mVideoDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (mVideoDurationTv == null) {
        break missingId;
      }

      id = R.id.mVideoImgIv;
      ImageView mVideoImgIv = ViewBindings.findChildViewById(rootView, id);
      if (mVideoImgIv == null) {
        break missingId;
      }

      id = R.id.mVideoPlayIv;
      ImageView mVideoPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (mVideoPlayIv == null) {
        break missingId;
      }

      // No lookup is done for this entry: it is the view handed to bind, cast directly. A root
      // that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // children are searched.
      ConstraintLayout mVideoRootRl = (ConstraintLayout) rootView;

      id = R.id.mk_cloud_file_mark;
      ImageView mkCloudFileMark = ViewBindings.findChildViewById(rootView, id);
      if (mkCloudFileMark == null) {
        break missingId;
      }

      id = R.id.mk_iv_float;
      View mkIvFloat = ViewBindings.findChildViewById(rootView, id);
      if (mkIvFloat == null) {
        break missingId;
      }

      id = R.id.mk_iv_image_del;
      ImageView mkIvImageDel = ViewBindings.findChildViewById(rootView, id);
      if (mkIvImageDel == null) {
        break missingId;
      }

      id = R.id.mk_pb_upload_progress;
      // The lookup is generic, so a view with this id that is not a ProgressBarView fails on
      // assignment with ClassCastException instead of taking the missing-id path.
      ProgressBarView mkPbUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (mkPbUploadProgress == null) {
        break missingId;
      }

      id = R.id.mk_tv_progress;
      TextView mkTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (mkTvProgress == null) {
        break missingId;
      }

      return new LayoutVideoImgBinding((ConstraintLayout) rootView, mVideoDurationTv, mVideoImgIv,
          mVideoPlayIv, mVideoRootRl, mkCloudFileMark, mkIvFloat, mkIvImageDel, mkPbUploadProgress,
          mkTvProgress);
    }
    // Reached only through break. getResourceName turns the numeric id into its package:type/name
    // form for the message, and itself throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
