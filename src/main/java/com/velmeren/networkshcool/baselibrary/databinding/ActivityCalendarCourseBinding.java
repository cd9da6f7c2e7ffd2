/*
 * Binds the views of the activity_calendar_course layout, under a LinearLayout root, to final
 * fields of one holder. The inflate methods inflate the layout detached, optionally attach it, and
 * hand the root to bind. bind looks up one optional CalendarLayout and thirteen required views. A
 * missing required view ends in a NullPointerException naming its id, while a missing
 * CalendarLayout just leaves that field null. Callers must therefore null-check calendarLayout,
 * but they may use every other field directly.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityCalendarCourseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only nullable field. bind stores whatever the lookup returns, so this is null when no
     * view with the calendarLayout id exists under the root.
     */
    @Nullable
    public final CalendarLayout calendarLayout;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ConstraintLayout clCalendar;

    @NonNull
    public final ConstraintLayout clNext;

    @NonNull
    public final ConstraintLayout clPre;

    @NonNull
    public final FrameLayout flLessonlistfragmentContainer;

    @NonNull
    public final ImageView imgFold;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPre;

    @NonNull
    public final LinearLayout llFold;

    @NonNull
    public final TextView tvBacktoday;

    @NonNull
    public final TextView tvMonthYear;

    @NonNull
    public final TextView tvStatusbarTop;

    /**
     * Takes calendarLayout as Nullable and every other view as NonNull, matching which lookups
     * bind actually checks.
     */
    private ActivityCalendarCourseBinding(@NonNull LinearLayout rootView,
            @Nullable CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
            @NonNull ConstraintLayout clCalendar, @NonNull ConstraintLayout clNext,
            @NonNull ConstraintLayout clPre, @NonNull FrameLayout flLessonlistfragmentContainer,
            @NonNull ImageView imgFold, @NonNull ImageView ivClose, @NonNull ImageView ivNext,
            @NonNull ImageView ivPre, @NonNull LinearLayout llFold, @NonNull TextView tvBacktoday,
            @NonNull TextView tvMonthYear, @NonNull TextView tvStatusbarTop) {
        this.rootView = rootView;
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.clCalendar = clCalendar;
        this.clNext = clNext;
        this.clPre = clPre;
        this.flLessonlistfragmentContainer = flLessonlistfragmentContainer;
        this.imgFold = imgFold;
        this.ivClose = ivClose;
        this.ivNext = ivNext;
        this.ivPre = ivPre;
        this.llFold = llFold;
        this.tvBacktoday = tvBacktoday;
        this.tvMonthYear = tvMonthYear;
        this.tvStatusbarTop = tvStatusbarTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalendarCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalendarCourseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the layout root is returned. addView below attaches
        // it and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_calendar_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires the root to be a LinearLayout; the cast happens only after all required lookups
     * succeed.
     */
    @NonNull
    public static ActivityCalendarCourseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view; calendarLayout is optional.
        int id;
        missingId: {
            // Looked up without assigning id and without a null check. Its absence never triggers
            // the break and never appears in the error message; id is first set on the next line.
            CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, R.id.calendarLayout);

            // From here, each required view follows the same pattern: set id, look it up, break on
            // null. Example: if cl_pre is missing, calendarView, cl_calendar and cl_next are
            // found, id is left as R.id.cl_pre, and the code after the block reports that name.
            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.cl_calendar;
            ConstraintLayout clCalendar = ViewBindings.findChildViewById(rootView, id);
            if (clCalendar == null) {
                break missingId;
            }

            id = R.id.cl_next;
            ConstraintLayout clNext = ViewBindings.findChildViewById(rootView, id);
            if (clNext == null) {
                break missingId;
            }

            id = R.id.cl_pre;
            ConstraintLayout clPre = ViewBindings.findChildViewById(rootView, id);
            if (clPre == null) {
                break missingId;
            }

            id = R.id.fl_lessonlistfragment_container;
            FrameLayout flLessonlistfragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (flLessonlistfragmentContainer == null) {
                break missingId;
            }

            id = R.id.img_fold;
            ImageView imgFold = ViewBindings.findChildViewById(rootView, id);
            if (imgFold == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_pre;
            ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
            if (ivPre == null) {
                break missingId;
            }

            id = R.id.ll_fold;
            LinearLayout llFold = ViewBindings.findChildViewById(rootView, id);
            if (llFold == null) {
                break missingId;
            }

            id = R.id.tv_backtoday;
            TextView tvBacktoday = ViewBindings.findChildViewById(rootView, id);
            if (tvBacktoday == null) {
                break missingId;
            }

            id = R.id.tv_month_year;
            TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthYear == null) {
                break missingId;
            }

            id = R.id.tv_statusbar_top;
            TextView tvStatusbarTop = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusbarTop == null) {
                break missingId;
            }

            // calendarLayout may be null here; every other argument has been checked for null.
            return new ActivityCalendarCourseBinding((LinearLayout) rootView, calendarLayout,
                    calendarView, clCalendar, clNext, clPre, flLessonlistfragmentContainer, imgFold,
                    ivClose, ivNext, ivPre, llFold, tvBacktoday, tvMonthYear, tvStatusbarTop);
        }
        // Converts the failing id into its full resource name for the exception text. The optional
        // CalendarLayout can never be the view named here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
