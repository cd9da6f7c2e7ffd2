/*
 * Wraps the item_appoint_selecttea layout and exposes a RoundImageView rivAvator and a TextView
 * tvTeaName under a ConstraintLayout root. inflate builds the tree and bind resolves the two
 * children in order, returning an instance only when both exist. Otherwise a NullPointerException
 * names the first missing resource.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundImageView;

public final class ItemAppointSelectteaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView rivAvator;

  @NonNull
  public final TextView tvTeaName;

  private ItemAppointSelectteaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView rivAvator, @NonNull TextView tvTeaName) {
    this.rootView = rootView;
    this.rivAvator = rivAvator;
    this.tvTeaName = tvTeaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointSelectteaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointSelectteaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the item, not the parent. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_appoint_selecttea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointSelectteaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // When both views are absent, the error names rivAvator, because it is checked first.
      id = R.id.rivAvator;
      // The result is typed as RoundImageView, so a plain ImageView with this id fails with
      // ClassCastException.
      RoundImageView rivAvator = ViewBindings.findChildViewById(rootView, id);
      if (rivAvator == null) {
        break missingId;
      }

      id = R.id.tvTeaName;
      TextView tvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaName == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root class is detected only after both children are
      // found.
      return new ItemAppointSelectteaBinding((ConstraintLayout) rootView, rivAvator, tvTeaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
