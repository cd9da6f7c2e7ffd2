/*
 * Binds the views of the activity_agreed_course layout to typed final fields, so callers can reach
 * them without their own lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves all 21 child views in a fixed order. It then either builds the holder or throws a
 * NullPointerException naming the first view it could not find. After construction the holder
 * never changes, and getRoot hands back the root view for the caller to display.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundRelativeLayout;
import net.csdn.roundview.RoundTextView;

/**
 * Holds one reference per bound view. Every field is final and set once in the private
 * constructor, so each inflated tree needs its own binding.
 */
public final class ActivityAgreedCourseBinding implements ViewBinding {
    /**
     * Root of the inflated tree, typed as RelativeLayout because bind casts the passed root to
     * that type; it is private and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View VBg;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLastMonth;

    @NonNull
    public final ImageView ivNextMonth;

    @NonNull
    public final LinearLayout llHint;

    @NonNull
    public final SmartRefreshHorizontal refreshLayout;

    @NonNull
    public final RoundRelativeLayout rrlSelectTime;

    @NonNull
    public final RoundRelativeLayout rrlTea;

    @NonNull
    public final RoundRelativeLayout rrlTime;

    @NonNull
    public final RoundTextView rtvAppointCourse;

    @NonNull
    public final RecyclerView rvCalendar;

    @NonNull
    public final RecyclerView rvTea;

    @NonNull
    public final RecyclerView rvTime;

    @NonNull
    public final RecyclerView rvTimeByFloat;

    @NonNull
    public final TabLayout tlAppoint;

    @NonNull
    public final TextView tvNotTea;

    @NonNull
    public final TextView tvNotTimeSlot;

    @NonNull
    public final TextView tvSeeMoreTea;

    @NonNull
    public final TextView tvSelectTime;

    @NonNull
    public final TextView tvSelectTimeHint;

    @NonNull
    public final TextView tvTimeTitle;

    /**
     * Private so that instances come only from bind, which has already checked every argument; the
     * constructor itself checks nothing and only stores each reference.
     */
    private ActivityAgreedCourseBinding(@NonNull RelativeLayout rootView, @NonNull View VBg,
            @NonNull ImageView ivBack, @NonNull ImageView ivLastMonth,
            @NonNull ImageView ivNextMonth, @NonNull LinearLayout llHint,
            @NonNull SmartRefreshHorizontal refreshLayout,
            @NonNull RoundRelativeLayout rrlSelectTime, @NonNull RoundRelativeLayout rrlTea,
            @NonNull RoundRelativeLayout rrlTime, @NonNull RoundTextView rtvAppointCourse,
            @NonNull RecyclerView rvCalendar, @NonNull RecyclerView rvTea,
            @NonNull RecyclerView rvTime, @NonNull RecyclerView rvTimeByFloat,
            @NonNull TabLayout tlAppoint, @NonNull TextView tvNotTea, @NonNull TextView tvNotTimeSlot,
            @NonNull TextView tvSeeMoreTea, @NonNull TextView tvSelectTime,
            @NonNull TextView tvSelectTimeHint, @NonNull TextView tvTimeTitle) {
        this.rootView = rootView;
        this.VBg = VBg;
        this.ivBack = ivBack;
        this.ivLastMonth = ivLastMonth;
        this.ivNextMonth = ivNextMonth;
        this.llHint = llHint;
        this.refreshLayout = refreshLayout;
        this.rrlSelectTime = rrlSelectTime;
        this.rrlTea = rrlTea;
        this.rrlTime = rrlTime;
        this.rtvAppointCourse = rtvAppointCourse;
        this.rvCalendar = rvCalendar;
        this.rvTea = rvTea;
        this.rvTime = rvTime;
        this.rvTimeByFloat = rvTimeByFloat;
        this.tlAppoint = tlAppoint;
        this.tvNotTea = tvNotTea;
        this.tvNotTimeSlot = tvNotTimeSlot;
        this.tvSeeMoreTea = tvSeeMoreTea;
        this.tvSelectTime = tvSelectTime;
        this.tvSelectTimeHint = tvSelectTimeHint;
        this.tvTimeTitle = tvTimeTitle;
    }

    /**
     * Returns the same object bind received, narrowed from the View type of the ViewBinding
     * interface so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): the tree is inflated with no parent and
     * returned detached.
     */
    @NonNull
    public static ActivityAgreedCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step. A true attachToParent needs a non-null parent,
     * because addView is then called on it directly.
     */
    @NonNull
    public static ActivityAgreedCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater uses parent only to build
        // fitting layout params and returns the layout's own root rather than parent. The separate
        // addView below does the attaching, and bind always receives the layout's root.
        View root = inflater.inflate(R.layout.activity_agreed_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a view is missing, bind throws here, after the root may already have been added to
        // parent.
        return bind(root);
    }

    /**
     * Looks up each required view under rootView by id, in field order, and passes all of them to
     * the constructor. The passed view must be this layout's RelativeLayout root; any other type
     * fails the cast with a ClassCastException, but only after every lookup has succeeded.
     */
    @NonNull
    public static ActivityAgreedCourseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Labelled block whose only normal exit is the return at its end, so reaching the code
        // after it means some lookup came back null. id is set before each lookup, so it still
        // holds the failing lookup's id when control lands there.
        missingId: {
            id = R.id.VBg;
            View VBg = ViewBindings.findChildViewById(rootView, id);
            if (VBg == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivLastMonth;
            ImageView ivLastMonth = ViewBindings.findChildViewById(rootView, id);
            if (ivLastMonth == null) {
                break missingId;
            }

            id = R.id.ivNextMonth;
            ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
            if (ivNextMonth == null) {
                break missingId;
            }

            // Resource ids do not always match the field names letter for letter: llHint comes
            // from ll_hint, rvTimeByFloat from rv_time_by_float, and the two select-time fields
            // from tv_select_time and tv_select_time_hint. Renaming an id in the layout means
            // changing the matching line here.
            id = R.id.ll_hint;
            LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
            if (llHint == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshHorizontal refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rrlSelectTime;
            RoundRelativeLayout rrlSelectTime = ViewBindings.findChildViewById(rootView, id);
            if (rrlSelectTime == null) {
                break missingId;
            }

            id = R.id.rrlTea;
            RoundRelativeLayout rrlTea = ViewBindings.findChildViewById(rootView, id);
            if (rrlTea == null) {
                break missingId;
            }

            id = R.id.rrlTime;
            RoundRelativeLayout rrlTime = ViewBindings.findChildViewById(rootView, id);
            if (rrlTime == null) {
                break missingId;
            }

            id = R.id.rtvAppointCourse;
            RoundTextView rtvAppointCourse = ViewBindings.findChildViewById(rootView, id);
            if (rtvAppointCourse == null) {
                break missingId;
            }

            id = R.id.rvCalendar;
            RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
            if (rvCalendar == null) {
                break missingId;
            }

            id = R.id.rvTea;
            RecyclerView rvTea = ViewBindings.findChildViewById(rootView, id);
            if (rvTea == null) {
                break missingId;
            }

            id = R.id.rvTime;
            RecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
            if (rvTime == null) {
                break missingId;
            }

            id = R.id.rv_time_by_float;
            RecyclerView rvTimeByFloat = ViewBindings.findChildViewById(rootView, id);
            if (rvTimeByFloat == null) {
                break missingId;
            }

            id = R.id.tlAppoint;
            TabLayout tlAppoint = ViewBindings.findChildViewById(rootView, id);
            if (tlAppoint == null) {
                break missingId;
            }

            id = R.id.tvNotTea;
            TextView tvNotTea = ViewBindings.findChildViewById(rootView, id);
            if (tvNotTea == null) {
                break missingId;
            }

            id = R.id.tvNotTimeSlot;
            TextView tvNotTimeSlot = ViewBindings.findChildViewById(rootView, id);
            if (tvNotTimeSlot == null) {
                break missingId;
            }

            id = R.id.tvSeeMoreTea;
            TextView tvSeeMoreTea = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMoreTea == null) {
                break missingId;
            }

            id = R.id.tv_select_time;
            TextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectTime == null) {
                break missingId;
            }

            id = R.id.tv_select_time_hint;
            TextView tvSelectTimeHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectTimeHint == null) {
                break missingId;
            }

            id = R.id.tvTimeTitle;
            TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTitle == null) {
                break missingId;
            }

            // Reached only when all 21 lookups returned non-null. The cast is the one type check
            // made on the root itself.
            return new ActivityAgreedCourseBinding((RelativeLayout) rootView, VBg, ivBack,
                    ivLastMonth, ivNextMonth, llHint, refreshLayout, rrlSelectTime, rrlTea,
                    rrlTime, rtvAppointCourse, rvCalendar, rvTea, rvTime, rvTimeByFloat, tlAppoint,
                    tvNotTea, tvNotTimeSlot, tvSeeMoreTea, tvSelectTime, tvSelectTimeHint,
                    tvTimeTitle);
        }
        // Turns the numeric id into its full resource name, in package:type/entry form, for the
        // message. Example: if rrlTea is absent, the seven lookups before it succeed, id is left
        // as R.id.rrlTea, and the exception names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block; a missing view surfaces at inflate or bind time
        // rather than on first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
