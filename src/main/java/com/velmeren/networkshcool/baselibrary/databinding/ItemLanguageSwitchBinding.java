/*
 * Wraps the item_language_switch layout, a ConstraintLayout root with one ImageView and two
 * TextViews, in a binding object whose fields point at those views. Both inflate overloads end in
 * bind, which checks the three ids in order and builds the object only when all of them are found.
 * A missing view stops binding with a NullPointerException naming its id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemLanguageSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNamedescription;

  private ItemLanguageSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull TextView tvName,
      @NonNull TextView tvNamedescription) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
    this.tvNamedescription = tvNamedescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only informs the root's LayoutParams during inflation; when
    // attachToParent is true the root is added by addView afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_language_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageSwitchBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means iv_selected, tv_name and tv_namedescription
      // were all found; if this one alone fails, the exception names tv_namedescription.
      id = R.id.tv_namedescription;
      TextView tvNamedescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNamedescription == null) {
        break missingId;
      }

      return new ItemLanguageSwitchBinding((ConstraintLayout) rootView, ivSelected, tvName,
          tvNamedescription);
    }
    // The name is resolved through the root view's Resources, so the message shows the id's full
    // resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
