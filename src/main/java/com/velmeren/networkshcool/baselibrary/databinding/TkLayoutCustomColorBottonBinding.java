/*
 * Binds the custom button layout, whose RelativeLayout root also serves as the customButtonRl
 * field and contains a single TextView found by id. Both inflate overloads end in bind, which
 * checks for the text view and either builds the binding or throws, naming the missing id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class TkLayoutCustomColorBottonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * 自定义按钮
   */
  @NonNull
  public final RelativeLayout customButtonRl;

  /**
   * 自定义按钮文字
   */
  @NonNull
  public final TextView customButtonTv;

  private TkLayoutCustomColorBottonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customButtonRl, @NonNull TextView customButtonTv) {
    this.rootView = rootView;
    this.customButtonRl = customButtonRl;
    this.customButtonTv = customButtonTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TkLayoutCustomColorBottonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TkLayoutCustomColorBottonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply layout parameters that fit the parent.
    // Attachment is left to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tk_layout_custom_color_botton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TkLayoutCustomColorBottonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root itself is the button container, so customButtonRl and rootView are the same
      // object. This cast runs before any lookup and throws ClassCastException if the root is not
      // a RelativeLayout.
      RelativeLayout customButtonRl = (RelativeLayout) rootView;

      id = R.id.customButtonTv;
      TextView customButtonTv = ViewBindings.findChildViewById(rootView, id);
      if (customButtonTv == null) {
        break missingId;
      }

      return new TkLayoutCustomColorBottonBinding((RelativeLayout) rootView, customButtonRl,
          customButtonTv);
    }
    // Reached only when customButtonTv was not found, since id holds just that one value in this
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
