/*
 * Binds the fragment_my layout to typed references so callers can reach its widgets without their
 * own lookups. inflate builds the view tree from that layout and hands its root to bind. bind
 * looks up thirty-one required views below the root by ID and, only if every one is found, passes
 * them with the root to the private constructor, which keeps each one in a public final field. A
 * missing view stops binding with a NullPointerException naming the first absent ID in lookup
 * order. A root that is not a ConstraintLayout fails the cast only after all lookups succeed.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;
import com.velmeren.networkshcool.baselibrary.weiget.TKDottedLineView;

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so a
 * binding always reflects the one view tree it was built from, and a new tree needs a new call to
 * inflate or bind.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * The view bind received, which is the top of the tree that every other field was found in; it
   * stays private and is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBalance;

  @NonNull
  public final ConstraintLayout clCompany;

  @NonNull
  public final ConstraintLayout clMyInfo;

  /**
   * Looked up below rootView like the other children, so it is a different view from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clMyRoot;

  @NonNull
  public final CardView cvCupFlower;

  @NonNull
  public final CardView cvCups;

  @NonNull
  public final ImageView ivBalanceArrow;

  @NonNull
  public final ImageView ivCompanyArrow;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ImageView ivMySetting;

  @NonNull
  public final TextView mPrizeNumTv2;

  @NonNull
  public final TextView mgotocharge;

  /**
   * Found as a descendant of the root, so this scroll container sits inside the root
   * ConstraintLayout rather than being it.
   */
  @NonNull
  public final NestedScrollView nsvMy;

  @NonNull
  public final RoundImageView rivMyHeader;

  @NonNull
  public final ConstraintLayout rlNotice;

  @NonNull
  public final RecyclerView rvMySetting;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceValue;

  /**
   * Held as an ImageView even though most tv-prefixed fields are TextViews, and the same holds for
   * tvNoticeIcon. bind assigns it from an ImageView-typed lookup, so changing this field's type
   * means changing that lookup too.
   */
  @NonNull
  public final ImageView tvCloseIcon;

  @NonNull
  public final TextView tvCompanyTips;

  @NonNull
  public final TextView tvCreateCompany;

  @NonNull
  public final TextView tvCups;

  @NonNull
  public final TextView tvCupsNum;

  @NonNull
  public final TextView tvFlower;

  @NonNull
  public final TextView tvFlowerNum;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyRole;

  @NonNull
  public final ImageView tvNoticeIcon;

  @NonNull
  public final TextView tvWechatBind;

  @NonNull
  public final TKDottedLineView viewLine;

  /**
   * Only stores references in the order bind passes them. The 32 parameters are positional and
   * many share a type, so adding or reordering a view means updating this signature, the field
   * list and the call at the end of bind together. Otherwise two TextViews could be swapped
   * without any compile error.
   */
  private FragmentMyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBalance,
      @NonNull ConstraintLayout clCompany, @NonNull ConstraintLayout clMyInfo,
      @NonNull ConstraintLayout clMyRoot, @NonNull CardView cvCupFlower, @NonNull CardView cvCups,
      @NonNull ImageView ivBalanceArrow, @NonNull ImageView ivCompanyArrow,
      @NonNull ImageView ivEditName, @NonNull ImageView ivMySetting, @NonNull TextView mPrizeNumTv2,
      @NonNull TextView mgotocharge, @NonNull NestedScrollView nsvMy,
      @NonNull RoundImageView rivMyHeader, @NonNull ConstraintLayout rlNotice,
      @NonNull RecyclerView rvMySetting, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceValue, @NonNull ImageView tvCloseIcon,
      @NonNull TextView tvCompanyTips, @NonNull TextView tvCreateCompany, @NonNull TextView tvCups,
      @NonNull TextView tvCupsNum, @NonNull TextView tvFlower, @NonNull TextView tvFlowerNum,
      @NonNull TextView tvFollow, @NonNull TextView tvMyName, @NonNull TextView tvMyRole,
      @NonNull ImageView tvNoticeIcon, @NonNull TextView tvWechatBind,
      @NonNull TKDottedLineView viewLine) {
    this.rootView = rootView;
    this.clBalance = clBalance;
    this.clCompany = clCompany;
    this.clMyInfo = clMyInfo;
    this.clMyRoot = clMyRoot;
    this.cvCupFlower = cvCupFlower;
    this.cvCups = cvCups;
    this.ivBalanceArrow = ivBalanceArrow;
    this.ivCompanyArrow = ivCompanyArrow;
    this.ivEditName = ivEditName;
    this.ivMySetting = ivMySetting;
    this.mPrizeNumTv2 = mPrizeNumTv2;
    this.mgotocharge = mgotocharge;
    this.nsvMy = nsvMy;
    this.rivMyHeader = rivMyHeader;
    this.rlNotice = rlNotice;
    this.rvMySetting = rvMySetting;
    this.tvBalance = tvBalance;
    this.tvBalanceValue = tvBalanceValue;
    this.tvCloseIcon = tvCloseIcon;
    this.tvCompanyTips = tvCompanyTips;
    this.tvCreateCompany = tvCreateCompany;
    this.tvCups = tvCups;
    this.tvCupsNum = tvCupsNum;
    this.tvFlower = tvFlower;
    this.tvFlowerNum = tvFlowerNum;
    this.tvFollow = tvFollow;
    this.tvMyName = tvMyName;
    this.tvMyRole = tvMyRole;
    this.tvNoticeIcon = tvNoticeIcon;
    this.tvWechatBind = tvWechatBind;
    this.viewLine = viewLine;
  }

  /**
   * Returns the exact object bind received, typed as ConstraintLayout instead of the plain View
   * the interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView below would otherwise
   * throw.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are built from it, but attach is always false.
    // With false, inflate returns the layout's own root rather than parent, which is the view bind
    // must search and cast.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the manual attach, so if a view is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view, whether inflated here or elsewhere, as long as its descendants carry every
   * ID below and it is itself a ConstraintLayout. Lookups run in a fixed order and stop at the
   * first absent view.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. Each step writes it before its search, so after a
    // break it still names the view that was missing.
    int id;
    // The labeled block lets every null check jump straight to the error code after it, skipping
    // the constructor call. The block ends in a return, so leaving it always means a break
    // happened.
    missingId: {
      id = R.id.cl_balance;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing has the ID. The result type is inferred from the variable, so a view of another
      // class under this ID fails with ClassCastException instead of null.
      ConstraintLayout clBalance = ViewBindings.findChildViewById(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.cl_company;
      ConstraintLayout clCompany = ViewBindings.findChildViewById(rootView, id);
      if (clCompany == null) {
        break missingId;
      }

      id = R.id.cl_my_info;
      ConstraintLayout clMyInfo = ViewBindings.findChildViewById(rootView, id);
      if (clMyInfo == null) {
        break missingId;
      }

      id = R.id.cl_my_root;
      ConstraintLayout clMyRoot = ViewBindings.findChildViewById(rootView, id);
      if (clMyRoot == null) {
        break missingId;
      }

      id = R.id.cv_cup_flower;
      CardView cvCupFlower = ViewBindings.findChildViewById(rootView, id);
      if (cvCupFlower == null) {
        break missingId;
      }

      id = R.id.cv_cups;
      CardView cvCups = ViewBindings.findChildViewById(rootView, id);
      if (cvCups == null) {
        break missingId;
      }

      id = R.id.iv_balance_arrow;
      ImageView ivBalanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceArrow == null) {
        break missingId;
      }

      id = R.id.iv_company_arrow;
      ImageView ivCompanyArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyArrow == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.iv_my_setting;
      ImageView ivMySetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMySetting == null) {
        break missingId;
      }

      // These R.id names keep the layout's own spelling, which is not always snake_case
      // (mPrizeNumTv2, mgotocharge, tvFollow). A rename in the layout must be matched here, or the
      // constant no longer exists.
      id = R.id.mPrizeNumTv2;
      TextView mPrizeNumTv2 = ViewBindings.findChildViewById(rootView, id);
      if (mPrizeNumTv2 == null) {
        break missingId;
      }

      id = R.id.mgotocharge;
      TextView mgotocharge = ViewBindings.findChildViewById(rootView, id);
      if (mgotocharge == null) {
        break missingId;
      }

      id = R.id.nsv_my;
      NestedScrollView nsvMy = ViewBindings.findChildViewById(rootView, id);
      if (nsvMy == null) {
        break missingId;
      }

      id = R.id.riv_my_header;
      RoundImageView rivMyHeader = ViewBindings.findChildViewById(rootView, id);
      if (rivMyHeader == null) {
        break missingId;
      }

      id = R.id.rl_notice;
      ConstraintLayout rlNotice = ViewBindings.findChildViewById(rootView, id);
      if (rlNotice == null) {
        break missingId;
      }

      id = R.id.rv_my_setting;
      RecyclerView rvMySetting = ViewBindings.findChildViewById(rootView, id);
      if (rvMySetting == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_value;
      TextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_close_icon;
      ImageView tvCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseIcon == null) {
        break missingId;
      }

      id = R.id.tv_company_tips;
      TextView tvCompanyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyTips == null) {
        break missingId;
      }

      id = R.id.tv_create_company;
      TextView tvCreateCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateCompany == null) {
        break missingId;
      }

      id = R.id.tv_cups;
      TextView tvCups = ViewBindings.findChildViewById(rootView, id);
      if (tvCups == null) {
        break missingId;
      }

      id = R.id.tv_cups_num;
      TextView tvCupsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCupsNum == null) {
        break missingId;
      }

      id = R.id.tv_flower;
      TextView tvFlower = ViewBindings.findChildViewById(rootView, id);
      if (tvFlower == null) {
        break missingId;
      }

      id = R.id.tv_flower_num;
      TextView tvFlowerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerNum == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_my_name;
      TextView tvMyName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyName == null) {
        break missingId;
      }

      id = R.id.tv_my_role;
      TextView tvMyRole = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRole == null) {
        break missingId;
      }

      id = R.id.tv_notice_icon;
      ImageView tvNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeIcon == null) {
        break missingId;
      }

      id = R.id.tv_wechat_bind;
      TextView tvWechatBind = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatBind == null) {
        break missingId;
      }

      id = R.id.view_line;
      TKDottedLineView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The cast requires the layout's root element to
      // be a ConstraintLayout, and the arguments follow the constructor's parameter order exactly.
      return new FragmentMyBinding((ConstraintLayout) rootView, clBalance, clCompany, clMyInfo,
          clMyRoot, cvCupFlower, cvCups, ivBalanceArrow, ivCompanyArrow, ivEditName, ivMySetting,
          mPrizeNumTv2, mgotocharge, nsvMy, rivMyHeader, rlNotice, rvMySetting, tvBalance,
          tvBalanceValue, tvCloseIcon, tvCompanyTips, tvCreateCompany, tvCups, tvCupsNum, tvFlower,
          tvFlowerNum, tvFollow, tvMyName, tvMyRole, tvNoticeIcon, tvWechatBind, viewLine);
    }
    // getResourceName turns the int ID into its full name in package:type/entry form, so the
    // message is readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, so fixing it in the layout may reveal the next one on
    // the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
