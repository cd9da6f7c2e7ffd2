/*
 * Binds the dialog_select_common layout: a scroll view, containers and three TextViews. The
 * inflate overloads create the tree, and bind finds seven required children by id. Only when all
 * are present does bind build the instance from them. The lookup order decides which id a failure
 * reports: only the first missing one appears in the NullPointerException. The root itself must be
 * a RelativeLayout, checked by a cast once every lookup has succeeded.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogSelectCommonBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCommon;

  @NonNull
  public final TextView mCancelBtn;

  @NonNull
  public final LinearLayout mSelectContainerLl;

  @NonNull
  public final LinearLayout mTopContainerLl;

  /**
   * A NestedScrollView from the layout; bind only checks that the nsvCommon id exists with this
   * type.
   */
  @NonNull
  public final NestedScrollView nsvCommon;

  @NonNull
  public final TextView tkTvCopy;

  @NonNull
  public final TextView tkTvRoomId;

  /**
   * Private, so instances come only from bind, which has already checked that each argument
   * exists.
   */
  private DialogSelectCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCommon, @NonNull TextView mCancelBtn,
      @NonNull LinearLayout mSelectContainerLl, @NonNull LinearLayout mTopContainerLl,
      @NonNull NestedScrollView nsvCommon, @NonNull TextView tkTvCopy,
      @NonNull TextView tkTvRoomId) {
    this.rootView = rootView;
    this.llCommon = llCommon;
    this.mCancelBtn = mCancelBtn;
    this.mSelectContainerLl = mSelectContainerLl;
    this.mTopContainerLl = mTopContainerLl;
    this.nsvCommon = nsvCommon;
    this.tkTvCopy = tkTvCopy;
    this.tkTvRoomId = tkTvRoomId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and has no layout params from
    // its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent is passed only for layout params, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.dialog_select_common, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCommonBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out here. That skips the constructor and leads to the
    // exception below, with id naming the failed view.
    missingId: {
      id = R.id.llCommon;
      LinearLayout llCommon = ViewBindings.findChildViewById(rootView, id);
      if (llCommon == null) {
        break missingId;
      }

      id = R.id.mCancelBtn;
      TextView mCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCancelBtn == null) {
        break missingId;
      }

      id = R.id.mSelectContainerLl;
      LinearLayout mSelectContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mSelectContainerLl == null) {
        break missingId;
      }

      id = R.id.mTopContainerLl;
      LinearLayout mTopContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mTopContainerLl == null) {
        break missingId;
      }

      id = R.id.nsvCommon;
      // The lookup casts the found view to NestedScrollView; a different view class under
      // nsvCommon throws ClassCastException, not the missing-view error.
      NestedScrollView nsvCommon = ViewBindings.findChildViewById(rootView, id);
      if (nsvCommon == null) {
        break missingId;
      }

      id = R.id.tkTvCopy;
      TextView tkTvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tkTvCopy == null) {
        break missingId;
      }

      id = R.id.tkTvRoomId;
      TextView tkTvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tkTvRoomId == null) {
        break missingId;
      }

      // All seven children were found; the RelativeLayout cast is the last check and throws
      // ClassCastException on another root type.
      return new DialogSelectCommonBinding((RelativeLayout) rootView, llCommon, mCancelBtn,
          mSelectContainerLl, mTopContainerLl, nsvCommon, tkTvCopy, tkTvRoomId);
    }
    // Example: if the first four lookups succeed and nsvCommon fails, id equals R.id.nsvCommon,
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
