/*
 * Binds the views of the activity_changeorbind layout, whose LinearLayout root doubles as the
 * tkRelParent field. Both inflate overloads build the hierarchy and hand its root to bind, which
 * finds six children by id in order and stops at the first one missing with a NullPointerException
 * naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityChangeorbindBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accountName;

    @NonNull
    public final TextView changeAccount;

    @NonNull
    public final TextView currentAccount;

    @NonNull
    public final ImageView imgBack;

    /**
     * The root itself rather than a child, so it is the same instance getRoot returns.
     */
    @NonNull
    public final LinearLayout tkRelParent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView unbind;

    /**
     * Called only from bind, once all six lookups have found their views.
     */
    private ActivityChangeorbindBinding(@NonNull LinearLayout rootView,
            @NonNull TextView accountName, @NonNull TextView changeAccount,
            @NonNull TextView currentAccount, @NonNull ImageView imgBack,
            @NonNull LinearLayout tkRelParent, @NonNull TextView tvTitle, @NonNull TextView unbind) {
        this.rootView = rootView;
        this.accountName = accountName;
        this.changeAccount = changeAccount;
        this.currentAccount = currentAccount;
        this.imgBack = imgBack;
        this.tkRelParent = tkRelParent;
        this.tvTitle = tvTitle;
        this.unbind = unbind;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangeorbindBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangeorbindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; attaching happens below so bind
        // always gets the layout root.
        View root = inflater.inflate(R.layout.activity_changeorbind, parent, false);
        // A true flag with a null parent throws at this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangeorbindBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Example: if img_back is absent, account_name, change_account and current_account are
        // found first, then id is left at R.id.img_back and the break skips the constructor.
        missingId: {
            id = R.id.account_name;
            TextView accountName = ViewBindings.findChildViewById(rootView, id);
            if (accountName == null) {
                break missingId;
            }

            id = R.id.change_account;
            TextView changeAccount = ViewBindings.findChildViewById(rootView, id);
            if (changeAccount == null) {
                break missingId;
            }

            id = R.id.current_account;
            TextView currentAccount = ViewBindings.findChildViewById(rootView, id);
            if (currentAccount == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            // Taken from the root, so it never fails the missing-view check; a root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout tkRelParent = (LinearLayout) rootView;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.unbind;
            TextView unbind = ViewBindings.findChildViewById(rootView, id);
            if (unbind == null) {
                break missingId;
            }

            // rootView and tkRelParent are passed the same LinearLayout instance.
            return new ActivityChangeorbindBinding((LinearLayout) rootView, accountName,
                    changeAccount, currentAccount, imgBack, tkRelParent, tvTitle, unbind);
        }
        // The id of the lookup that failed is resolved to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
