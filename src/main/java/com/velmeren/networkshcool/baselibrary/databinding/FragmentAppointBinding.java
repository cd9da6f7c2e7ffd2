/*
 * Binds the appointment fragment layout, a ConstraintLayout root holding a refresh layout, a
 * RecyclerView, a TabLayout and several TextViews, to typed fields. inflate builds the view tree
 * and passes it to bind. bind requires seven views and treats three as optional, so abAppoint,
 * abAppoint1 and tvTitle may be null on a returned binding and callers must check them. The
 * optional views are looked up without touching id, which keeps their absence from ever causing
 * the exception.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundLinearLayout;

public final class FragmentAppointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under ab_appoint; null when the inflated tree has no such view.
   */
  @Nullable
  public final RoundLinearLayout abAppoint;

  /**
   * Found under a separate id, abAppoint, distinct from the one behind the field above. Either,
   * both or neither may be present.
   */
  @Nullable
  public final RoundLinearLayout abAppoint1;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAppoint;

  @NonNull
  public final TabLayout tlAppoint;

  @NonNull
  public final TextView tvAppointNum;

  @NonNull
  public final TextView tvDoneNum;

  @NonNull
  public final TextView tvNoData;

  /**
   * Null when the tree lacks tvTitle; unlike the other TextViews here, its absence does not make
   * bind fail.
   */
  @Nullable
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalNum;

  private FragmentAppointBinding(@NonNull ConstraintLayout rootView,
      @Nullable RoundLinearLayout abAppoint, @Nullable RoundLinearLayout abAppoint1,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvAppoint,
      @NonNull TabLayout tlAppoint, @NonNull TextView tvAppointNum, @NonNull TextView tvDoneNum,
      @NonNull TextView tvNoData, @Nullable TextView tvTitle, @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.abAppoint = abAppoint;
    this.abAppoint1 = abAppoint1;
    this.refreshLayout = refreshLayout;
    this.rvAppoint = rvAppoint;
    this.tlAppoint = tlAppoint;
    this.tvAppointNum = tvAppointNum;
    this.tvDoneNum = tvDoneNum;
    this.tvNoData = tvNoData;
    this.tvTitle = tvTitle;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is done by addView below and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.fragment_appoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    // abAppoint, abAppoint1 and tvTitle are optional and may be null.
    int id;
    missingId: {
      // There is no id assignment and no break here, so a null result is kept and passed through
      // to the constructor.
      RoundLinearLayout abAppoint = ViewBindings.findChildViewById(rootView, R.id.ab_appoint);

      RoundLinearLayout abAppoint1 = ViewBindings.findChildViewById(rootView, R.id.abAppoint);

      // From here id tracks required views. The first one missing, checked in order from
      // refreshLayout to tvTotalNum, is named in the exception.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvAppoint;
      RecyclerView rvAppoint = ViewBindings.findChildViewById(rootView, id);
      if (rvAppoint == null) {
        break missingId;
      }

      id = R.id.tlAppoint;
      TabLayout tlAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tlAppoint == null) {
        break missingId;
      }

      id = R.id.tvAppointNum;
      TextView tvAppointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointNum == null) {
        break missingId;
      }

      id = R.id.tvDoneNum;
      TextView tvDoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDoneNum == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // This lookup skips the id assignment, so a missing tvTitle reports nothing. A later failure
      // on tvTotalNum still reports tvTotalNum, because that step sets id itself.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);

      id = R.id.tvTotalNum;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The three optional values may be
      // null here.
      return new FragmentAppointBinding((ConstraintLayout) rootView, abAppoint, abAppoint1,
          refreshLayout, rvAppoint, tlAppoint, tvAppointNum, tvDoneNum, tvNoData, tvTitle,
          tvTotalNum);
    }
    // id holds the last required id tried; optional lookups never change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
