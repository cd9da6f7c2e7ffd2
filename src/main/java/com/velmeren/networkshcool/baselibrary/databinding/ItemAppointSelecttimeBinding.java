/*
 * Wraps the item_appoint_selecttime layout and exposes its single RoundTextView as rtvTimeSlot
 * under a ConstraintLayout root. Both inflate overloads end in bind. bind returns an instance only
 * if that view is found and otherwise throws NullPointerException with its resource name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundTextView;

public final class ItemAppointSelecttimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView rtvTimeSlot;

  private ItemAppointSelecttimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView rtvTimeSlot) {
    this.rootView = rootView;
    this.rtvTimeSlot = rtvTimeSlot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointSelecttimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointSelecttimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the item as the returned root. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_appoint_selecttime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointSelecttimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rtvTimeSlot;
      // A view with this id that is not a RoundTextView throws ClassCastException on this
      // assignment.
      RoundTextView rtvTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (rtvTimeSlot == null) {
        break missingId;
      }

      // The root cast happens after the lookup has succeeded.
      return new ItemAppointSelecttimeBinding((ConstraintLayout) rootView, rtvTimeSlot);
    }
    // Only rtvTimeSlot can be missing here, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
