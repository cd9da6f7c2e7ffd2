/*
 * Binds the activity_charge_web layout: a LinearLayout root holding a title area and an X5WebView
 * from the library's utils package. Both inflate overloads end in bind, which looks up five
 * children by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.utils.X5WebView;

public final class ActivityChargeWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvStatusbarTop;

    @NonNull
    public final TextView tvTitle;

    /**
     * The view at R.id.webview must be an X5WebView or its subclass, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final X5WebView webview;

    /**
     * Reached only through bind, after every child has been found.
     */
    private ActivityChargeWebBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView ivClose,
            @NonNull TextView tvStatusbarTop, @NonNull TextView tvTitle,
            @NonNull X5WebView webview) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.ivClose = ivClose;
        this.tvStatusbarTop = tvStatusbarTop;
        this.tvTitle = tvTitle;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChargeWebBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives no parent, so the root stays detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChargeWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root proper layout params while
        // keeping the layout root as the value handed to bind.
        View root = inflater.inflate(R.layout.activity_charge_web, parent, false);
        // Requires a non-null parent when true, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChargeWebBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Example: if tv_statusbar_top is missing, cl_title and iv_close are found first, id ends
        // at R.id.tv_statusbar_top, and that name is reported.
        missingId: {
            id = R.id.cl_title;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_statusbar_top;
            TextView tvStatusbarTop = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusbarTop == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webview;
            X5WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ActivityChargeWebBinding((LinearLayout) rootView, clTitle, ivClose,
                    tvStatusbarTop, tvTitle, webview);
        }
        // Converts the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
