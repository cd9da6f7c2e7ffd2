/*
 * Binds the 19 child views of the activity_assign_test layout, under a ConstraintLayout root, to
 * final fields of one holder object. Both inflate methods inflate the layout detached, attach it
 * to a parent only on request, and then pass the root to bind. bind looks the views up by id in
 * field order and throws a NullPointerException naming the first id that is absent. Only if all
 * views are found does it cast the root and build the holder. The fields are set once and never
 * reassigned.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * Most field names are their ids with underscores removed and camel case applied; for example,
 * clChooseStudent is looked up by id cl_choose_student. textView is the one id used unchanged.
 */
public final class ActivityAssignTestBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot; bind fills it by casting the passed view to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clChooseStudent;

    @NonNull
    public final ConstraintLayout clChooseTestPaper;

    @NonNull
    public final ConstraintLayout clEndTime;

    @NonNull
    public final ConstraintLayout clSave;

    @NonNull
    public final ConstraintLayout clStartTime;

    @NonNull
    public final EditText etNameOfTest;

    @NonNull
    public final EditText etSummaryOfTest;

    @NonNull
    public final ImageView ivChooseStudent;

    @NonNull
    public final ImageView ivChooseTestPaper;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivEndTime;

    @NonNull
    public final ImageView ivStartTime;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvChooseStudent;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvPaperName;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Several parameters share a type (five ConstraintLayouts, two EditTexts, five ImageViews,
     * seven TextViews), so type checks cannot catch two of them being swapped. The parameter order
     * here and the argument order in bind's call must stay aligned by position.
     */
    private ActivityAssignTestBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clChooseStudent,
            @NonNull ConstraintLayout clChooseTestPaper,
            @NonNull ConstraintLayout clEndTime, @NonNull ConstraintLayout clSave,
            @NonNull ConstraintLayout clStartTime, @NonNull EditText etNameOfTest,
            @NonNull EditText etSummaryOfTest, @NonNull ImageView ivChooseStudent,
            @NonNull ImageView ivChooseTestPaper, @NonNull ImageView ivClose,
            @NonNull ImageView ivEndTime, @NonNull ImageView ivStartTime, @NonNull TextView textView,
            @NonNull TextView tvChooseStudent, @NonNull TextView tvEndTime,
            @NonNull TextView tvPaperName, @NonNull TextView tvSave, @NonNull TextView tvStartTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clChooseStudent = clChooseStudent;
        this.clChooseTestPaper = clChooseTestPaper;
        this.clEndTime = clEndTime;
        this.clSave = clSave;
        this.clStartTime = clStartTime;
        this.etNameOfTest = etNameOfTest;
        this.etSummaryOfTest = etSummaryOfTest;
        this.ivChooseStudent = ivChooseStudent;
        this.ivChooseTestPaper = ivChooseTestPaper;
        this.ivClose = ivClose;
        this.ivEndTime = ivEndTime;
        this.ivStartTime = ivStartTime;
        this.textView = textView;
        this.tvChooseStudent = tvChooseStudent;
        this.tvEndTime = tvEndTime;
        this.tvPaperName = tvPaperName;
        this.tvSave = tvSave;
        this.tvStartTime = tvStartTime;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout and returns the same object bind
     * received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent. The returned root is detached, and the caller must add it
     * to a hierarchy.
     */
    @NonNull
    public static ActivityAssignTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAssignTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only. attachToRoot is false, so the layout's root is
        // returned, and the explicit addView below does any attaching; that call needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_assign_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added to parent stays attached, since nothing here
        // removes it.
        return bind(root);
    }

    /**
     * Expects the root of this layout. Lookups search beneath rootView, and the first null result
     * stops the sequence, so later views are never looked up.
     */
    @NonNull
    public static ActivityAssignTestBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The block is left either by the final return or by a break. id is assigned before each
        // lookup so that, after a break, it identifies the lookup that failed.
        missingId: {
            id = R.id.cl_choose_student;
            ConstraintLayout clChooseStudent = ViewBindings.findChildViewById(rootView, id);
            if (clChooseStudent == null) {
                break missingId;
            }

            id = R.id.cl_choose_test_paper;
            ConstraintLayout clChooseTestPaper = ViewBindings.findChildViewById(rootView, id);
            if (clChooseTestPaper == null) {
                break missingId;
            }

            id = R.id.cl_end_time;
            ConstraintLayout clEndTime = ViewBindings.findChildViewById(rootView, id);
            if (clEndTime == null) {
                break missingId;
            }

            id = R.id.cl_save;
            ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
            if (clSave == null) {
                break missingId;
            }

            id = R.id.cl_start_time;
            ConstraintLayout clStartTime = ViewBindings.findChildViewById(rootView, id);
            if (clStartTime == null) {
                break missingId;
            }

            id = R.id.et_name_of_test;
            EditText etNameOfTest = ViewBindings.findChildViewById(rootView, id);
            if (etNameOfTest == null) {
                break missingId;
            }

            id = R.id.et_summary_of_test;
            EditText etSummaryOfTest = ViewBindings.findChildViewById(rootView, id);
            if (etSummaryOfTest == null) {
                break missingId;
            }

            id = R.id.iv_choose_student;
            ImageView ivChooseStudent = ViewBindings.findChildViewById(rootView, id);
            if (ivChooseStudent == null) {
                break missingId;
            }

            id = R.id.iv_choose_test_paper;
            ImageView ivChooseTestPaper = ViewBindings.findChildViewById(rootView, id);
            if (ivChooseTestPaper == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_end_time;
            ImageView ivEndTime = ViewBindings.findChildViewById(rootView, id);
            if (ivEndTime == null) {
                break missingId;
            }

            id = R.id.iv_start_time;
            ImageView ivStartTime = ViewBindings.findChildViewById(rootView, id);
            if (ivStartTime == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tv_choose_student;
            TextView tvChooseStudent = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseStudent == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_paper_name;
            TextView tvPaperName = ViewBindings.findChildViewById(rootView, id);
            if (tvPaperName == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all 19 lookups succeed. A root that is not a ConstraintLayout
            // fails here with a ClassCastException.
            return new ActivityAssignTestBinding((ConstraintLayout) rootView, clChooseStudent,
                    clChooseTestPaper, clEndTime, clSave, clStartTime, etNameOfTest, etSummaryOfTest,
                    ivChooseStudent, ivChooseTestPaper, ivClose, ivEndTime, ivStartTime, textView,
                    tvChooseStudent, tvEndTime, tvPaperName, tvSave, tvStartTime, tvTitle);
        }
        // Example: if only tv_paper_name is absent, the fifteen lookups before it succeed and id
        // is R.id.tv_paper_name. getResourceName turns that id into its full package:type/entry
        // name, which is placed after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it propagates straight out of bind and inflate to the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
