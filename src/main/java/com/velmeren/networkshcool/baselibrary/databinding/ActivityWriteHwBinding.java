/*
 * Wraps the activity_write_hw layout in an object whose final fields hold its root LinearLayout
 * and fifteen child views, so callers reach each view without doing their own lookups. Either
 * inflate overload builds the view tree and hands its root to bind. Bind looks up every child by
 * id in declared order and calls the private constructor only when all fifteen are found. If any
 * is absent, bind throws with the resource name of the first missing id, so a returned binding
 * never holds a null view.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;
import com.velmeren.networkshcool.baselibrary.weiget.TKHeaderBar;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommentView;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommonView;

/**
 * Implementing ViewBinding lets code written against that interface reach the root through getRoot
 * without knowing this layout.
 */
public final class ActivityWriteHwBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and exposed only through getRoot, whose return type is
   * narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TKHeaderBar mHeaderBar;

  @NonNull
  public final TKJobCommonView mJobCommonView;

  @NonNull
  public final LinearLayout mRecordContainerLl;

  /**
   * Typed as plain View, so bind accepts any view class under this id and callers get only View
   * methods on it.
   */
  @NonNull
  public final View mWriteCommentTopSpaceView;

  @NonNull
  public final TKJobCommentView mWriteCommentView;

  @NonNull
  public final TKJobCommonView mWriteCommonView;

  @NonNull
  public final LinearLayout mWriteContainerLl;

  @NonNull
  public final TextView mWriteDraftTv;

  @NonNull
  public final LinearLayout mWriteEditLl;

  @NonNull
  public final RoundImageView mWriteHeadImgIv;

  @NonNull
  public final TKCustomColorButton mWriteSubmitBtn;

  @NonNull
  public final TextView mWriteTimeTv;

  @NonNull
  public final TextView mWriteTipTv;

  @NonNull
  public final TextView mWriteUserNameTv;

  @NonNull
  public final ImageView shareButton2;

  /**
   * Private, so bind is the only way to build an instance; that keeps every field non-null, as the
   * annotations promise.
   */
  private ActivityWriteHwBinding(@NonNull LinearLayout rootView, @NonNull TKHeaderBar mHeaderBar,
      @NonNull TKJobCommonView mJobCommonView, @NonNull LinearLayout mRecordContainerLl,
      @NonNull View mWriteCommentTopSpaceView, @NonNull TKJobCommentView mWriteCommentView,
      @NonNull TKJobCommonView mWriteCommonView, @NonNull LinearLayout mWriteContainerLl,
      @NonNull TextView mWriteDraftTv, @NonNull LinearLayout mWriteEditLl,
      @NonNull RoundImageView mWriteHeadImgIv, @NonNull TKCustomColorButton mWriteSubmitBtn,
      @NonNull TextView mWriteTimeTv, @NonNull TextView mWriteTipTv,
      @NonNull TextView mWriteUserNameTv, @NonNull ImageView shareButton2) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.mJobCommonView = mJobCommonView;
    this.mRecordContainerLl = mRecordContainerLl;
    this.mWriteCommentTopSpaceView = mWriteCommentTopSpaceView;
    this.mWriteCommentView = mWriteCommentView;
    this.mWriteCommonView = mWriteCommonView;
    this.mWriteContainerLl = mWriteContainerLl;
    this.mWriteDraftTv = mWriteDraftTv;
    this.mWriteEditLl = mWriteEditLl;
    this.mWriteHeadImgIv = mWriteHeadImgIv;
    this.mWriteSubmitBtn = mWriteSubmitBtn;
    this.mWriteTimeTv = mWriteTimeTv;
    this.mWriteTipTv = mWriteTipTv;
    this.mWriteUserNameTv = mWriteUserNameTv;
    this.shareButton2 = shareButton2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and false. With no parent, the
   * inflater has nothing to build layout params from, so the root's own layout attributes are not
   * applied until some container adds it.
   */
  @NonNull
  public static ActivityWriteHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from that parent, while adding the view stays under this method's control.
    View root = inflater.inflate(R.layout.activity_write_hw, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The root is added before bind runs, so if bind then throws, the root
    // stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree from any source, as long as all fifteen ids are found below the root and the
   * root itself is a LinearLayout.
   */
  @NonNull
  public static ActivityWriteHwBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so after a break, id still names the view that
    // was not found, and later views are not searched. Example: if every view up to mWriteTimeTv
    // exists but mWriteTipTv does not, the block is left at that check with id equal to
    // R.id.mWriteTipTv.
    missingId: {
      id = R.id.mHeaderBar;
      // findChildViewById searches the root's children and their subtrees, not the root itself, so
      // an id set only on the root would not match here.
      TKHeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.mJobCommonView;
      TKJobCommonView mJobCommonView = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommonView == null) {
        break missingId;
      }

      id = R.id.mRecordContainerLl;
      LinearLayout mRecordContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mRecordContainerLl == null) {
        break missingId;
      }

      id = R.id.mWriteCommentTopSpaceView;
      View mWriteCommentTopSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (mWriteCommentTopSpaceView == null) {
        break missingId;
      }

      id = R.id.mWriteCommentView;
      TKJobCommentView mWriteCommentView = ViewBindings.findChildViewById(rootView, id);
      if (mWriteCommentView == null) {
        break missingId;
      }

      id = R.id.mWriteCommonView;
      TKJobCommonView mWriteCommonView = ViewBindings.findChildViewById(rootView, id);
      if (mWriteCommonView == null) {
        break missingId;
      }

      id = R.id.mWriteContainerLl;
      LinearLayout mWriteContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mWriteContainerLl == null) {
        break missingId;
      }

      id = R.id.mWriteDraftTv;
      TextView mWriteDraftTv = ViewBindings.findChildViewById(rootView, id);
      if (mWriteDraftTv == null) {
        break missingId;
      }

      id = R.id.mWriteEditLl;
      LinearLayout mWriteEditLl = ViewBindings.findChildViewById(rootView, id);
      if (mWriteEditLl == null) {
        break missingId;
      }

      id = R.id.mWriteHeadImgIv;
      RoundImageView mWriteHeadImgIv = ViewBindings.findChildViewById(rootView, id);
      if (mWriteHeadImgIv == null) {
        break missingId;
      }

      id = R.id.mWriteSubmitBtn;
      TKCustomColorButton mWriteSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (mWriteSubmitBtn == null) {
        break missingId;
      }

      id = R.id.mWriteTimeTv;
      TextView mWriteTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (mWriteTimeTv == null) {
        break missingId;
      }

      id = R.id.mWriteTipTv;
      TextView mWriteTipTv = ViewBindings.findChildViewById(rootView, id);
      if (mWriteTipTv == null) {
        break missingId;
      }

      id = R.id.mWriteUserNameTv;
      TextView mWriteUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mWriteUserNameTv == null) {
        break missingId;
      }

      id = R.id.shareButton2;
      ImageView shareButton2 = ViewBindings.findChildViewById(rootView, id);
      if (shareButton2 == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ActivityWriteHwBinding((LinearLayout) rootView, mHeaderBar, mJobCommonView,
          mRecordContainerLl, mWriteCommentTopSpaceView, mWriteCommentView, mWriteCommonView,
          mWriteContainerLl, mWriteDraftTv, mWriteEditLl, mWriteHeadImgIv, mWriteSubmitBtn,
          mWriteTimeTv, mWriteTipTv, mWriteUserNameTv, shareButton2);
    }
    // getResourceName turns the numeric id into a readable name, of the form
    // package:id/mWriteTipTv in the example above. This local variable shares the label's
    // spelling, which is legal because labels and variables use separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field, so callers never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
