/*
 * Binds the deal_list_fragment layout: a LinearLayout root containing two LinearLayout rows,
 * all_course_ll and all_type_ll, each paired with an image and a text. It also holds a
 * SmartRefreshLayout and a RecyclerView. inflate reads the layout and passes the root to bind,
 * which resolves eight children by id in a fixed order. The binding exists only if all eight are
 * found, and the first absent one is named in the thrown exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

public final class DealListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allCourseLl;

  @NonNull
  public final LinearLayout allTypeLl;

  @NonNull
  public final ImageView imgAllCourse;

  @NonNull
  public final ImageView imgAllType;

  /**
   * Typed as SmartRefreshLayout from the smartrefresh library; a view with this id of a different
   * class fails the assignment in bind.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found by id anywhere under the root, so it may sit inside refreshLayout rather than directly
   * under the LinearLayout.
   */
  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final TextView tvAllCourse;

  @NonNull
  public final TextView tvAllType;

  private DealListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allCourseLl, @NonNull LinearLayout allTypeLl,
      @NonNull ImageView imgAllCourse, @NonNull ImageView imgAllType,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvDataList,
      @NonNull TextView tvAllCourse, @NonNull TextView tvAllType) {
    this.rootView = rootView;
    this.allCourseLl = allCourseLl;
    this.allTypeLl = allTypeLl;
    this.imgAllCourse = imgAllCourse;
    this.imgAllType = imgAllType;
    this.refreshLayout = refreshLayout;
    this.rvDataList = rvDataList;
    this.tvAllCourse = tvAllCourse;
    this.tvAllType = tvAllType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so its XML layout_ attributes are not turned into layout
    // params and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the view stays detached; attachment happens only via
    // addView when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.deal_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; with all_type_ll and tv_all_type both
      // absent, the exception names all_type_ll, the earlier one.
      id = R.id.all_course_ll;
      LinearLayout allCourseLl = ViewBindings.findChildViewById(rootView, id);
      if (allCourseLl == null) {
        break missingId;
      }

      id = R.id.all_type_ll;
      LinearLayout allTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (allTypeLl == null) {
        break missingId;
      }

      id = R.id.img_all_course;
      ImageView imgAllCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgAllCourse == null) {
        break missingId;
      }

      id = R.id.img_all_type;
      ImageView imgAllType = ViewBindings.findChildViewById(rootView, id);
      if (imgAllType == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_data_list;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.tv_all_course;
      TextView tvAllCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCourse == null) {
        break missingId;
      }

      id = R.id.tv_all_type;
      TextView tvAllType = ViewBindings.findChildViewById(rootView, id);
      if (tvAllType == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all eight lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new DealListFragmentBinding((LinearLayout) rootView, allCourseLl, allTypeLl,
          imgAllCourse, imgAllType, refreshLayout, rvDataList, tvAllCourse, tvAllType);
    }
    // Reached only when a lookup breaks out; id still holds that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
