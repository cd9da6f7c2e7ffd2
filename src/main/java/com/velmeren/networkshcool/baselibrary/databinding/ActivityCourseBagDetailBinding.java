/*
 * Binds the activity_course_bag_detail layout, in which only some views are required. Seven views
 * may be absent and then stay null. The tab strip, the pager, two round labels and two text views
 * must exist. bind reads the optional views without checks and the required ones with a break on
 * the first missing id, then passes all of them with the root to the private constructor. Because
 * the root is kept as a plain View, any root type is accepted.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundTextView;

public final class ActivityCourseBagDetailBinding implements ViewBinding {
  /**
   * This is kept as a View rather than a specific layout class, so bind needs no cast and getRoot
   * returns whatever element the layout's root is.
   */
  @NonNull
  private final View rootView;

  /**
   * Nullable fields come from unchecked lookups in bind, so code using this binding must
   * null-check VBg and the other nullable views before touching them.
   */
  @Nullable
  public final View VBg;

  @Nullable
  public final AppBarLayout appbar;

  @Nullable
  public final CollapsingToolbarLayout ctlTitle;

  @Nullable
  public final ImageView ivBack;

  @Nullable
  public final ImageView ivCourseBagCover;

  /**
   * This view is required, and bind throws before construction if it is absent.
   */
  @NonNull
  public final RoundTextView rtvLessonTime;

  @NonNull
  public final RoundTextView rtvNumCourse;

  @NonNull
  public final TabLayout tlAppoint;

  @Nullable
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCourseBagTime;

  @NonNull
  public final TextView tvCourseBagTitle;

  @Nullable
  public final View vCourseBagCover;

  @NonNull
  public final ViewPager2 vpCourseBag;

  /**
   * Accepts null only for the seven nullable parameters; bind is its only caller.
   */
  private ActivityCourseBagDetailBinding(@NonNull View rootView, @Nullable View VBg,
      @Nullable AppBarLayout appbar, @Nullable CollapsingToolbarLayout ctlTitle,
      @Nullable ImageView ivBack, @Nullable ImageView ivCourseBagCover,
      @NonNull RoundTextView rtvLessonTime, @NonNull RoundTextView rtvNumCourse,
      @NonNull TabLayout tlAppoint, @Nullable Toolbar toolbar, @NonNull TextView tvCourseBagTime,
      @NonNull TextView tvCourseBagTitle, @Nullable View vCourseBagCover,
      @NonNull ViewPager2 vpCourseBag) {
    this.rootView = rootView;
    this.VBg = VBg;
    this.appbar = appbar;
    this.ctlTitle = ctlTitle;
    this.ivBack = ivBack;
    this.ivCourseBagCover = ivCourseBagCover;
    this.rtvLessonTime = rtvLessonTime;
    this.rtvNumCourse = rtvNumCourse;
    this.tlAppoint = tlAppoint;
    this.toolbar = toolbar;
    this.tvCourseBagTime = tvCourseBagTime;
    this.tvCourseBagTitle = tvCourseBagTitle;
    this.vCourseBagCover = vCourseBagCover;
    this.vpCourseBag = vpCourseBag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies layout params only; attaching follows, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_bag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBagDetailBinding bind(@NonNull View rootView) {
    // Optional views may be null; the block is left with the id of the first
    // required view that is missing.
    int id;
    missingId: {
      // Optional lookups pass the resource id directly and never set id, so id always names the
      // last required view that was tried.
      View VBg = ViewBindings.findChildViewById(rootView, R.id.VBg);

      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);

      CollapsingToolbarLayout ctlTitle = ViewBindings.findChildViewById(rootView, R.id.ctlTitle);

      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);

      ImageView ivCourseBagCover = ViewBindings.findChildViewById(rootView, R.id.ivCourseBagCover);

      // For example, with rtvLessonTime present and tlAppoint absent, the block exits at
      // tlAppoint, while a missing toolbar at the later optional step never stops it.
      id = R.id.rtvLessonTime;
      RoundTextView rtvLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (rtvLessonTime == null) {
        break missingId;
      }

      id = R.id.rtvNumCourse;
      RoundTextView rtvNumCourse = ViewBindings.findChildViewById(rootView, id);
      if (rtvNumCourse == null) {
        break missingId;
      }

      id = R.id.tlAppoint;
      TabLayout tlAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tlAppoint == null) {
        break missingId;
      }

      // This optional view is read between required ones; if it is absent, toolbar stays null and
      // bind continues.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      id = R.id.tvCourseBagTime;
      TextView tvCourseBagTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseBagTime == null) {
        break missingId;
      }

      id = R.id.tvCourseBagTitle;
      TextView tvCourseBagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseBagTitle == null) {
        break missingId;
      }

      View vCourseBagCover = ViewBindings.findChildViewById(rootView, R.id.vCourseBagCover);

      id = R.id.vpCourseBag;
      ViewPager2 vpCourseBag = ViewBindings.findChildViewById(rootView, id);
      if (vpCourseBag == null) {
        break missingId;
      }

      // rootView is passed without a cast, unlike the other bindings here, so this step cannot
      // throw.
      return new ActivityCourseBagDetailBinding(rootView, VBg, appbar, ctlTitle, ivBack,
          ivCourseBagCover, rtvLessonTime, rtvNumCourse, tlAppoint, toolbar, tvCourseBagTime,
          tvCourseBagTitle, vCourseBagCover, vpCourseBag);
    }
    // Only required lookups reach this line, so the message never names an optional view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
