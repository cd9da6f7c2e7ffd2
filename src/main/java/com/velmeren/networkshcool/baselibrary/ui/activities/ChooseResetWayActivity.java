/*
 * Lets the user choose whether to reset the password through the stored phone number or the stored
 * email, each shown masked. Both rows start grey with no checkmark. Tapping a row highlights it,
 * shows its checkmark and at once opens VerifyActivity with a reset-password Bundle for that
 * channel. The isMobileCheck flag links the click handler to switchCheck, which styles the
 * selected row. The back button and the hardware back key both close the screen, and the key path
 * picks an exit animation by device type.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseActivity;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ChooseResetWayActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_mobile_num, tv_email_addr;
    private LinearLayout mobile_ll, emai_ll;
    private ImageView mobile_select, email_select;
    private ImageView img_back;

    //Default mobile phone number validation
    private boolean isMobileCheck = true;

    @Override
    protected void onBeforeSetContentLayout() {
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(this);
        } else {
            ScreenUtils.getInstance().setPortrait(this);
        }

        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, false, true
                , -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_resetway;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUiView() {
        tv_mobile_num = findViewById(R.id.mobile_num);
        tv_email_addr = findViewById(R.id.email_addr);
        mobile_ll = findViewById(R.id.mobile_check_ll);
        emai_ll = findViewById(R.id.email_check_ll);
        mobile_select = findViewById(R.id.iv_mobile);
        email_select = findViewById(R.id.iv_emial);
        img_back = findViewById(R.id.img_back);

        String phone = AppPrefsUtil.getUserMobile();
        // The phone is masked only when it is non-null and has at least 7 characters; otherwise
        // the TextView keeps its text from the layout.
        if (phone != null && phone.length() >= 7) {
            tv_mobile_num.setText(StringUtils.hidePhone(AppPrefsUtil.getUserMobile()));
        }
        // The email has no such guard, so whatever getUserEmail returns, null included, goes
        // straight to hideEmail.
        tv_email_addr.setText(StringUtils.hideEmail(AppPrefsUtil.getUserEmail()));

        // Starts with neither row selected, even though isMobileCheck starts as true; nothing is
        // highlighted until a row is tapped.
        defaultUI();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mobile_ll.setOnClickListener(this);
        emai_ll.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.mobile_check_ll) {
            // Both rows write the same CODE_TYPE of 116, so only the Bundle's "type" (1 for phone,
            // 2 for email) tells the channels apart.
            VariableConfig.CODE_TYPE = 116;
            isMobileCheck = true;
            // The flag is set before switchCheck, which reads it to decide which row to highlight
            // before the next screen opens.
            switchCheck();
            Bundle bundle = new Bundle();
            // Both flags are true on both rows, and mode is 1 here, unlike the 2 used by the
            // change and unbind screen.
            bundle.putBoolean("isUpdatePwd", true);
            bundle.putBoolean("isResetPwd", true);
            bundle.putInt("type", 1);
            bundle.putInt("mode", 1);
            bundle.putString("locale", AppPrefsUtil.getUserLocale());
            bundle.putString("localename", AppPrefsUtil.getUserLocaleName());
            bundle.putString("localecode", AppPrefsUtil.getUserLocaleCode());

            // This screen uses the slide-in and hold animations on every device, without the pad
            // check used elsewhere.
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, VerifyActivity.class,
                    -1, bundle, false, R.anim.anim_right_in, R.anim.activity_xhold);
        } else if (id == R.id.email_check_ll) {
            VariableConfig.CODE_TYPE = 116;
            isMobileCheck = false;
            switchCheck();
            Bundle bundle_email = new Bundle();
            bundle_email.putBoolean("isUpdatePwd", true);
            bundle_email.putBoolean("isResetPwd", true);
            bundle_email.putInt("type", 2);
            bundle_email.putInt("mode", 1);
            bundle_email.putString("locale", AppPrefsUtil.getUserLocale());
            bundle_email.putString("localename", AppPrefsUtil.getUserLocaleName());
            bundle_email.putString("localecode", AppPrefsUtil.getUserLocaleCode());
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, VerifyActivity.class,
                    -1, bundle_email, false, R.anim.anim_right_in, R.anim.activity_xhold);
        } else if (id == R.id.img_back) {
            finish();
        }
    }

    private void switchCheck() {
        // Resolves the highlight colour as an ARGB int so it can be passed as a hex string to
        // setDynamicShapeRECTANGLE.
        int color = ContextCompat.getColor(this, R.color.mk_color_primary_10);
        if (isMobileCheck) {
            // The mask with 0xFFFFFFFF (int -1) leaves the value unchanged, and %08X prints a
            // negative int as its unsigned two's-complement hex; for example, opaque white (-1)
            // becomes "#FFFFFFFF", with the alpha byte first.
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this,
                    mobile_ll, ScreenUtils.getInstance().dp2px(this, 15), -1, "",
                    String.format("#%08X", 0xFFFFFFFF & color));
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this,
                    emai_ll, ScreenUtils.getInstance().dp2px(this, 15), -1, "",
                    "#ffF9F9F9");
            // INVISIBLE rather than GONE keeps the hidden checkmark's space, so the rows do not
            // shift when the selection changes.
            mobile_select.setVisibility(View.VISIBLE);
            email_select.setVisibility(View.INVISIBLE);
        } else {
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this,
                    emai_ll, ScreenUtils.getInstance().dp2px(this, 15), -1, "",
                    String.format("#%08X", 0xFFFFFFFF & color));
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this,
                    mobile_ll, ScreenUtils.getInstance().dp2px(this, 15), -1, "",
                    "#ffF9F9F9");
            email_select.setVisibility(View.VISIBLE);
            mobile_select.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Paints both rows in the same light grey with a 15dp radius and hides both checkmarks; it
     * does not change isMobileCheck.
     */
    private void defaultUI() {
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this,
                emai_ll, ScreenUtils.getInstance().dp2px(this, 15), -1, "",
                "#ffF9F9F9");
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this,
                mobile_ll, ScreenUtils.getInstance().dp2px(this, 15), -1, "",
                "#ffF9F9F9");
        email_select.setVisibility(View.INVISIBLE);
        mobile_select.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when this activity is registered with the default EventBus; nothing in
        // this class registers it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pads finish with the hold animation and phones with the slide-out animation. Keys other
        // than back fall through to the return below without finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ScreenUtils.getInstance().isPad(this)) {
                PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out);
            }
        }
        // False is returned for every key, back included, so the event is never reported as
        // handled.
        return false;
    }

}
