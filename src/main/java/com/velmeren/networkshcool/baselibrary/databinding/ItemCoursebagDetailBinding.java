/*
 * Binds the item_coursebag_detail layout, a ConstraintLayout holding one required TextView.
 * inflate builds the view tree and calls bind, which either returns a binding with mJobContentView
 * set or throws NullPointerException naming the ID it could not find.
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

/**
 * ItemCoursebagDetailBinding
 * <br/>
 * ViewBinding for {@link R.layout#item_coursebag_detail}
 * <br/>
 */
public final class ItemCoursebagDetailBinding implements ViewBinding {
  
  /**
   * bind casts the root to this type, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final TextView mJobContentView;
  
  private ItemCoursebagDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mJobContentView) {
    this.rootView = rootView;
    this.mJobContentView = mJobContentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoursebagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoursebagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_coursebag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursebagDetailBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing ID is reported.
    int id;
    missingId: {
      id = R.id.mJobContentView;
      TextView mJobContentView = ViewBindings.findChildViewById(rootView, id);
      if (mJobContentView == null) {
        break missingId;
      }

      return new ItemCoursebagDetailBinding((ConstraintLayout) rootView, mJobContentView);
    }
    // Only reached when mJobContentView was not found, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
