/*
 * Holds references to every view of the activity_changemobile layout so callers reach them as
 * fields instead of repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up eighteen children by id in a fixed order, and the first one it cannot find aborts
 * the binding with a NullPointerException naming that id. The root must be a ConstraintLayout,
 * because bind casts it and also exposes it as clGlobal, so rootView and clGlobal are the same
 * object.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

public final class ActivityChangemobileBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same instance as clGlobal.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clClose;

    /**
     * Not looked up by id: bind assigns the root itself here, because the child lookup searches
     * below the root and would never find the root's own id.
     */
    @NonNull
    public final ConstraintLayout clGlobal;

    @NonNull
    public final ConstraintLayout clPhoneCountryCode;

    @NonNull
    public final ConstraintLayout clPhoneNum;

    @NonNull
    public final ConstraintLayout clPwd;

    /**
     * Declared as the library's EditTextCustomize, so the view at et_phone must be that class or
     * its subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final EditTextCustomize etPhone;

    @NonNull
    public final EditTextCustomize etPwd;

    @NonNull
    public final ImageView ivArrowDown;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivLeftBg;

    @NonNull
    public final ImageView ivPhone;

    @NonNull
    public final ImageView ivPwd;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvPhoneCountryCode;

    @NonNull
    public final TextView tvPhoneName;

    @NonNull
    public final TextView tvSendVerifyCode;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so any widget class at v_send_indicate is accepted.
     */
    @NonNull
    public final View vSendIndicate;

    @NonNull
    public final WebView webView;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument reaches it as null.
     */
    private ActivityChangemobileBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clClose, @NonNull ConstraintLayout clGlobal,
            @NonNull ConstraintLayout clPhoneCountryCode, @NonNull ConstraintLayout clPhoneNum,
            @NonNull ConstraintLayout clPwd, @NonNull EditTextCustomize etPhone,
            @NonNull EditTextCustomize etPwd, @NonNull ImageView ivArrowDown,
            @NonNull ImageView ivClose, @NonNull ImageView ivLeftBg, @NonNull ImageView ivPhone,
            @NonNull ImageView ivPwd, @NonNull TextView tvConfirm,
            @NonNull TextView tvPhoneCountryCode, @NonNull TextView tvPhoneName,
            @NonNull TextView tvSendVerifyCode, @NonNull TextView tvTitle,
            @NonNull View vSendIndicate, @NonNull WebView webView) {
        this.rootView = rootView;
        this.clClose = clClose;
        this.clGlobal = clGlobal;
        this.clPhoneCountryCode = clPhoneCountryCode;
        this.clPhoneNum = clPhoneNum;
        this.clPwd = clPwd;
        this.etPhone = etPhone;
        this.etPwd = etPwd;
        this.ivArrowDown = ivArrowDown;
        this.ivClose = ivClose;
        this.ivLeftBg = ivLeftBg;
        this.ivPhone = ivPhone;
        this.ivPwd = ivPwd;
        this.tvConfirm = tvConfirm;
        this.tvPhoneCountryCode = tvPhoneCountryCode;
        this.tvPhoneName = tvPhoneName;
        this.tvSendVerifyCode = tvSendVerifyCode;
        this.tvTitle = tvTitle;
        this.vSendIndicate = vSendIndicate;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangemobileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangemobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply layout params without
        // adding the view, and the returned value is always the layout root; attaching is done
        // separately below so bind never receives the parent instead.
        View root = inflater.inflate(R.layout.activity_changemobile, parent, false);
        // attachToParent true needs a non-null parent; with null, addView is called on null and
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangemobileBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Example: if cl_close is found but cl_phone_country_code is not, id still holds
        // R.id.cl_phone_country_code when the break lands, so that name appears in the message and
        // no later lookup runs.
        missingId: {
            id = R.id.cl_close;
            ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
            if (clClose == null) {
                break missingId;
            }

            // Needs no null check, since the root is always present; a root of another type throws
            // ClassCastException here, before any later lookup.
            ConstraintLayout clGlobal = (ConstraintLayout) rootView;

            id = R.id.cl_phone_country_code;
            ConstraintLayout clPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (clPhoneCountryCode == null) {
                break missingId;
            }

            id = R.id.cl_phone_num;
            ConstraintLayout clPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (clPhoneNum == null) {
                break missingId;
            }

            id = R.id.cl_pwd;
            ConstraintLayout clPwd = ViewBindings.findChildViewById(rootView, id);
            if (clPwd == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditTextCustomize etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_pwd;
            EditTextCustomize etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.iv_arrow_down;
            ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowDown == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_left_bg;
            ImageView ivLeftBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftBg == null) {
                break missingId;
            }

            id = R.id.iv_phone;
            ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivPhone == null) {
                break missingId;
            }

            id = R.id.iv_pwd;
            ImageView ivPwd = ViewBindings.findChildViewById(rootView, id);
            if (ivPwd == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_phone_country_code;
            TextView tvPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneCountryCode == null) {
                break missingId;
            }

            id = R.id.tv_phone_name;
            TextView tvPhoneName = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneName == null) {
                break missingId;
            }

            id = R.id.tv_send_verify_code;
            TextView tvSendVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendVerifyCode == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_send_indicate;
            View vSendIndicate = ViewBindings.findChildViewById(rootView, id);
            if (vSendIndicate == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeed; the root is cast a second time for
            // the private rootView field.
            return new ActivityChangemobileBinding((ConstraintLayout) rootView, clClose, clGlobal,
                    clPhoneCountryCode, clPhoneNum, clPwd, etPhone, etPwd, ivArrowDown, ivClose,
                    ivLeftBg, ivPhone, ivPwd, tvConfirm, tvPhoneCountryCode, tvPhoneName,
                    tvSendVerifyCode, tvTitle, vSendIndicate, webView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException even though nothing was dereferenced,
        // so code that guards binding must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
