/*
 * Binds a list dialog layout whose root is a RoundRelativeLayout. It exposes a search field of
 * type EditTextCustomize with its ImageView, a SmartRefreshLayout, a RecyclerView rvTeaList, a
 * tvNotTea text view, a title and an OK button. Both inflate overloads funnel into bind, which
 * checks each required child in a fixed order and takes rrlContent from the root itself. It
 * constructs the binding only when nothing is missing; the first absent id ends the lookups and is
 * reported by resource name in a NullPointerException.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

import net.csdn.roundview.RoundRelativeLayout;
import net.csdn.roundview.RoundTextView;

public final class DialogAppointTeaListBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final EditTextCustomize etSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same object as rootView; bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final RoundRelativeLayout rrlContent;

  @NonNull
  public final RoundTextView rtvOk;

  @NonNull
  public final RecyclerView rvTeaList;

  @NonNull
  public final TextView tvNotTea;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all seven lookups have returned non-null views.
   */
  private DialogAppointTeaListBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull EditTextCustomize etSearch, @NonNull ImageView ivSearch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RoundRelativeLayout rrlContent,
      @NonNull RoundTextView rtvOk, @NonNull RecyclerView rvTeaList, @NonNull TextView tvNotTea,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.refreshLayout = refreshLayout;
    this.rrlContent = rrlContent;
    this.rtvOk = rtvOk;
    this.rvTeaList = rvTeaList;
    this.tvNotTea = tvNotTea;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppointTeaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppointTeaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the new tree as its root. attachToParent true needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_appoint_tea_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppointTeaListBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: with no tvNotTea in the layout, five lookups succeed and the cast passes. id
    // then becomes R.id.tvNotTea, the null result breaks out, and the error path reports that id.
    missingId: {
      id = R.id.et_search;
      EditTextCustomize etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast happens between lookups. A root of another class therefore fails with
      // ClassCastException after refreshLayout is found and before rtvOk is sought.
      RoundRelativeLayout rrlContent = (RoundRelativeLayout) rootView;

      id = R.id.rtvOk;
      RoundTextView rtvOk = ViewBindings.findChildViewById(rootView, id);
      if (rtvOk == null) {
        break missingId;
      }

      id = R.id.rvTeaList;
      RecyclerView rvTeaList = ViewBindings.findChildViewById(rootView, id);
      if (rvTeaList == null) {
        break missingId;
      }

      id = R.id.tvNotTea;
      TextView tvNotTea = ViewBindings.findChildViewById(rootView, id);
      if (tvNotTea == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAppointTeaListBinding((RoundRelativeLayout) rootView, etSearch, ivSearch,
          refreshLayout, rrlContent, rtvOk, rvTeaList, tvNotTea, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
