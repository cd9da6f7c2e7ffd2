/*
 * Wraps the item_appoint_dialog_tea layout, whose root is a RoundRelativeLayout, and exposes seven
 * children: a plain View, an ImageView, a RoundImageView and four TextViews. Both inflate
 * overloads create the tree and delegate to bind. bind looks up the children in declaration order
 * and builds the instance only if all are present, so every public field is non-null. A missing
 * child causes a NullPointerException whose message carries the resource name of the first absent
 * id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundImageView;
import net.csdn.roundview.RoundRelativeLayout;

public final class ItemAppointDialogTeaBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  /**
   * Typed as plain View, so its lookup accepts a view of any class.
   */
  @NonNull
  public final View VLine;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RoundImageView rivAvator;

  @NonNull
  public final TextView tvTeaDesc;

  @NonNull
  public final TextView tvTeaName;

  @NonNull
  public final TextView tvTeaType;

  @NonNull
  public final TextView tvTeaVideo;

  private ItemAppointDialogTeaBinding(@NonNull RoundRelativeLayout rootView, @NonNull View VLine,
      @NonNull ImageView ivSelect, @NonNull RoundImageView rivAvator, @NonNull TextView tvTeaDesc,
      @NonNull TextView tvTeaName, @NonNull TextView tvTeaType, @NonNull TextView tvTeaVideo) {
    this.rootView = rootView;
    this.VLine = VLine;
    this.ivSelect = ivSelect;
    this.rivAvator = rivAvator;
    this.tvTeaDesc = tvTeaDesc;
    this.tvTeaName = tvTeaName;
    this.tvTeaType = tvTeaType;
    this.tvTeaVideo = tvTeaVideo;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointDialogTeaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointDialogTeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the item root. When attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_appoint_dialog_tea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointDialogTeaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every lookup. Example: with VLine, ivSelect and rivAvator present but
      // tvTeaDesc absent, the block exits with id equal to R.id.tvTeaDesc.
      id = R.id.VLine;
      View VLine = ViewBindings.findChildViewById(rootView, id);
      if (VLine == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rivAvator;
      // Assigned to a RoundImageView, so a view with this id of a different class throws
      // ClassCastException rather than producing null.
      RoundImageView rivAvator = ViewBindings.findChildViewById(rootView, id);
      if (rivAvator == null) {
        break missingId;
      }

      id = R.id.tvTeaDesc;
      TextView tvTeaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaDesc == null) {
        break missingId;
      }

      id = R.id.tvTeaName;
      TextView tvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaName == null) {
        break missingId;
      }

      id = R.id.tvTeaType;
      TextView tvTeaType = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaType == null) {
        break missingId;
      }

      id = R.id.tvTeaVideo;
      TextView tvTeaVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaVideo == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups. A root that is not a
      // RoundRelativeLayout therefore fails after the children check out.
      return new ItemAppointDialogTeaBinding((RoundRelativeLayout) rootView, VLine, ivSelect,
          rivAvator, tvTeaDesc, tvTeaName, tvTeaType, tvTeaVideo);
    }
    // Converts the recorded id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
