/*
 * Inflates or wraps the dialog_select_dealtype layout and exposes four TextViews under a
 * LinearLayout root: gotoResult, tvBzzy, tvKtdp and tvZydp. The inflate overloads only produce the
 * root view. Bind then resolves each TextView by id, in a fixed order, and stops at the first one
 * that is missing. Callers get either a fully populated holder or an exception that names the
 * absent resource.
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

public final class DialogSelectDealtypeBinding implements ViewBinding {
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

  private DialogSelectDealtypeBinding(@NonNull LinearLayout rootView,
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
  public static DialogSelectDealtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDealtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the new view detached while still taking layout
    // params from parent. The manual addView below attaches it only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_dealtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDealtypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. After any break, id holds
    // the first id that was not found. For example, if tv_bzzy is absent, the three later lookups
    // never run, and the message names tv_bzzy.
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

      // Reaching this line means all four views were found. The root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new DialogSelectDealtypeBinding((LinearLayout) rootView, gotoResult, tvBzzy, tvKtdp,
          tvZydp);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the error
    // points at a readable id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
