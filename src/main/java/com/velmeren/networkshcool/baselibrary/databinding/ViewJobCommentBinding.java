/*
 * Binds the comment card layout: a LinearLayout root holding a common view, a round avatar, a more
 * button, a rating row and rating bar, and time, content and name text views. Both inflate
 * overloads create the view detached, add it to the parent only when asked, and delegate to bind.
 * bind searches the eight children in a fixed order and keeps the current id in a shared variable.
 * The first absent view ends the search and is named in the thrown NullPointerException. The root
 * has no public field and is reached only through getRoot.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommonView;

/**
 * UI: 点评卡片 <br/>
 */
public final class ViewJobCommentBinding implements ViewBinding {
  /**
   * Set only in the constructor, from the view passed to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * UI: 点评通用视图
   */
  @NonNull
  public final TKJobCommonView mJobCommentCommonView;

  /**
   * UI: 点评头像
   */
  @NonNull
  public final RoundImageView mJobCommentHeadImgIv;

  /**
   * UI: 点评更多按钮
   */
  @NonNull
  public final ImageView mJobCommentMore;

  /**
   * 点评星星布局
   */
  @NonNull
  public final LinearLayout mJobCommentRbLl;

  /**
   * UI:  点评星星 的rb
   */
  @NonNull
  public final RatingBarView mJobCommentRbView;

  /**
   * UI: 点评的时间
   */
  @NonNull
  public final TextView mJobCommentTimeTv;

  /**
   * UI: 点评内容
   */
  @NonNull
  public final TextView mJobCommentTv;

  /**
   * UI: 点评姓名
   */
  @NonNull
  public final TextView mJobCommentUsernameTv;

  /**
   * The constructor is private, so instances come only from bind, which passes every child already
   * checked for null.
   */
  private ViewJobCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TKJobCommonView mJobCommentCommonView, @NonNull RoundImageView mJobCommentHeadImgIv,
      @NonNull ImageView mJobCommentMore, @NonNull LinearLayout mJobCommentRbLl,
      @NonNull RatingBarView mJobCommentRbView, @NonNull TextView mJobCommentTimeTv,
      @NonNull TextView mJobCommentTv, @NonNull TextView mJobCommentUsernameTv) {
    this.rootView = rootView;
    this.mJobCommentCommonView = mJobCommentCommonView;
    this.mJobCommentHeadImgIv = mJobCommentHeadImgIv;
    this.mJobCommentMore = mJobCommentMore;
    this.mJobCommentRbLl = mJobCommentRbLl;
    this.mJobCommentRbView = mJobCommentRbView;
    this.mJobCommentTimeTv = mJobCommentTimeTv;
    this.mJobCommentTv = mJobCommentTv;
    this.mJobCommentUsernameTv = mJobCommentUsernameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJobCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.view_job_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if the avatar and every view before it are found but mJobCommentMore is absent,
    // id stays at R.id.mJobCommentMore and the block is left. The later children, including the
    // rating bar, are never searched.
    missingId: {
      id = R.id.mJobCommentCommonView;
      TKJobCommonView mJobCommentCommonView = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentCommonView == null) {
        break missingId;
      }

      id = R.id.mJobCommentHeadImgIv;
      RoundImageView mJobCommentHeadImgIv = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentHeadImgIv == null) {
        break missingId;
      }

      id = R.id.mJobCommentMore;
      ImageView mJobCommentMore = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentMore == null) {
        break missingId;
      }

      id = R.id.mJobCommentRbLl;
      // The generic lookup casts to the declared type, so a view with this id of another class
      // throws ClassCastException instead of taking the missing-id path.
      LinearLayout mJobCommentRbLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentRbLl == null) {
        break missingId;
      }

      id = R.id.mJobCommentRbView;
      RatingBarView mJobCommentRbView = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentRbView == null) {
        break missingId;
      }

      id = R.id.mJobCommentTimeTv;
      TextView mJobCommentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentTimeTv == null) {
        break missingId;
      }

      id = R.id.mJobCommentTv;
      TextView mJobCommentTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentTv == null) {
        break missingId;
      }

      id = R.id.mJobCommentUsernameTv;
      TextView mJobCommentUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentUsernameTv == null) {
        break missingId;
      }

      // The root is cast last, after all eight children are found. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new ViewJobCommentBinding((LinearLayout) rootView, mJobCommentCommonView,
          mJobCommentHeadImgIv, mJobCommentMore, mJobCommentRbLl, mJobCommentRbView,
          mJobCommentTimeTv, mJobCommentTv, mJobCommentUsernameTv);
    }
    // getResourceName gives the package:type/name form of the missing id for the message. It
    // throws Resources.NotFoundException if the id is not known to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
