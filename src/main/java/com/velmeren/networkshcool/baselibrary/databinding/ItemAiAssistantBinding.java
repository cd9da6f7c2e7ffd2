/*
 * Inflates the item_ai_assistant layout, or wraps a copy that is already inflated, and exposes its
 * root and ten child views as final fields. Both inflate overloads end in bind. bind looks up each
 * child by resource id in a fixed order and then calls the private constructor, so an instance
 * exists only once every view has been found. The root is stored twice: getRoot returns it, and
 * clContent holds the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemAiAssistantBinding implements ViewBinding {
  /**
   * Same object as clContent. bind stores the one root view in both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivAiDeepSeekDown;

  @NonNull
  public final ImageView ivAiRefresh;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSendIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSendContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDeepSeek;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSendContent;

  private ItemAiAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivAiDeepSeekDown,
      @NonNull ImageView ivAiRefresh, @NonNull ImageView ivIcon, @NonNull ImageView ivSendIcon,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSendContent,
      @NonNull TextView tvContent, @NonNull TextView tvDeepSeek, @NonNull TextView tvName,
      @NonNull TextView tvSendContent) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAiDeepSeekDown = ivAiDeepSeekDown;
    this.ivAiRefresh = ivAiRefresh;
    this.ivIcon = ivIcon;
    this.ivSendIcon = ivSendIcon;
    this.llContent = llContent;
    this.llSendContent = llSendContent;
    this.tvContent = tvContent;
    this.tvDeepSeek = tvDeepSeek;
    this.tvName = tvName;
    this.tvSendContent = tvSendContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. attachToRoot stays false so that
    // inflate returns the item's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_ai_assistant, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiAssistantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is used as clContent instead of being searched for, because findChildViewById
      // looks only below the root. A root of any other class throws ClassCastException here.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a failed check, it still names the missing
      // view. Example: if ivAiDeepSeekDown and ivAiRefresh are found but ivIcon is not, the block
      // is left with id equal to R.id.ivIcon.
      id = R.id.ivAiDeepSeekDown;
      ImageView ivAiDeepSeekDown = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDeepSeekDown == null) {
        break missingId;
      }

      id = R.id.ivAiRefresh;
      ImageView ivAiRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivAiRefresh == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSendIcon;
      ImageView ivSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendIcon == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSendContent;
      LinearLayout llSendContent = ViewBindings.findChildViewById(rootView, id);
      if (llSendContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDeepSeek;
      TextView tvDeepSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepSeek == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSendContent;
      TextView tvSendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSendContent == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. rootView is passed both as the root
      // and as clContent.
      return new ItemAiAssistantBinding((ConstraintLayout) rootView, clContent, ivAiDeepSeekDown,
          ivAiRefresh, ivIcon, ivSendIcon, llContent, llSendContent, tvContent, tvDeepSeek, tvName,
          tvSendContent);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
