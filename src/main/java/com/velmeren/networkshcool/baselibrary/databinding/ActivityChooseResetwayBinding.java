/*
 * Binds the activity_choose_resetway layout, whose LinearLayout root is also exposed as
 * tkRelParent. Callers inflate through either inflate overload or pass an existing root to bind,
 * which finds eight children by id in a fixed order. The first child it cannot find ends the
 * binding with a NullPointerException that names the missing id, so a partly bound object is never
 * returned.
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

public final class ActivityChooseResetwayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emailAddr;

    /**
     * Typed as LinearLayout, so the view at email_check_ll must be one or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout emailCheckLl;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView ivEmial;

    @NonNull
    public final ImageView ivMobile;

    @NonNull
    public final LinearLayout mobileCheckLl;

    @NonNull
    public final TextView mobileNum;

    /**
     * The same instance as the private rootView, not a child lookup.
     */
    @NonNull
    public final LinearLayout tkRelParent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called only from bind, once all eight lookups have succeeded.
     */
    private ActivityChooseResetwayBinding(@NonNull LinearLayout rootView,
            @NonNull TextView emailAddr, @NonNull LinearLayout emailCheckLl,
            @NonNull ImageView imgBack, @NonNull ImageView ivEmial, @NonNull ImageView ivMobile,
            @NonNull LinearLayout mobileCheckLl, @NonNull TextView mobileNum,
            @NonNull LinearLayout tkRelParent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.emailAddr = emailAddr;
        this.emailCheckLl = emailCheckLl;
        this.imgBack = imgBack;
        this.ivEmial = ivEmial;
        this.ivMobile = ivMobile;
        this.mobileCheckLl = mobileCheckLl;
        this.mobileNum = mobileNum;
        this.tkRelParent = tkRelParent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseResetwayBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached, with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseResetwayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params yet keeps the
        // layout root, not the parent, as the value bound below.
        View root = inflater.inflate(R.layout.activity_choose_resetway, parent, false);
        // When true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseResetwayBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Example: if mobile_check_ll is absent, the five lookups before it succeed, id is left at
        // R.id.mobile_check_ll, and the break jumps past the constructor to the throw.
        missingId: {
            id = R.id.email_addr;
            TextView emailAddr = ViewBindings.findChildViewById(rootView, id);
            if (emailAddr == null) {
                break missingId;
            }

            id = R.id.email_check_ll;
            LinearLayout emailCheckLl = ViewBindings.findChildViewById(rootView, id);
            if (emailCheckLl == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.iv_emial;
            ImageView ivEmial = ViewBindings.findChildViewById(rootView, id);
            if (ivEmial == null) {
                break missingId;
            }

            id = R.id.iv_mobile;
            ImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
            if (ivMobile == null) {
                break missingId;
            }

            id = R.id.mobile_check_ll;
            LinearLayout mobileCheckLl = ViewBindings.findChildViewById(rootView, id);
            if (mobileCheckLl == null) {
                break missingId;
            }

            id = R.id.mobile_num;
            TextView mobileNum = ViewBindings.findChildViewById(rootView, id);
            if (mobileNum == null) {
                break missingId;
            }

            // Comes from the root, so it needs no null check; a root of another type fails this
            // cast with ClassCastException.
            LinearLayout tkRelParent = (LinearLayout) rootView;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView and tkRelParent receive the same LinearLayout.
            return new ActivityChooseResetwayBinding((LinearLayout) rootView, emailAddr,
                    emailCheckLl, imgBack, ivEmial, ivMobile, mobileCheckLl, mobileNum, tkRelParent,
                    tvTitle);
        }
        // Resolves the failing id to its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
