/*
 * Binds the single WebView of the activity_ai_assistant layout, found by id wvAi under a
 * ConstraintLayout root, and fails at bind time with a NullPointerException if that view is
 * absent.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityAiAssistantBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebView wvAi;

    private ActivityAiAssistantBinding(@NonNull ConstraintLayout rootView, @NonNull WebView wvAi) {
        this.rootView = rootView;
        this.wvAi = wvAi;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout's own root comes back. addView attaches it only
        // when asked, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_ai_assistant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiAssistantBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // With only one lookup, a break out of this block always means wvAi is missing, and id
        // still holds R.id.wvAi for the message.
        missingId: {
            id = R.id.wvAi;
            WebView wvAi = ViewBindings.findChildViewById(rootView, id);
            if (wvAi == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the given root is not a ConstraintLayout.
            return new ActivityAiAssistantBinding((ConstraintLayout) rootView, wvAi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
