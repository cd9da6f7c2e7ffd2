/*
 * Wraps the item_appoint_selecttime_by_float layout and exposes one RoundTextView as
 * rtvTimeSlotByFloat1 under a ConstraintLayout root. Both inflate overloads delegate to bind. bind
 * returns an instance when that view exists and throws NullPointerException naming its id when it
 * does not.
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

public final class ItemAppointSelecttimeByFloatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView rtvTimeSlotByFloat1;

  private ItemAppointSelecttimeByFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView rtvTimeSlotByFloat1) {
    this.rootView = rootView;
    this.rtvTimeSlotByFloat1 = rtvTimeSlotByFloat1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointSelecttimeByFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointSelecttimeByFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the item itself. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_appoint_selecttime_by_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointSelecttimeByFloatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The resource id is rtv_time_slot_by_float_1 while the field is rtvTimeSlotByFloat1, so
      // renaming either one does not rename the other.
      id = R.id.rtv_time_slot_by_float_1;
      // A view of another class with this id throws ClassCastException on this assignment.
      RoundTextView rtvTimeSlotByFloat1 = ViewBindings.findChildViewById(rootView, id);
      if (rtvTimeSlotByFloat1 == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a wrong root class fails here.
      return new ItemAppointSelecttimeByFloatBinding((ConstraintLayout) rootView,
          rtvTimeSlotByFloat1);
    }
    // Resolves the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
