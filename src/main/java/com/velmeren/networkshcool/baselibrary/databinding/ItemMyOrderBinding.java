/*
 * Wraps the item_my_order layout and exposes fifteen children of its root ConstraintLayout: a
 * divider View, a LinearLayout container and thirteen TextViews. Most text views pair a Label with
 * a Value, for amount payable, company, order id, order time, outstanding and paid. The order
 * status has a value view only. Either inflate overload inflates the layout unattached, adds it to
 * the parent when asked, and delegates to bind. bind resolves every child by id in a fixed order
 * and, at the first miss, throws a NullPointerException with that id's resource name, so every
 * field of a returned binding is non-null.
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

public final class ItemMyOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so the divider can be any widget type.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Being a LinearLayout, this container is a ViewGroup and can take child views added at runtime.
   * The view with this id must be a LinearLayout, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llItemsContainer;

  @NonNull
  public final TextView tvAmountPayableLabel;

  @NonNull
  public final TextView tvAmountPayableValue;

  @NonNull
  public final TextView tvCompanyLabel;

  @NonNull
  public final TextView tvCompanyValue;

  @NonNull
  public final TextView tvOrderIdLabel;

  @NonNull
  public final TextView tvOrderIdValue;

  /**
   * The only status field; no label view is looked up for it.
   */
  @NonNull
  public final TextView tvOrderStatusValue;

  @NonNull
  public final TextView tvOrderTimeLabel;

  @NonNull
  public final TextView tvOrderTimeValue;

  @NonNull
  public final TextView tvOutstandingLabel;

  @NonNull
  public final TextView tvOutstandingValue;

  @NonNull
  public final TextView tvPaidLabel;

  @NonNull
  public final TextView tvPaidValue;

  /**
   * Private; instances come only from bind, which calls this after all fifteen lookups have
   * succeeded.
   */
  private ItemMyOrderBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerLine,
      @NonNull LinearLayout llItemsContainer, @NonNull TextView tvAmountPayableLabel,
      @NonNull TextView tvAmountPayableValue, @NonNull TextView tvCompanyLabel,
      @NonNull TextView tvCompanyValue, @NonNull TextView tvOrderIdLabel,
      @NonNull TextView tvOrderIdValue, @NonNull TextView tvOrderStatusValue,
      @NonNull TextView tvOrderTimeLabel, @NonNull TextView tvOrderTimeValue,
      @NonNull TextView tvOutstandingLabel, @NonNull TextView tvOutstandingValue,
      @NonNull TextView tvPaidLabel, @NonNull TextView tvPaidValue) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.llItemsContainer = llItemsContainer;
    this.tvAmountPayableLabel = tvAmountPayableLabel;
    this.tvAmountPayableValue = tvAmountPayableValue;
    this.tvCompanyLabel = tvCompanyLabel;
    this.tvCompanyValue = tvCompanyValue;
    this.tvOrderIdLabel = tvOrderIdLabel;
    this.tvOrderIdValue = tvOrderIdValue;
    this.tvOrderStatusValue = tvOrderStatusValue;
    this.tvOrderTimeLabel = tvOrderTimeLabel;
    this.tvOrderTimeValue = tvOrderTimeValue;
    this.tvOutstandingLabel = tvOutstandingLabel;
    this.tvOutstandingValue = tvOutstandingValue;
    this.tvPaidLabel = tvPaidLabel;
    this.tvPaidValue = tvPaidValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no layout params from a parent and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach. When attachToParent is true, the root is added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in this declared order. If several ids are missing, only the first of them
      // in this order is reported, and the remaining checks are skipped.
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ll_items_container;
      // The cast to LinearLayout happens at this assignment, because findChildViewById infers its
      // return type from the declared local.
      LinearLayout llItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemsContainer == null) {
        break missingId;
      }

      id = R.id.tv_amount_payable_label;
      TextView tvAmountPayableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPayableLabel == null) {
        break missingId;
      }

      id = R.id.tv_amount_payable_value;
      TextView tvAmountPayableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPayableValue == null) {
        break missingId;
      }

      id = R.id.tv_company_label;
      TextView tvCompanyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyLabel == null) {
        break missingId;
      }

      id = R.id.tv_company_value;
      TextView tvCompanyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyValue == null) {
        break missingId;
      }

      id = R.id.tv_order_id_label;
      TextView tvOrderIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_id_value;
      TextView tvOrderIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdValue == null) {
        break missingId;
      }

      // tv_order_status_value is checked between the order id pair and the order time pair, so its
      // position decides the report when neighbouring views are also missing.
      id = R.id.tv_order_status_value;
      TextView tvOrderStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_order_time_label;
      TextView tvOrderTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_time_value;
      TextView tvOrderTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_outstanding_label;
      TextView tvOutstandingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOutstandingLabel == null) {
        break missingId;
      }

      id = R.id.tv_outstanding_value;
      TextView tvOutstandingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOutstandingValue == null) {
        break missingId;
      }

      id = R.id.tv_paid_label;
      TextView tvPaidLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidLabel == null) {
        break missingId;
      }

      // Last check; if only tv_paid_value is absent, every earlier lookup has already run, and the
      // error names tv_paid_value.
      id = R.id.tv_paid_value;
      TextView tvPaidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidValue == null) {
        break missingId;
      }

      // All fifteen children were found. The root must itself be a ConstraintLayout for this cast
      // to succeed.
      return new ItemMyOrderBinding((ConstraintLayout) rootView, dividerLine, llItemsContainer,
          tvAmountPayableLabel, tvAmountPayableValue, tvCompanyLabel, tvCompanyValue,
          tvOrderIdLabel, tvOrderIdValue, tvOrderStatusValue, tvOrderTimeLabel, tvOrderTimeValue,
          tvOutstandingLabel, tvOutstandingValue, tvPaidLabel, tvPaidValue);
    }
    // id holds the constant from the step that broke out of the block. For example, if
    // ll_items_container is missing, id is R.id.ll_items_container, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
