/*
 * Shows a screen where the user picks whether to verify identity by phone or by email, then opens
 * VerifyActivity for that choice. Screen orientation and window flags are set in
 * onBeforeSetContentLayout. initUiView fills in the masked phone and email from AppPrefsUtil and
 * starts with neither option highlighted. Each tap on an option records the choice in
 * isMobileCheck, restyles both rows through switchCheck, and launches verification with a Bundle
 * built from stored locale values. The back button and the back key both close the screen.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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

public class IdentifyCheckActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private LinearLayout mobile_ll, emai_ll;
    private ImageView mobile_select, email_select;
    /**
     * Read only by switchCheck: true highlights the phone row and false highlights the email row;
     * onClick sets it before each restyle.
     */
    private boolean isMobileCheck = true;
    private TextView tv_mobile_num, tv_email_addr;

    @Override
    protected void onBeforeSetContentLayout() {
        // Tablets are forced to landscape and phones to portrait. On a tablet whose login_process
        // is 9999 the window goes fullscreen and the return skips the transparent status bar step
        // below.
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(IdentifyCheckActivity.this);

            if (VariableConfig.login_process == 9999) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
        } else {
            ScreenUtils.getInstance().setPortrait(IdentifyCheckActivity.this);
        }

        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(IdentifyCheckActivity.this,
                false, true, -1);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_check;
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

        String mobile = AppPrefsUtil.getUserMobile();
        // The phone number is masked only when it has at least 7 characters; a null or shorter
        // value leaves the text view with whatever the layout gives it. The email is always passed
        // to hideEmail with no such check.
        if(mobile != null && mobile.length() >= 7){
            String mobileStr = StringUtils.hidePhone(AppPrefsUtil.getUserMobile());
            tv_mobile_num.setText(mobileStr);
        }
        tv_email_addr.setText(StringUtils.hideEmail(AppPrefsUtil.getUserEmail()));
        // Both rows start unselected, so no tick shows until the user taps an option.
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
        // The tapped row is highlighted before navigation so it appears selected when the user
        // returns. Both branches build the same Bundle and differ only in the type value, and both
        // always send isUpdatePwd true and mode 1.
        if (v.getId() == R.id.email_check_ll) {
            isMobileCheck = false;
            switchCheck();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdatePwd", true);
            bundle.putInt("type", 2);//1手机，2邮箱
            bundle.putInt("mode", 1);
            //国际化相关
            bundle.putString("locale", AppPrefsUtil.getUserLocale());
            bundle.putString("localename", AppPrefsUtil.getUserLocaleName());
            bundle.putString("localecode", AppPrefsUtil.getUserLocaleCode());
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(IdentifyCheckActivity.this, VerifyActivity.class, -1, bundle, false, R.anim.anim_right_in, R.anim.activity_xhold);
        } else if (v.getId() == R.id.mobile_check_ll) {
            isMobileCheck = true;
            switchCheck();

            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdatePwd", true);
            bundle.putInt("type", 1);//1手机，2邮箱
            bundle.putInt("mode", 1);
            //国际化相关
            bundle.putString("locale", AppPrefsUtil.getUserLocale());
            bundle.putString("localename", AppPrefsUtil.getUserLocaleName());
            bundle.putString("localecode", AppPrefsUtil.getUserLocaleCode());
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(IdentifyCheckActivity.this, VerifyActivity.class, -1, bundle, false, R.anim.anim_right_in, R.anim.activity_xhold);


        } else if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    private void switchCheck() {


        // The highlight is a resource color turned into a hex string because
        // setDynamicShapeRECTANGLE takes colors as text. %08X prints the int as unsigned ARGB, so
        // 0xFF112233, a negative int, becomes "#FF112233". The row that is not selected gets the
        // fixed light grey #ffF9F9F9.
        int selectedFill = ContextCompat.getColor(this, R.color.mk_color_primary_10);
        if (isMobileCheck) {

            //选中的样式


            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(IdentifyCheckActivity.this, mobile_ll, ScreenUtils.getInstance().dp2px(IdentifyCheckActivity.this, 15f), Color.WHITE, "", String.format("#%08X", selectedFill));
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(IdentifyCheckActivity.this, emai_ll, ScreenUtils.getInstance().dp2px(IdentifyCheckActivity.this, 15f), Color.WHITE, "", "#ffF9F9F9");

            // INVISIBLE, not GONE, keeps the tick's space so the row layout does not shift when
            // the selection changes.
            mobile_select.setVisibility(View.VISIBLE);
            email_select.setVisibility(View.INVISIBLE);
        } else {
            //选中的样式
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(IdentifyCheckActivity.this, emai_ll, ScreenUtils.getInstance().dp2px(IdentifyCheckActivity.this, 15f), Color.WHITE, "", String.format("#%08X", selectedFill));
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(IdentifyCheckActivity.this, mobile_ll, ScreenUtils.getInstance().dp2px(IdentifyCheckActivity.this, 15f), Color.WHITE, "", "#ffF9F9F9");

            email_select.setVisibility(View.VISIBLE);
            mobile_select.setVisibility(View.INVISIBLE);
        }
    }

    private void defaultUI() {

        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(IdentifyCheckActivity.this, emai_ll, ScreenUtils.getInstance().dp2px(IdentifyCheckActivity.this, 15f), Color.WHITE, "", "#ffF9F9F9");
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(IdentifyCheckActivity.this, mobile_ll, ScreenUtils.getInstance().dp2px(IdentifyCheckActivity.this, 15f), Color.WHITE, "", "#ffF9F9F9");
        email_select.setVisibility(View.INVISIBLE);
        mobile_select.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes unregister run only when this instance is subscribed to the
        // default EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // On the back key, tablets close with the hold animation and phones slide out to the
            // right. The method returns false for every key and never calls the superclass
            // onKeyDown.
            if (ScreenUtils.getInstance().isPad(IdentifyCheckActivity.this)) {
                PublicPracticalMethodFromJAVA.getInstance().activityFinish(IdentifyCheckActivity.this, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().activityFinish(IdentifyCheckActivity.this, R.anim.anim_right_out);
            }
        }

        return false;
    }
}
