/*
 * Binds the activity_chooseidentity layout, a ConstraintLayout root with thirteen named children
 * that are all looked up by id. Both inflate overloads inflate the layout and pass its root to
 * bind. bind checks the ids in a fixed order and, at the first miss, throws a NullPointerException
 * naming that id instead of returning a partly filled binding. Unlike the other root-exposing
 * bindings, no public field refers to the root; only getRoot returns it.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityChooseidentityBinding implements ViewBinding {
    /**
     * Returned by getRoot and exposed through no public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clClose;

    @NonNull
    public final ConstraintLayout clStudent;

    @NonNull
    public final ConstraintLayout clTeacher;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivStudent;

    @NonNull
    public final ImageView ivStudentChosen;

    /**
     * A separate ImageView from ivTeacherChosen; each has its own id and its own lookup.
     */
    @NonNull
    public final ImageView ivTeacher;

    @NonNull
    public final ImageView ivTeacherChosen;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvStudent;

    @NonNull
    public final TextView tvTeacher;

    @NonNull
    public final TextView tvTitle;

    /**
     * Bound from R.id.tv_title2, a different view from tvTitle at R.id.tv_title.
     */
    @NonNull
    public final TextView tvTitle2;

    /**
     * Called only from bind, after all thirteen lookups have found their views.
     */
    private ActivityChooseidentityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clClose, @NonNull ConstraintLayout clStudent,
            @NonNull ConstraintLayout clTeacher, @NonNull ImageView ivClose,
            @NonNull ImageView ivStudent, @NonNull ImageView ivStudentChosen,
            @NonNull ImageView ivTeacher, @NonNull ImageView ivTeacherChosen,
            @NonNull TextView tvConfirm, @NonNull TextView tvStudent, @NonNull TextView tvTeacher,
            @NonNull TextView tvTitle, @NonNull TextView tvTitle2) {
        this.rootView = rootView;
        this.clClose = clClose;
        this.clStudent = clStudent;
        this.clTeacher = clTeacher;
        this.ivClose = ivClose;
        this.ivStudent = ivStudent;
        this.ivStudentChosen = ivStudentChosen;
        this.ivTeacher = ivTeacher;
        this.ivTeacherChosen = ivTeacherChosen;
        this.tvConfirm = tvConfirm;
        this.tvStudent = tvStudent;
        this.tvTeacher = tvTeacher;
        this.tvTitle = tvTitle;
        this.tvTitle2 = tvTitle2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseidentityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseidentityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is left to the step
        // below so bind always receives the layout root.
        View root = inflater.inflate(R.layout.activity_chooseidentity, parent, false);
        // A true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseidentityBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Example: if iv_teacher_chosen is missing, the seven lookups before it succeed, id holds
        // R.id.iv_teacher_chosen at the break, and the five lookups after it never run.
        missingId: {
            id = R.id.cl_close;
            // The lookup searches the views below the root, not the root itself, so cl_close must
            // be a descendant of the root view.
            ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
            if (clClose == null) {
                break missingId;
            }

            id = R.id.cl_student;
            ConstraintLayout clStudent = ViewBindings.findChildViewById(rootView, id);
            if (clStudent == null) {
                break missingId;
            }

            id = R.id.cl_teacher;
            ConstraintLayout clTeacher = ViewBindings.findChildViewById(rootView, id);
            if (clTeacher == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_student;
            ImageView ivStudent = ViewBindings.findChildViewById(rootView, id);
            if (ivStudent == null) {
                break missingId;
            }

            id = R.id.iv_student_chosen;
            ImageView ivStudentChosen = ViewBindings.findChildViewById(rootView, id);
            if (ivStudentChosen == null) {
                break missingId;
            }

            id = R.id.iv_teacher;
            ImageView ivTeacher = ViewBindings.findChildViewById(rootView, id);
            if (ivTeacher == null) {
                break missingId;
            }

            id = R.id.iv_teacher_chosen;
            ImageView ivTeacherChosen = ViewBindings.findChildViewById(rootView, id);
            if (ivTeacherChosen == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_student;
            TextView tvStudent = ViewBindings.findChildViewById(rootView, id);
            if (tvStudent == null) {
                break missingId;
            }

            id = R.id.tv_teacher;
            TextView tvTeacher = ViewBindings.findChildViewById(rootView, id);
            if (tvTeacher == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title2;
            TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException only now, after every child lookup has passed.
            return new ActivityChooseidentityBinding((ConstraintLayout) rootView, clClose, clStudent,
                    clTeacher, ivClose, ivStudent, ivStudentChosen, ivTeacher, ivTeacherChosen,
                    tvConfirm, tvStudent, tvTeacher, tvTitle, tvTitle2);
        }
        // The numeric id of the failed lookup becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException whose message carries the resource name, so the missing
        // view can be found in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
