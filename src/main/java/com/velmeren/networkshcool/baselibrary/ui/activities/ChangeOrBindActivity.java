/*
 * Shows the signed-in user's bound phone number or email address, masked, and offers to change it
 * or unbind it. The intent extra "isMobile" picks which one is shown and which values go into the
 * verification request. Screen setup runs first and depends on the device: pads are forced to
 * landscape and phones to portrait. Tapping change or unbind writes a code into the shared static
 * VariableConfig.CODE_TYPE, fills a Bundle with the contact type, mode and locale values, and
 * opens VerifyActivity; close simply finishes.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseActivity;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.utils.StringUtils;

import me.jessyan.autosize.internal.CustomAdapt;

public class ChangeOrBindActivity extends BaseActivity implements View.OnClickListener, CustomAdapt {

    private TextView account_name;
    private ImageView cl_close;
    private TextView change_account, current_account, unbind;

    /**
     * True means the phone number is the account shown; false means the email. It stays true
     * unless the launching intent says otherwise.
     */
    private boolean isMobile = true;

    @Override
    protected void onBeforeSetContentLayout() {
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(this);
            // On a pad, a login_process of 9999 makes the window full screen and returns early, so
            // the transparent status bar below is skipped only in that case.
            if (VariableConfig.login_process == 9999) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
        } else {
            ScreenUtils.getInstance().setPortrait(this);
        }

        // Reached on every phone, and on pads whose login_process is not 9999.
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, false, true
                , -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changeorbind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUiView() {

        // If the extra is missing, the default of true makes the screen show the phone number.
        isMobile = getIntent().getBooleanExtra("isMobile", true);

        cl_close = findViewById(R.id.img_back);
        change_account = findViewById(R.id.change_account);
        unbind = findViewById(R.id.unbind);

        account_name = findViewById(R.id.account_name);
        current_account = findViewById(R.id.current_account);

        // Both buttons get rounded rectangles with a 15dp corner radius converted to pixels.
        // Change is a filled shape with no stroke; unbind gets a 1-wide border in the unfocused
        // input colour and a fill in the selected text colour.
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this,
                change_account, ScreenUtils.getInstance().dp2px(this, 15), -1, "",
                VariableConfig.color_button_selected);

        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this,
                unbind, ScreenUtils.getInstance().dp2px(this, 15), 1, VariableConfig.color_inputbox_unfocus_bg,
                VariableConfig.color_text_selected);

        // The same flag picks the label, the masked value and the change-button text, so all three
        // always refer to the same kind of contact.
        if (isMobile) {
            current_account.setText(getResources().getString(R.string.currentmobile));
            account_name.setText(StringUtils.hidePhone(AppPrefsUtil.getUserMobile()));
            change_account.setText(getResources().getString(R.string.mk_change_phone_number));
        } else {
            current_account.setText(getResources().getString(R.string.currentemail));
            account_name.setText(StringUtils.hideEmail(AppPrefsUtil.getUserEmail()));
            change_account.setText(getResources().getString(R.string.changeemail));
        }

        // Unbind is offered only when both email and mobile are stored. TextUtils.isEmpty treats
        // null as empty, so a missing value also hides the button.
        if (!TextUtils.isEmpty(AppPrefsUtil.getUserEmail()) && !TextUtils.isEmpty(AppPrefsUtil.getUserMobile())) {
            unbind.setVisibility(View.VISIBLE);
        } else {
            unbind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // These listeners use the views looked up in initUiView, so that method must have run
        // first or these fields are still null.
        cl_close.setOnClickListener(this);
        change_account.setOnClickListener(this);
        unbind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.change_account) {

            // CODE_TYPE is a shared static: 114 is written for change and 115 for unbind, just
            // before VerifyActivity is launched.
            VariableConfig.CODE_TYPE = 114;
            Bundle bundle = new Bundle();
            // This gives 1 for a phone and 2 for an email, the same mapping as the unbind branch's
            // isMobile ? 1 : 2.
            bundle.putInt("type", !isMobile ? 2 : 1);
            bundle.putInt("mode", 2);
            bundle.putString("locale", AppPrefsUtil.getUserLocale());
            bundle.putString("localename", AppPrefsUtil.getUserLocaleName());
            bundle.putString("localecode", AppPrefsUtil.getUserLocaleCode());
            bundle.putBoolean("isUnBind", false);
            // Pads use the hold animation for both enter and exit, while phones slide in from the
            // right and out to the right.
            if (ScreenUtils.getInstance().isPad(this)) {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, VerifyActivity.class,
                        -1, bundle, false, R.anim.activity_xhold, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                        this, VerifyActivity.class, -1, bundle,
                        false, R.anim.anim_right_in, R.anim.anim_right_out);
            }

        } else if (v.getId() == R.id.unbind) {

            VariableConfig.CODE_TYPE = 115;
            Bundle bundle = new Bundle();
            bundle.putInt("type", isMobile ? 1 : 2);
            bundle.putInt("mode", 2);
            bundle.putString("locale", AppPrefsUtil.getUserLocale());
            bundle.putString("localename", AppPrefsUtil.getUserLocaleName());
            bundle.putString("localecode", AppPrefsUtil.getUserLocaleCode());
            // The only Bundle differences from the change branch are this flag and the CODE_TYPE
            // value; mode stays 2 in both.
            bundle.putBoolean("isUnBind", true);
            if (ScreenUtils.getInstance().isPad(this)) {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, VerifyActivity.class,
                        -1, bundle, false, R.anim.activity_xhold, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                        this, VerifyActivity.class, -1, bundle,
                        false, R.anim.anim_right_in, R.anim.anim_right_out);
            }

        }
    }

    @Override
    public boolean isBaseOnWidth() {
        // Returning false on a pad makes AndroidAutoSize scale this screen by height rather than
        // width.
        return ScreenUtils.getInstance().isPad(this) ? false : true;
    }

    @Override
    public float getSizeInDp() {
        // The design size in dp: 768 on a pad, where it is read as a height, and 375 on a phone,
        // where it is read as a width.
        return ScreenUtils.getInstance().isPad(this) ? 768 : 375;
    }
}
