/*
 * Inflates or wraps the dialog_select_student layout and gathers its views into final fields.
 * These include two RecyclerViews, a SmartRefreshLayout, search controls, select-all controls,
 * cancel and confirm buttons, and a nested ViewEmptyListViewBinding for the empty-list area. Both
 * inflate overloads create the root and then call bind. Bind performs twelve id lookups in a fixed
 * order and stops at the first one that is missing. It delegates the empty view to
 * ViewEmptyListViewBinding.bind, and it fills mSelectStudentRootView from the root itself rather
 * than from a lookup. The result is a complete holder or a NullPointerException naming the missing
 * resource.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;

public final class DialogSelectStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mAllSelectIv;

  @NonNull
  public final LinearLayout mAllSelectLl;

  @NonNull
  public final TextView mAllSelectTv;

  @NonNull
  public final ImageView mCancelBtn;

  @NonNull
  public final TKCustomColorButton mConfirmBtn;

  /**
   * This field holds a nested binding, not a View. Its child views are reached through that
   * object, and the raw view found under the mEmptyView id is not stored separately.
   */
  @NonNull
  public final ViewEmptyListViewBinding mEmptyView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final ImageView mSearchClearIv;

  @NonNull
  public final EditText mSearchEt;

  @NonNull
  public final LinearLayout mSearchLl;

  @NonNull
  public final RecyclerView mSearchRecycleView;

  /**
   * This field is filled from the root view itself, so it refers to the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout mSelectStudentRootView;

  private DialogSelectStudentBinding(@NonNull LinearLayout rootView, @NonNull ImageView mAllSelectIv,
      @NonNull LinearLayout mAllSelectLl, @NonNull TextView mAllSelectTv,
      @NonNull ImageView mCancelBtn, @NonNull TKCustomColorButton mConfirmBtn,
      @NonNull ViewEmptyListViewBinding mEmptyView, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull ImageView mSearchClearIv,
      @NonNull EditText mSearchEt, @NonNull LinearLayout mSearchLl,
      @NonNull RecyclerView mSearchRecycleView, @NonNull LinearLayout mSelectStudentRootView) {
    this.rootView = rootView;
    this.mAllSelectIv = mAllSelectIv;
    this.mAllSelectLl = mAllSelectLl;
    this.mAllSelectTv = mAllSelectTv;
    this.mCancelBtn = mCancelBtn;
    this.mConfirmBtn = mConfirmBtn;
    this.mEmptyView = mEmptyView;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.mSearchClearIv = mSearchClearIv;
    this.mSearchEt = mSearchEt;
    this.mSearchLl = mSearchLl;
    this.mSearchRecycleView = mSearchRecycleView;
    this.mSelectStudentRootView = mSelectStudentRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes parent supply layout params only. Attaching is left to the addView
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectStudentBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, and any null result breaks to the shared throw. Lookups
    // after the first failure never run, so the exception always names the earliest missing view
    // in this order.
    missingId: {
      id = R.id.mAllSelectIv;
      ImageView mAllSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (mAllSelectIv == null) {
        break missingId;
      }

      id = R.id.mAllSelectLl;
      LinearLayout mAllSelectLl = ViewBindings.findChildViewById(rootView, id);
      if (mAllSelectLl == null) {
        break missingId;
      }

      id = R.id.mAllSelectTv;
      TextView mAllSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (mAllSelectTv == null) {
        break missingId;
      }

      id = R.id.mCancelBtn;
      ImageView mCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCancelBtn == null) {
        break missingId;
      }

      id = R.id.mConfirmBtn;
      // This assignment casts the found view to TKCustomColorButton. A view under mConfirmBtn of
      // another type fails with ClassCastException instead of the missing-id error.
      TKCustomColorButton mConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (mConfirmBtn == null) {
        break missingId;
      }

      id = R.id.mEmptyView;
      // The view is fetched as a plain View because its type is checked by the nested binding's
      // own bind call, not here.
      View mEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (mEmptyView == null) {
        break missingId;
      }
      // The found view is passed to ViewEmptyListViewBinding.bind, and the resulting binding,
      // rather than the view, is what the constructor receives. Anything that nested bind throws
      // comes straight out of this method, outside the missing-id path.
      ViewEmptyListViewBinding binding_mEmptyView = ViewEmptyListViewBinding.bind(mEmptyView);

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mSearchClearIv;
      ImageView mSearchClearIv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchClearIv == null) {
        break missingId;
      }

      id = R.id.mSearchEt;
      EditText mSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (mSearchEt == null) {
        break missingId;
      }

      id = R.id.mSearchLl;
      LinearLayout mSearchLl = ViewBindings.findChildViewById(rootView, id);
      if (mSearchLl == null) {
        break missingId;
      }

      id = R.id.mSearchRecycleView;
      RecyclerView mSearchRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (mSearchRecycleView == null) {
        break missingId;
      }

      // No lookup happens for this field. The root is cast to LinearLayout and reused, so this
      // value can never be missing, but a root of another type throws ClassCastException.
      LinearLayout mSelectStudentRootView = (LinearLayout) rootView;

      return new DialogSelectStudentBinding((LinearLayout) rootView, mAllSelectIv, mAllSelectLl,
          mAllSelectTv, mCancelBtn, mConfirmBtn, binding_mEmptyView, mRecyclerView, mRefreshLayout,
          mSearchClearIv, mSearchEt, mSearchLl, mSearchRecycleView, mSelectStudentRootView);
    }
    // For example, if every lookup up to mSearchEt succeeds and that id is absent, id is
    // R.id.mSearchEt. The message then ends with the full package:type/entry resource name for
    // mSearchEt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
