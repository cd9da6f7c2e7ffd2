/*
 * Wraps the activity_checkpermissions layout, which exposes only its LinearLayout root and no
 * child views. bind performs no id lookups; it checks the root for null and casts it.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityCheckpermissionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityCheckpermissionsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckpermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckpermissionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; a true flag adds the root below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_checkpermissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckpermissionsBinding bind(@NonNull View rootView) {
        // Turns a null passed despite the annotation into a NullPointerException labelled rootView
        // at once.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root other than a LinearLayout throws ClassCastException here.
        return new ActivityCheckpermissionsBinding((LinearLayout) rootView);
    }
}
