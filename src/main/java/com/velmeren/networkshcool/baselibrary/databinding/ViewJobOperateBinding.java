/*
 * Binds the view_job_operate layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id and, only when all of them are present,
 * passes them to the private constructor, which stores them as final fields. If any child is
 * missing, bind throws before an instance exists, so every field of a returned binding refers to a
 * real view. The root must be a ConstraintLayout; six LinearLayout children and one TextView are
 * exposed as public fields.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ViewJobOperateBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llOperate;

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

  @NonNull
  public final TextView tvSubmitDesc;

  private ViewJobOperateBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llOperate,
      @NonNull LinearLayout mOperateAudioLl, @NonNull LinearLayout mOperateFileLl,
      @NonNull LinearLayout mOperateNetDiskLl, @NonNull LinearLayout mOperatePhotoLl,
      @NonNull LinearLayout mOperateVideoLl, @NonNull TextView tvSubmitDesc) {
    this.rootView = rootView;
    this.llOperate = llOperate;
    this.mOperateAudioLl = mOperateAudioLl;
    this.mOperateFileLl = mOperateFileLl;
    this.mOperateNetDiskLl = mOperateNetDiskLl;
    this.mOperatePhotoLl = mOperatePhotoLl;
    this.mOperateVideoLl = mOperateVideoLl;
    this.tvSubmitDesc = tvSubmitDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJobOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always deferred to the next step. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_job_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobOperateBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so when a lookup fails and the labeled block is left it
    // still holds the missing id. Lookups run in field order, so only the first missing view is
    // reported, e.g. a layout lacking both mOperateFileLl and tv_submit_desc reports only
    // mOperateFileLl.
    int id;
    missingId: {
      id = R.id.ll_operate;
      LinearLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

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

      id = R.id.tv_submit_desc;
      TextView tvSubmitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitDesc == null) {
        break missingId;
      }

      // Every child has been found at this point, but the cast still throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new ViewJobOperateBinding((ConstraintLayout) rootView, llOperate, mOperateAudioLl,
          mOperateFileLl, mOperateNetDiskLl, mOperatePhotoLl, mOperateVideoLl, tvSubmitDesc);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
