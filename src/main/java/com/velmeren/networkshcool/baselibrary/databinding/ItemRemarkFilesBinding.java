/*
 * Gives typed access to the item_remark_files layout: a LinearLayout root, also exposed as itemLl,
 * holding an ImageView and a TextView. bind looks up the two children by id and throws a
 * NullPointerException naming the first one missing. Both inflate overloads end in bind.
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

public final class ItemRemarkFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileDelete;

  @NonNull
  public final TextView fileName;

  /**
   * Same object as rootView. It is taken from the root, not found by id.
   */
  @NonNull
  public final LinearLayout itemLl;

  private ItemRemarkFilesBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileDelete,
      @NonNull TextView fileName, @NonNull LinearLayout itemLl) {
    this.rootView = rootView;
    this.fileDelete = fileDelete;
    this.fileName = fileName;
    this.itemLl = itemLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemarkFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemarkFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_remark_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemarkFilesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup so the message after the block names the missing view. For
    // example, with file_delete present but file_name absent, the message reports file_name.
    missingId: {
      id = R.id.file_delete;
      ImageView fileDelete = ViewBindings.findChildViewById(rootView, id);
      if (fileDelete == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // The root serves as itemLl because findChildViewById searches only the root's descendants.
      // This cast throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout itemLl = (LinearLayout) rootView;

      return new ItemRemarkFilesBinding((LinearLayout) rootView, fileDelete, fileName, itemLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
