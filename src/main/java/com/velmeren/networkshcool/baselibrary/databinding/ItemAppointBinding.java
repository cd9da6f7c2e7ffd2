/*
 * Wraps the item_appoint layout, whose root is a CardView, and exposes it twice: as the private
 * rootView and as the public clCardView. bind first finds Vline, then casts the root, then looks
 * up the ConstraintLayout clContent and four TextViews. If any lookup fails, id still holds the
 * failing id when the labelled block is left, and a NullPointerException names it. The inflate
 * overloads only create the view tree and delegate to bind.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemAppointBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so any view class with that id is accepted.
   */
  @NonNull
  public final View Vline;

  /**
   * Same object as rootView, stored under a second name.
   */
  @NonNull
  public final CardView clCardView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvAppointBt;

  @NonNull
  public final TextView tvCourseBagName;

  @NonNull
  public final TextView tvCourseBagNum;

  @NonNull
  public final TextView tvCourseBagPro;

  private ItemAppointBinding(@NonNull CardView rootView, @NonNull View Vline,
      @NonNull CardView clCardView, @NonNull ConstraintLayout clContent,
      @NonNull TextView tvAppointBt, @NonNull TextView tvCourseBagName,
      @NonNull TextView tvCourseBagNum, @NonNull TextView tvCourseBagPro) {
    this.rootView = rootView;
    this.Vline = Vline;
    this.clCardView = clCardView;
    this.clContent = clContent;
    this.tvAppointBt = tvAppointBt;
    this.tvCourseBagName = tvCourseBagName;
    this.tvCourseBagNum = tvCourseBagNum;
    this.tvCourseBagPro = tvCourseBagPro;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the CardView, not the parent. Attachment happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_appoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Vline is checked before the root cast. On a layout lacking Vline whose root is also not a
      // CardView, the NullPointerException for Vline is reported rather than a ClassCastException.
      id = R.id.Vline;
      View Vline = ViewBindings.findChildViewById(rootView, id);
      if (Vline == null) {
        break missingId;
      }

      CardView clCardView = (CardView) rootView;

      // The resource id is cl_content while the field is clContent. This lookup searches below the
      // root, unlike clCardView, which is the root.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tvAppointBt;
      TextView tvAppointBt = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointBt == null) {
        break missingId;
      }

      id = R.id.tvCourseBagName;
      TextView tvCourseBagName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseBagName == null) {
        break missingId;
      }

      id = R.id.tvCourseBagNum;
      TextView tvCourseBagNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseBagNum == null) {
        break missingId;
      }

      id = R.id.tvCourseBagPro;
      TextView tvCourseBagPro = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseBagPro == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. rootView is passed both as the root and as
      // clCardView.
      return new ItemAppointBinding((CardView) rootView, Vline, clCardView, clContent, tvAppointBt,
          tvCourseBagName, tvCourseBagNum, tvCourseBagPro);
    }
    // Resolves the first missing id to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
