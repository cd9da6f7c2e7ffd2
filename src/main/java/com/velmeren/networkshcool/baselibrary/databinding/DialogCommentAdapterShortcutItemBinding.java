/*
 * Binds a small layout with a RelativeLayout root and a single TextView, mShortcutTv. inflate
 * creates the tree and bind looks up that one child, throwing a NullPointerException that names
 * its id if it is absent.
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

public final class DialogCommentAdapterShortcutItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mShortcutTv;

  /**
   * Reached only from bind after mShortcutTv was found, so both fields are non-null.
   */
  private DialogCommentAdapterShortcutItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mShortcutTv) {
    this.rootView = rootView;
    this.mShortcutTv = mShortcutTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentAdapterShortcutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentAdapterShortcutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. attachToParent true adds it with addView and then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_comment_adapter_shortcut_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentAdapterShortcutItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.mShortcutTv when the break reaches the error path.
    missingId: {
      id = R.id.mShortcutTv;
      TextView mShortcutTv = ViewBindings.findChildViewById(rootView, id);
      if (mShortcutTv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new DialogCommentAdapterShortcutItemBinding((RelativeLayout) rootView, mShortcutTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
