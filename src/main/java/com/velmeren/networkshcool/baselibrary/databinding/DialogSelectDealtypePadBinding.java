/*
 * Inflates or wraps the dialog_select_dealtype_pad layout and holds a LinearLayout root with four
 * TextViews: gotoResult, tvBzzy, tvKtdp and tvZydp. It uses the same id names as
 * DialogSelectDealtypeBinding, so this layout must define goto_result, tv_bzzy, tv_ktdp and
 * tv_zydp as well. Each inflate overload ends in bind, which either returns the holder or throws
 * for the first id it cannot find.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogSelectDealtypePadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gotoResult;

  @NonNull
  public final TextView tvBzzy;

  @NonNull
  public final TextView tvKtdp;

  @NonNull
  public final TextView tvZydp;

  private DialogSelectDealtypePadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gotoResult, @NonNull TextView tvBzzy, @NonNull TextView tvKtdp,
      @NonNull TextView tvZydp) {
    this.rootView = rootView;
    this.gotoResult = gotoResult;
    this.tvBzzy = tvBzzy;
    this.tvKtdp = tvKtdp;
    this.tvZydp = tvZydp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDealtypePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDealtypePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false so that parent only contributes layout params. Attaching is a
    // separate addView step, and that step requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_select_dealtype_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDealtypePadBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so when a break leaves the block, id holds exactly
    // the view that was missing. Lookups after that one are skipped. For example, a missing
    // goto_result is reported even if all the other ids exist.
    missingId: {
      id = R.id.goto_result;
      TextView gotoResult = ViewBindings.findChildViewById(rootView, id);
      if (gotoResult == null) {
        break missingId;
      }

      id = R.id.tv_bzzy;
      TextView tvBzzy = ViewBindings.findChildViewById(rootView, id);
      if (tvBzzy == null) {
        break missingId;
      }

      id = R.id.tv_ktdp;
      TextView tvKtdp = ViewBindings.findChildViewById(rootView, id);
      if (tvKtdp == null) {
        break missingId;
      }

      id = R.id.tv_zydp;
      TextView tvZydp = ViewBindings.findChildViewById(rootView, id);
      if (tvZydp == null) {
        break missingId;
      }

      // The cast requires the root of the pad layout to be a LinearLayout. A different root type
      // throws ClassCastException here instead of the missing-id error.
      return new DialogSelectDealtypePadBinding((LinearLayout) rootView, gotoResult, tvBzzy, tvKtdp,
          tvZydp);
    }
    // The numeric id is converted to its resource name for the message. Failures surface as
    // NullPointerException, not as a checked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
