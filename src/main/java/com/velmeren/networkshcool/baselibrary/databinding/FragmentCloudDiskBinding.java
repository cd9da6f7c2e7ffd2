/*
 * Binds the cloud disk fragment layout, a ConstraintLayout root, to typed fields for twenty-two
 * descendants: three Barriers, two nested ConstraintLayouts, an EditTextCustomize, five
 * ImageViews, a SmartRefreshLayout, two RecyclerViews, a TabLayout and seven TextViews. inflate
 * creates the tree from the layout resource and passes it to bind. bind looks up every view in a
 * fixed order and builds the binding only if all are present. No view is optional, so each public
 * field is non-null on a returned instance, and a missing one makes bind throw, naming the first
 * id not found.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

public final class FragmentCloudDiskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper, but it is a View with an id, so bind finds and requires
   * it like the visible children.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final Barrier barrierStart;

  /**
   * This is a nested ConstraintLayout. The lookup searches descendants at any depth, so views
   * placed inside it are still found from the root.
   */
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clTitleBar;

  /**
   * Typed as EditTextCustomize, so the view under et_search must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditTextCustomize etSearch;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The two RecyclerViews are told apart only by id, rv_history and rvList. Swapping those ids in
   * the layout would silently swap the lists rather than fail.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCancelDel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters arrive in the order bind passes them, which is alphabetical by field name. Adding a
   * view means inserting it at matching positions in the fields, this signature, bind's lookups
   * and the constructor call.
   */
  private FragmentCloudDiskBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierEnd, @NonNull Barrier barrierStart,
      @NonNull ConstraintLayout clSearch, @NonNull ConstraintLayout clTitleBar,
      @NonNull EditTextCustomize etSearch, @NonNull ImageView ivAdd, @NonNull ImageView ivBack,
      @NonNull ImageView ivClearSearch, @NonNull ImageView ivDropDown, @NonNull ImageView ivSearch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvList, @NonNull TabLayout tabLayout, @NonNull TextView tvCancelDel,
      @NonNull TextView tvConfirm, @NonNull TextView tvDelete, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSort, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierEnd = barrierEnd;
    this.barrierStart = barrierStart;
    this.clSearch = clSearch;
    this.clTitleBar = clTitleBar;
    this.etSearch = etSearch;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivClearSearch = ivClearSearch;
    this.ivDropDown = ivDropDown;
    this.ivSearch = ivSearch;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.rvList = rvList;
    this.tabLayout = tabLayout;
    this.tvCancelDel = tvCancelDel;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvSelectAll = tvSelectAll;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudDiskBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets default layout params and is left detached for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params. With attachToParent true, a null parent
    // fails at addView before bind runs.
    View root = inflater.inflate(R.layout.fragment_cloud_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudDiskBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Checks run in field order. For example, if both iv_back and tv_sort are absent, bind stops
      // at iv_back, and the message names only that id.
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.barrier_start;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.cl_search;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditTextCustomize etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.iv_drop_down;
      ImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The appointment layout's binding uses the same R.id.refreshLayout. Because the search is
      // limited to this root's subtree, sharing the id causes no clash.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      // The ids here mix naming styles, such as rv_history and rvList. The constant must match the
      // layout's id exactly, or this lookup returns null and bind throws.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel_del;
      TextView tvCancelDel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // This is the last required check; once it passes, all twenty-two locals are non-null.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A different root type throws ClassCastException
      // even when every child was found.
      return new FragmentCloudDiskBinding((ConstraintLayout) rootView, barrierBottom, barrierEnd,
          barrierStart, clSearch, clTitleBar, etSearch, ivAdd, ivBack, ivClearSearch, ivDropDown,
          ivSearch, refreshLayout, rvHistory, rvList, tabLayout, tvCancelDel, tvConfirm, tvDelete,
          tvHistoryTitle, tvSelectAll, tvSort, tvTitle);
    }
    // id holds the constant of the failed lookup, and getResourceName turns it into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
