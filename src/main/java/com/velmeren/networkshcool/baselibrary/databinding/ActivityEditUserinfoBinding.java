/*
 * Binds the five views of the activity_edit_userinfo layout to typed, final fields under a
 * LinearLayout root. Each inflate method ends in bind. bind checks every ID in a fixed order and
 * throws on the first one it cannot find, so a returned instance has all five views.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;

public final class ActivityEditUserinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom RoundImageView, so the view with ID mUserHeaderIv must be that class.
   */
  @NonNull
  public final RoundImageView mUserHeaderIv;

  @NonNull
  public final RelativeLayout mUserHeaderRl;

  @NonNull
  public final EditText mUserNameEt;

  @NonNull
  public final TKCustomColorButton mUserSaveBtn;

  @NonNull
  public final TextView tvCount;

  private ActivityEditUserinfoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView mUserHeaderIv, @NonNull RelativeLayout mUserHeaderRl,
      @NonNull EditText mUserNameEt, @NonNull TKCustomColorButton mUserSaveBtn,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.mUserHeaderIv = mUserHeaderIv;
    this.mUserHeaderRl = mUserHeaderRl;
    this.mUserNameEt = mUserNameEt;
    this.mUserSaveBtn = mUserSaveBtn;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_edit_userinfo, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the lookups search the views beneath it.
   */
  @NonNull
  public static ActivityEditUserinfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block, and id keeps the ID that failed.
    missingId: {
      id = R.id.mUserHeaderIv;
      RoundImageView mUserHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (mUserHeaderIv == null) {
        break missingId;
      }

      id = R.id.mUserHeaderRl;
      RelativeLayout mUserHeaderRl = ViewBindings.findChildViewById(rootView, id);
      if (mUserHeaderRl == null) {
        break missingId;
      }

      id = R.id.mUserNameEt;
      EditText mUserNameEt = ViewBindings.findChildViewById(rootView, id);
      if (mUserNameEt == null) {
        break missingId;
      }

      id = R.id.mUserSaveBtn;
      TKCustomColorButton mUserSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (mUserSaveBtn == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ActivityEditUserinfoBinding((LinearLayout) rootView, mUserHeaderIv, mUserHeaderRl,
          mUserNameEt, mUserSaveBtn, tvCount);
    }
    // Example: if mUserHeaderIv and mUserHeaderRl exist but mUserNameEt does not, the message
    // names mUserNameEt, and later IDs such as tvCount are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
