package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundTextView;

/**
 * Binding for R.layout.activity_vacate. Every field is a required view, and the root must be a
 * LinearLayout. clTitleBar is the binding of the included title bar.
 */
public final class ActivityVacateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewTitleBarBinding clTitleBar;

  @NonNull
  public final RoundTextView rtvSendVacate;

  @NonNull
  public final RecyclerView rvVacate;

  @NonNull
  public final SmartRefreshLayout srlVacate;

  @NonNull
  public final TextView tvEmpty;

  private ActivityVacateBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTitleBarBinding clTitleBar, @NonNull RoundTextView rtvSendVacate,
      @NonNull RecyclerView rvVacate, @NonNull SmartRefreshLayout srlVacate,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.rtvSendVacate = rtvSendVacate;
    this.rvVacate = rvVacate;
    this.srlVacate = srlVacate;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVacateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVacateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vacate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVacateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.cl_title_bar;
      View clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }
      ViewTitleBarBinding binding_clTitleBar = ViewTitleBarBinding.bind(clTitleBar);

      id = R.id.rtv_send_vacate;
      RoundTextView rtvSendVacate = ViewBindings.findChildViewById(rootView, id);
      if (rtvSendVacate == null) {
        break missingId;
      }

      id = R.id.rv_vacate;
      RecyclerView rvVacate = ViewBindings.findChildViewById(rootView, id);
      if (rvVacate == null) {
        break missingId;
      }

      id = R.id.srl_vacate;
      SmartRefreshLayout srlVacate = ViewBindings.findChildViewById(rootView, id);
      if (srlVacate == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityVacateBinding((LinearLayout) rootView, binding_clTitleBar, rtvSendVacate,
          rvVacate, srlVacate, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
