/*
 * Wraps the item_ai_im_list layout and exposes the single TextView it requires as tvAiImName. Both
 * inflate overloads end in bind, which returns an instance only if that view is found and
 * otherwise throws NullPointerException naming the missing id.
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

public final class ItemAiImListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAiImName;

  private ItemAiImListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAiImName) {
    this.rootView = rootView;
    this.tvAiImName = tvAiImName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiImListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiImListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflate so that bind receives the item root rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_im_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiImListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvAiImName;
      TextView tvAiImName = ViewBindings.findChildViewById(rootView, id);
      if (tvAiImName == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a layout rooted in a non-ConstraintLayout fails
      // here with ClassCastException.
      return new ItemAiImListBinding((ConstraintLayout) rootView, tvAiImName);
    }
    // Only one id can reach this point, so the message always names tvAiImName's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
