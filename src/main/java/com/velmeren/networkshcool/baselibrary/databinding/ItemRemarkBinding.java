/*
 * Gives typed access to the twelve child views of the item_remark layout under a LinearLayout
 * root, among them an EditText, a RecyclerView and a RatingBarView from the library's weiget
 * package. Both inflate overloads lead to bind, which looks the children up by id in declaration
 * order. It builds the binding only when all twelve exist; otherwise it throws a
 * NullPointerException naming the first absent id. Fields are final and set once, so a binding
 * stays tied to the view tree it was built from.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView;

public final class ItemRemarkBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mJobContentLimitTv;

  @NonNull
  public final EditText mJobTitleEt;

  @NonNull
  public final TextView remarkContent;

  @NonNull
  public final LinearLayout remarkEditLl;

  @NonNull
  public final RecyclerView remarkFileRv;

  @NonNull
  public final TextView remarkName;

  @NonNull
  public final RatingBarView remarkStar;

  @NonNull
  public final TextView requried;

  @NonNull
  public final TextView translationContent;

  @NonNull
  public final TextView translationName;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final TextView uploadFile;

  /**
   * Private. bind calls it only after every lookup has returned non-null.
   */
  private ItemRemarkBinding(@NonNull LinearLayout rootView, @NonNull TextView mJobContentLimitTv,
      @NonNull EditText mJobTitleEt, @NonNull TextView remarkContent,
      @NonNull LinearLayout remarkEditLl, @NonNull RecyclerView remarkFileRv,
      @NonNull TextView remarkName, @NonNull RatingBarView remarkStar, @NonNull TextView requried,
      @NonNull TextView translationContent, @NonNull TextView translationName,
      @NonNull TextView tvTranslate, @NonNull TextView uploadFile) {
    this.rootView = rootView;
    this.mJobContentLimitTv = mJobContentLimitTv;
    this.mJobTitleEt = mJobTitleEt;
    this.remarkContent = remarkContent;
    this.remarkEditLl = remarkEditLl;
    this.remarkFileRv = remarkFileRv;
    this.remarkName = remarkName;
    this.remarkStar = remarkStar;
    this.requried = requried;
    this.translationContent = translationContent;
    this.translationName = translationName;
    this.tvTranslate = tvTranslate;
    this.uploadFile = uploadFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps parent for layout params only, so bind receives the layout's own
    // root. The root is added to parent just below when attachToParent is set, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemarkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On any failed lookup the block exits with id still holding that view's id, and later lookups
    // never run. So if both mJobContentLimitTv and upload_file are absent, only mJobContentLimitTv
    // is reported.
    missingId: {
      id = R.id.mJobContentLimitTv;
      TextView mJobContentLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobContentLimitTv == null) {
        break missingId;
      }

      id = R.id.mJobTitleEt;
      // The result is assigned as an EditText, so the mJobTitleEt entry must be an EditText or a
      // subclass, or a ClassCastException is thrown here.
      EditText mJobTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (mJobTitleEt == null) {
        break missingId;
      }

      id = R.id.remark_content;
      TextView remarkContent = ViewBindings.findChildViewById(rootView, id);
      if (remarkContent == null) {
        break missingId;
      }

      id = R.id.remark_edit_ll;
      LinearLayout remarkEditLl = ViewBindings.findChildViewById(rootView, id);
      if (remarkEditLl == null) {
        break missingId;
      }

      id = R.id.remark_file_rv;
      RecyclerView remarkFileRv = ViewBindings.findChildViewById(rootView, id);
      if (remarkFileRv == null) {
        break missingId;
      }

      id = R.id.remark_name;
      TextView remarkName = ViewBindings.findChildViewById(rootView, id);
      if (remarkName == null) {
        break missingId;
      }

      id = R.id.remark_star;
      // The result is assigned to the custom RatingBarView type, so a remark_star of another class
      // fails with ClassCastException rather than with the missing-view message.
      RatingBarView remarkStar = ViewBindings.findChildViewById(rootView, id);
      if (remarkStar == null) {
        break missingId;
      }

      id = R.id.requried;
      TextView requried = ViewBindings.findChildViewById(rootView, id);
      if (requried == null) {
        break missingId;
      }

      id = R.id.translation_content;
      TextView translationContent = ViewBindings.findChildViewById(rootView, id);
      if (translationContent == null) {
        break missingId;
      }

      id = R.id.translation_name;
      TextView translationName = ViewBindings.findChildViewById(rootView, id);
      if (translationName == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.upload_file;
      TextView uploadFile = ViewBindings.findChildViewById(rootView, id);
      if (uploadFile == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when bind is handed the root of some other
      // layout type.
      return new ItemRemarkBinding((LinearLayout) rootView, mJobContentLimitTv, mJobTitleEt,
          remarkContent, remarkEditLl, remarkFileRv, remarkName, remarkStar, requried,
          translationContent, translationName, tvTranslate, uploadFile);
    }
    // getResourceName gives the full package:type/entry name for id, so the message points at the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
