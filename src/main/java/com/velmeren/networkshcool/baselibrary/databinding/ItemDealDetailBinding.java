/*
 * Binds the item_deal_detail layout, a LinearLayout root with five text views, an image view, a
 * second LinearLayout and a plain line view. The inflate overloads create the tree and pass it to
 * bind; bind searches for nine children by ID in a fixed order, reuses the root as llItemContent,
 * and builds the binding through the private constructor. Any absent child stops binding with a
 * NullPointerException naming its ID, so callers never receive a partly filled binding.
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

/**
 * ItemDealDetailBinding
 * <br/>
 * ViewBinding for {@link R.layout#item_deal_detail}
 * <br/>
 */
public final class ItemDealDetailBinding implements ViewBinding {
  
  /**
   * bind casts the root to LinearLayout, so the layout must have a LinearLayout at its root.
   */
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final TextView classDes;
  
  @NonNull
  public final TextView classDesType;
  
  @NonNull
  public final TextView className;
  
  @NonNull
  public final TextView dealDes;
  
  @NonNull
  public final ImageView ivSelected;
  
  /**
   * Same object as rootView, set from the root in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout llItemContent;
  
  @NonNull
  public final LinearLayout llSelected;
  
  @NonNull
  public final TextView roomName;
  
  @NonNull
  public final TextView tvToDeal;
  
  /**
   * Typed as plain View, so a view of any type with the v_deal_line ID is accepted.
   */
  @NonNull
  public final View vDealLine;
  
  private ItemDealDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView classDes,
      @NonNull TextView classDesType, @NonNull TextView className, @NonNull TextView dealDes,
      @NonNull ImageView ivSelected, @NonNull LinearLayout llItemContent,
      @NonNull LinearLayout llSelected, @NonNull TextView roomName, @NonNull TextView tvToDeal,
      @NonNull View vDealLine) {
    this.rootView = rootView;
    this.classDes = classDes;
    this.classDesType = classDesType;
    this.className = className;
    this.dealDes = dealDes;
    this.ivSelected = ivSelected;
    this.llItemContent = llItemContent;
    this.llSelected = llSelected;
    this.roomName = roomName;
    this.tvToDeal = tvToDeal;
    this.vDealLine = vDealLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the root; attaching happens afterwards via addView, so
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_deal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.class_des;
      // The lookup result is cast to the variable's type, so a view with this ID of another type
      // throws ClassCastException instead of being reported as missing.
      TextView classDes = ViewBindings.findChildViewById(rootView, id);
      if (classDes == null) {
        break missingId;
      }

      id = R.id.class_des_type;
      TextView classDesType = ViewBindings.findChildViewById(rootView, id);
      if (classDesType == null) {
        break missingId;
      }

      id = R.id.class_name;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.deal_des;
      TextView dealDes = ViewBindings.findChildViewById(rootView, id);
      if (dealDes == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // The root always exists, so this step records no ID and cannot trigger the exception.
      LinearLayout llItemContent = (LinearLayout) rootView;

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.tv_to_deal;
      TextView tvToDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvToDeal == null) {
        break missingId;
      }

      id = R.id.v_deal_line;
      // Last lookup; reaching the return below means every required view was found.
      View vDealLine = ViewBindings.findChildViewById(rootView, id);
      if (vDealLine == null) {
        break missingId;
      }

      return new ItemDealDetailBinding((LinearLayout) rootView, classDes, classDesType, className,
          dealDes, ivSelected, llItemContent, llSelected, roomName, tvToDeal, vDealLine);
    }
    // id still names the first absent view, for example room_name when class_des through
    // ll_selected were all found, and its resource name is built for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
