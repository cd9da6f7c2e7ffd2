/*
 * Drives a screen where the user re-enters a password or a one-time code for a stored phone number
 * or email before resetting or changing the password, changing the bound account, or unbinding it.
 * Intent extras set type, mode, isUnBind, isUpdatePwd and isResetPwd, which initData turns into
 * one of four loginMethod values that switchVerifyUI renders. Sending a code first shows a captcha
 * page in the WebView; its result comes back through jsResults, which posts WHATCODE_REMOVEVIEW to
 * the handler and asks VerifyPresenter to send the code, after which onSmsSuccess starts a resend
 * countdown. The confirm button hands the typed password or code to the presenter, whose callbacks
 * (onVerifySuccess, passwordLoginCallback, onChangeIdentity, onUnbindSuccess) move on to the next
 * screen. While registered, the activity takes the chosen country code and countdown values from
 * EventBus.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseActivity;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.entity.LoginEntity;
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent;
import com.velmeren.networkshcool.baselibrary.entity.ServerInfo;
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity;
import com.velmeren.networkshcool.baselibrary.presenters.VerifyPresenter;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils;
import com.velmeren.networkshcool.baselibrary.utils.HandlerUtils;
import com.velmeren.networkshcool.baselibrary.utils.JsBridge;
import com.velmeren.networkshcool.baselibrary.utils.JsVerifyListener;
import com.velmeren.networkshcool.baselibrary.utils.KeyBoardUtil;
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.utils.StringUtils;
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils;
import com.velmeren.networkshcool.baselibrary.utils.WebViewUtils;
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap;
import com.velmeren.networkshcool.baselibrary.views.VerifyView;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VerifyView for presenter callbacks, JsVerifyListener for captcha results from the
 * WebView bridge, and HandlerUtils.OnReceiveMessageListener so messages posted to the handler
 * arrive in handlerMessage.
 */
public class VerifyActivity extends BaseActivity implements VerifyView, View.OnClickListener, CustomAdapt, HandlerUtils.OnReceiveMessageListener, JsVerifyListener {

    private static int sequence = 1;

    /**
     * Message code whose arrival in handlerMessage hides the captcha WebView; no other message
     * sent to this handler may use the same value.
     */
    private final int WHATCODE_REMOVEVIEW = -1111111;

    private TextView tv_phonecountrycode, tv_confirm, tv_useverificationcode, tv_forgetpwd, tv_title,tv_title2, tv_useaccount, sendCode;
    private ConstraintLayout cl_phonecountrycode, cl_close, cl_phonenum, cl_pwd, cl_global,cl_slide;
    private VerifyPresenter presenter;
    private EditTextCustomize et_phone, et_pwd;
    private CountDownTimer countDownTimer;
    /**
     * Country fields start from VariableConfig defaults and are replaced by intent extras and by
     * country-picker events; getString returns null for a missing extra, and the send-code path
     * falls back to the stored locale code when localecode is null.
     */
    private String locale = VariableConfig.default_locale, localecode = VariableConfig.default_localecode, localename = VariableConfig.default_localename, mobile = "", pwd = "";
    /**
     * After switchVerifyUI runs, mode is 1 for code entry and 2 for password entry; type 1 means
     * phone and any other value takes the email branches, with 2 checked explicitly for email
     * validation; loginMethod stays -1 until initData picks one of the four method values.
     */
    private int mode = 0, type = 0, loginMethod = -1;
    /**
     * Last countdown value received through EventBus; an event carrying -1 resets it to 0.
     */
    private long sms_countdown = 0;
    /**
     * canSendCode is cleared on every countdown tick and set again on finish, gating the send-code
     * button; pwdIsVisible must match the transformation method currently on et_pwd so the eye
     * toggle flips the right way.
     */
    private boolean pwdIsVisible = false, canSendCode = true, isUnBind = false, isUpdatePwd = false, isResetPwd = false;
    private ImageView iv_pwd_status, iv_close, iv_loading, iv_left_bg;
    private View dividingline_vertical, indicateV;
    private ServerInfo serverInfo;
    private WebView webView;
    private Handler handler;
    private ImageView iv_arrowdown;

    @Override
    protected void onBeforeSetContentLayout() {
        // Tablets are locked to landscape and phones to portrait; on a tablet with login_process
        // 9999 the window goes fullscreen and the early return skips the transparent status bar
        // call.
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(this);
            if (VariableConfig.login_process == 9999) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
        } else {
            ScreenUtils.getInstance().setPortrait(this);
        }
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, false, true, -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUiView() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_useverificationcode = findViewById(R.id.tv_use_verify_code);
        cl_close = findViewById(R.id.cl_close);
        et_phone = findViewById(R.id.et_phone);
        tv_phonecountrycode = findViewById(R.id.tv_phone_country_code);
        cl_phonecountrycode = findViewById(R.id.cl_phone_country_code);
        et_pwd = findViewById(R.id.et_pwd);
        iv_pwd_status = findViewById(R.id.iv_pwd_status);
        tv_forgetpwd = findViewById(R.id.tv_forget_pwd);
        cl_phonenum = findViewById(R.id.cl_phone_num);
        cl_pwd = findViewById(R.id.cl_pwd);
        tv_title = findViewById(R.id.tv_title);
        tv_title2 = findViewById(R.id.tv_title2);
        iv_left_bg = findViewById(R.id.iv_left_bg);
        cl_global = findViewById(R.id.cl_global);
        iv_close = findViewById(R.id.iv_close);
        iv_loading = findViewById(R.id.iv_loading);
        cl_slide = findViewById(R.id.cl_slide);
        tv_useaccount = findViewById(R.id.tv_useaccount);
        dividingline_vertical = findViewById(R.id.dividingline_vertical);
        sendCode = findViewById(R.id.tv_send_verify_code);
        indicateV = findViewById(R.id.v_send_indicate);
        iv_arrowdown = findViewById(R.id.iv_arrow_down);
        // initWebView needs the WebView found above, so it has to stay after the findViewById
        // call.
        webView = findViewById(R.id.webView);
        initWebView();
    }

    private void initWebView() {
        WebViewUtils.init(webView, WebViewUtils.Preset.CAPTCHA);
        // The bridge is given this activity as its JsVerifyListener; scripts in the captcha page
        // reach it under the name JsBridge.
        webView.addJavascriptInterface(new JsBridge(this), "JsBridge");
    }


    @Override
    protected void initData() {
        // The presenter must exist before anything later in initData calls it, including
        // setTitlePosition and getServerInfo.
        presenter = new VerifyPresenter(this, this);
        // Looper.myLooper() is the looper of the calling thread, so posted messages are handled on
        // the thread that runs initData.
        handler = new HandlerUtils.HandlerHolder(Looper.myLooper(), this, this);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Confirm is enabled only when both fields are non-blank after trimming; both
        // afterTextChanged listeners apply the same rule, so a change here has to be made there
        // too.
        if (!StringUtils.isBlank(et_phone.getText().toString().trim()) && !StringUtils.isBlank(et_pwd.getText().toString().trim())) {
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this, tv_confirm, ScreenUtils.getInstance().dp2px(this, 16), -1, "", VariableConfig.color_button_selected);
            tv_confirm.setEnabled(true);
        } else {
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this, tv_confirm, ScreenUtils.getInstance().dp2px(this, 16), -1, "", VariableConfig.color_button_unselected);
            tv_confirm.setEnabled(false);
        }
        et_phone.setEditTextBG(cl_phonenum, ScreenUtils.getInstance().dp2px(this, 12), 1, VariableConfig.color_inputbox_unfocus_bg, VariableConfig.color_transparent_bg);
        et_pwd.setEditTextBG(cl_pwd, ScreenUtils.getInstance().dp2px(this, 12), 1, VariableConfig.color_inputbox_unfocus_bg, VariableConfig.color_transparent_bg);
        // Extras are read only when present; a missing int or boolean key gives 0 or false, so a
        // launch without extras ends up with type 0 (the email branches) and mode 0.
        Bundle bundle = getIntent().getExtras();
        if (!StringUtils.isBlank(bundle)) {
            mobile = bundle.getString("mobile");
            mode = bundle.getInt("mode");
            type = bundle.getInt("type");
            locale = bundle.getString("locale");
            localename = bundle.getString("localename");
            localecode = bundle.getString("localecode");
            isUnBind = bundle.getBoolean("isUnBind");
            isUpdatePwd = bundle.getBoolean("isUpdatePwd");
            isResetPwd = bundle.getBoolean("isResetPwd");
        }
        // Outside the reset flow the account field is prefilled from preferences, the stored
        // mobile for type 1 and the stored email otherwise; in the reset flow it stays empty
        // unless the block at 189 fills it.
        if(!isResetPwd) {
            if (type == 1) {
                et_phone.setText(AppPrefsUtil.getUserMobile());
            } else {
                et_phone.setText(AppPrefsUtil.getUserEmail());
            }
        }
        // The shown country code comes from the stored locale code, not from the localecode extra.
        tv_phonecountrycode.setText("+" + AppPrefsUtil.getUserLocaleCode());
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //pad适配
        if (ScreenUtils.getInstance().isPad(this)) {
            iv_left_bg.setVisibility(View.VISIBLE);
        } else {
            iv_left_bg.setVisibility(View.GONE);
        }
        // The verify-password layout is used when login_process is 9998 or 9997 or a password
        // update was requested; mobile is reloaded from preferences here, overriding the extra.
        if (VariableConfig.login_process == 9998 || VariableConfig.login_process == 9997 || isUpdatePwd) { //验密页面
            tv_title.setText(getString(R.string.login_title_ps));
            tv_title2.setText(getString(R.string.pwdlogin_title2_verify));
            mobile = AppPrefsUtil.getUserMobile();
            // In the reset flow the account stays editable, with a numeric keyboard for phone, and
            // shows the stored value in full; otherwise it is masked, greyed and locked together
            // with the country picker.
            if(isResetPwd) {
                if (type == 1) {
                    et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                et_phone.setText(type == 1 ? mobile: AppPrefsUtil.getUserEmail());
                et_phone.setTextColor(ContextCompat.getColor(this, R.color.color_222222));
                tv_phonecountrycode.setTextColor(ContextCompat.getColor(this, R.color.color_222222));
            } else {
                // Disabling et_phone also changes the send-code path: with the field disabled,
                // tapping send skips the captcha WebView and calls presenter.smsLogin directly.
                et_phone.setText(StringUtils.hideEmail(type == 1 ? mobile: AppPrefsUtil.getUserEmail()));
                et_phone.setTextColor(ContextCompat.getColor(this, R.color.color_a3a3ae));
                et_phone.setEnabled(false);
                tv_phonecountrycode.setTextColor(ContextCompat.getColor(this, R.color.color_a3a3ae));
                cl_phonecountrycode.setEnabled(false);
            }
            tv_useverificationcode.setText(getString(R.string.pwdlogin_useverificationcode_ps));
            tv_useaccount.setVisibility(View.GONE);
            dividingline_vertical.setVisibility(View.GONE);
            tv_confirm.setText(getString(R.string.unregister_yes));
            //pad适配
            iv_left_bg.setVisibility(View.GONE);
            presenter.setTitlePosition(this, cl_slide, R.id.cl_slide, R.id.tv_title);
            presenter.setClosePosition(this, cl_slide, R.id.cl_slide, R.id.cl_close);
            iv_close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mk_ic_back_black));
        }else{//登录页面
            //pad适配
            if (ScreenUtils.getInstance().isPad(this)) {
                //关闭按扭背景色设置
                PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeOVAL(this, cl_close, ScreenUtils.getInstance().dp2px(this, 120), VariableConfig.color_button_selected);
            } else {
                iv_close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mk_ic_back_black));
            }

        }
        // Picks the method from type and mode: type 1 with mode 1 gives -99990 and with any other
        // mode -99986; any other type gives -99987 for mode 1 and -99989 otherwise, so the default
        // type 0 and mode 0 yields -99989, email with password.
        if (type == 1) {  // 手机号登录
            if (mode == 1) {  //短信验证码登录
                loginMethod = -99990;
            } else{   //账号密码登录
                loginMethod = -99986;
            }
        } else {    //邮箱登录
            if (mode == 1) {    //验证码登录
                loginMethod = -99987;
            } else{    //账号密码登录
                loginMethod = -99989;
            }
        }
        // switchVerifyUI rewrites mode, the hints and the tv_title2 text, so the title and
        // visibility changes for reset, unbind and update must stay after this call to take
        // effect.
        switchVerifyUI(loginMethod);
        if (isResetPwd) {
            tv_title2.setVisibility(View.VISIBLE);
            if (type == 1) {
                tv_title.setText(getResources().getString(R.string.login_use_mobile));
                tv_title2.setText(getResources().getString(R.string.use_phone));
            } else {
                tv_title.setText(getResources().getString(R.string.login_use_email));
                tv_title2.setText(getResources().getString(R.string.use_email));
            }
            tv_useverificationcode.setVisibility(View.GONE);
        }else {
            if (isUnBind) {
                if (type == 1) {
                    tv_title.setText(getResources().getString(R.string.unbindmobile));
                } else {
                    tv_title.setText(getResources().getString(R.string.unbindemail));
                }
            }
            // A password update shows the field in clear text; pwdIsVisible is set to match so the
            // next eye tap masks it again.
            if (isUpdatePwd) {
                tv_title2.setVisibility(View.GONE);
                tv_useverificationcode.setVisibility(View.GONE);
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdIsVisible = true;
            }
        }
        // serverInfo stays null until the serverInfo callback arrives; a send-code tap before then
        // only fetches again and returns.
        presenter.getServerInfo();
    }

    @Override
    protected void initListener() {
        tv_confirm.setOnClickListener(this);
        tv_useverificationcode.setOnClickListener(this);
        cl_close.setOnClickListener(this);
        cl_phonecountrycode.setOnClickListener(this);
        iv_pwd_status.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        tv_useaccount.setOnClickListener(this);
        sendCode.setOnClickListener(this);

        et_phone.setOnEditTextListener(new EditTextCustomize.onEditTextListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same enable rule as in initData, here with the new phone text checked against
                // the current password text.
                if (!StringUtils.isBlank(s) && !StringUtils.isBlank(et_pwd.getText().toString().trim())) {
                    PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(VerifyActivity.this, tv_confirm, ScreenUtils.getInstance().dp2px(VerifyActivity.this, 16), -1, "", VariableConfig.color_button_selected);
                    tv_confirm.setEnabled(true);
                } else {
                    PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(VerifyActivity.this, tv_confirm, ScreenUtils.getInstance().dp2px(VerifyActivity.this, 16), -1, "", VariableConfig.color_button_unselected);
                    tv_confirm.setEnabled(false);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A disabled account field keeps its unfocused background even if it gains
                    // focus.
                    if (!et_phone.isEnabled()) {
                        return;
                    }
                    et_phone.setEditTextBG(cl_phonenum, ScreenUtils.getInstance().dp2px(VerifyActivity.this, 12), 1, VariableConfig.color_inputbox_focus_bg, VariableConfig.color_transparent_bg);
                } else {
                    et_phone.setEditTextBG(cl_phonenum, ScreenUtils.getInstance().dp2px(VerifyActivity.this, 12), 1, VariableConfig.color_inputbox_unfocus_bg, VariableConfig.color_transparent_bg);
                }
            }
        });
        et_pwd.setOnEditTextListener(new EditTextCustomize.onEditTextListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s) && !StringUtils.isBlank(et_phone.getText().toString().trim())) {
                    PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(VerifyActivity.this, tv_confirm, ScreenUtils.getInstance().dp2px(VerifyActivity.this, 16), -1, "", VariableConfig.color_button_selected);
                    tv_confirm.setEnabled(true);
                } else {
                    PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(VerifyActivity.this, tv_confirm, ScreenUtils.getInstance().dp2px(VerifyActivity.this, 16), -1, "", VariableConfig.color_button_unselected);
                    tv_confirm.setEnabled(false);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_pwd.setEditTextBG(cl_pwd, ScreenUtils.getInstance().dp2px(VerifyActivity.this, 12), 1, VariableConfig.color_inputbox_focus_bg, VariableConfig.color_transparent_bg);
                } else {
                    et_pwd.setEditTextBG(cl_pwd, ScreenUtils.getInstance().dp2px(VerifyActivity.this, 12), 1, VariableConfig.color_inputbox_unfocus_bg, VariableConfig.color_transparent_bg);
                }
            }
        });
    }

    @Override
    public void serverInfo(ServerInfo serverInfo) {
        // Holds the scene id, prefix and region read when the captcha page loads; each later fetch
        // replaces it.
        this.serverInfo = serverInfo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Switches between password and code entry for the same account type, clearing et_pwd
        // because its content changes meaning; server info is fetched again whenever the switch
        // moves into code mode.
        if (id == R.id.tv_use_verify_code) {
            mobile = et_phone.getText().toString().trim();
            et_pwd.setText("");
            if (loginMethod == -99986) {      //账号密码登录-》短信验证码登录
                presenter.getServerInfo();
                switchVerifyUI(-99990);
            } else if (loginMethod == -99990) {  //短信验证码登录->账号密码登录
                switchVerifyUI(-99986);
            } else if (loginMethod == -99987) {     //邮箱验证码登录->邮箱密码登录
                switchVerifyUI(-99989);
            } else if (loginMethod == -99989) {     //邮箱密码登录-》邮箱验证码登录
                presenter.getServerInfo();
                switchVerifyUI(-99987);
            }
        } else if (id == R.id.tv_useaccount) {
            // Tablets open the account login screen with the hold animation and phones with slide
            // animations.
            if (ScreenUtils.getInstance().isPad(this)) {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, AccountLoginActivity.class, -1, null, true, R.anim.activity_xhold, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, AccountLoginActivity.class, -1, null, true, R.anim.anim_right_in, R.anim.anim_right_out);
            }
        } else if (id == R.id.cl_close) {
            // A tablet with login_process 9999 closes with the hold animation and every other case
            // slides out; onKeyDown applies the same rule to the back key.
            if (ScreenUtils.getInstance().isPad(this) && VariableConfig.login_process == 9999) {
                PublicPracticalMethodFromJAVA.getInstance().activityFinish(VerifyActivity.this, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().activityFinish(VerifyActivity.this, R.anim.anim_right_out);
            }
        } else if (id == R.id.cl_phone_country_code) {
            selectCountryCode();
        } else if (id == R.id.iv_pwd_status) {
            // Flips the field between masked and clear text and swaps the eye icon, keeping
            // pwdIsVisible in step with both.
            if (pwdIsVisible) {
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_pwd_status.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pwdlogin_invisible));
                pwdIsVisible = false;
            } else {
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_pwd_status.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pwdlogin_visible));
                pwdIsVisible = true;
            }
        } else if (id == R.id.tv_confirm) {
            // Taps on confirm that come too soon after the previous one are dropped, keyed by the
            // button id.
            if (FastDoubleClickUtils.isFastDoubleClick(R.id.tv_confirm)) {
                return;
            }
            // The reset flow sets the global login_process to 9999 and checks the code against the
            // typed account and localecode; the other flows verify against stored data using mode
            // and type.
            if (isResetPwd) {
                mobile = et_phone.getText().toString().trim();
                pwd = et_pwd.getText().toString().trim();
                VariableConfig.login_process = 9999;
                presenter.verificationCodeCheckReset(localecode, mobile, this.type, pwd);
            } else {
                // mobile is read from preferences rather than from the field, which may hold the
                // masked text from StringUtils.hideEmail.
                mobile = AppPrefsUtil.getUserMobile();
                pwd = et_pwd.getText().toString().trim();
                if (isUnBind) {//解绑手机
                    presenter.unbindMobileOrEmail(pwd, this.mode, type);
                } else {//验证验证码并更新到数据库
                    presenter.verificationCodeCheck(this.mode, type, pwd);
                }
            }
        } else if (id == R.id.tv_send_verify_code) {
            // Input checks apply only in the reset flow: with type 2, an empty or malformed
            // address shows a toast and stops before the captcha; with type 1, an empty number
            // does the same and an empty localecode opens the country picker.
            String acconut = et_phone.getText().toString().trim();
            if (isResetPwd) {
                if (type == 2) {
                    if (TextUtils.isEmpty(acconut)) {
                        ToastUtils.showShortToast(getResources().getString(R.string.email_not_empty));
                        return;
                    } else if (!StringUtils.isEmail(acconut)) {
                        ToastUtils.showShortToast(getResources().getString(R.string.login_email_format_error));
                        return;
                    }
                } else if (type == 1) {
                    if (TextUtils.isEmpty(acconut)) {
                        ToastUtils.showShortToast(getResources().getString(R.string.use_phone_not_empty));
                        return;
                    }
                    if (TextUtils.isEmpty(localecode)) {
                        countryCodeEmpty();
                        return;
                    }
                }
            }
            // While the countdown runs canSendCode is false and taps are ignored without feedback.
            if (canSendCode) {
                // A null localecode falls back to the stored locale code; an empty string is kept
                // as it is.
                if (localecode == null) {
                    localecode = AppPrefsUtil.getUserLocaleCode();
                }
                // Without server info the captcha cannot be set up, so this tap only starts a
                // fetch and the user has to tap again once serverInfo has arrived.
                if (serverInfo == null) {
                    presenter.getServerInfo();
                    return;
                }
                if (et_phone.isEnabled()) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(MKResHostWrap.getVerifyUrl());
                    // Links are loaded inside the same WebView, and onPageFinished runs for each
                    // page that finishes, calling the captcha script with the JSON below every
                    // time.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            JsonObject jsonObject = new JsonObject();
                            // Phone accounts carry the country code with a dash, for example
                            // localecode "44" and input "5550100" give "44-5550100"; emails go
                            // through unchanged. acconut is the text captured when the button was
                            // tapped, so later edits do not change it.
                            jsonObject.addProperty("account", type == 1 ? localecode + "-" + acconut : acconut);
                            jsonObject.addProperty("type", type);
                            jsonObject.addProperty("SceneId", serverInfo.getSceneId());
                            jsonObject.addProperty("prefix", serverInfo.getPrefix());
                            jsonObject.addProperty("region", serverInfo.getRegion());
                            jsonObject.addProperty("lang", MultiLanguageUtil.getInstance().getHttpLanguage(VerifyActivity.this));
                            // JsonObject's toString produces JSON text, so the script receives an
                            // object literal as its argument.
                            String jsStr = "showSildeCaptcha(" + jsonObject + ")";
                            webView.evaluateJavascript(jsStr, null);
                        }
                    });
                } else {
                    presenter.smsLogin(type);
                }
            }
        }
    }

    /**
     * Opens the country picker with the current name and code; the choice comes back as an
     * event_country_area event handled in handleEvent.
     */
    private void selectCountryCode() {
        if (FastDoubleClickUtils.isFastDoubleClick(R.id.cl_phone_country_code)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("localename", localename);
        bundle.putString("localecode", localecode);
        if (ScreenUtils.getInstance().isPad(this)) {
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, CountryAreaActivity.class, -1, bundle, false, R.anim.activity_xhold, R.anim.activity_xhold);
        } else {
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, CountryAreaActivity.class, -1, bundle, false, R.anim.anim_right_in, R.anim.anim_right_out);
        }
    }

    /**
     * Hides any visible captcha before prompting, so the picker is not opened behind the WebView.
     */
    private void countryCodeEmpty() {
        webView.setVisibility(View.GONE);
        ToastUtils.showShortToast(R.string.mk_country_code_empty);
        selectCountryCode();
    }

    /**
     * Country events are ignored when login_process is 9998 or 9997, matching the locked picker in
     * that layout; the countdown event payload must be a Long, and -1 maps to 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    public void handleEvent(MessageEvent event) {
        if (VariableConfig.login_process != 9998 && VariableConfig.login_process != 9997) {
            if ("event_country_area".equals(event.messageType)) {// 国家地区信息
                Bundle dataBundle = (Bundle) event.message;
                if (!StringUtils.isBlank(dataBundle)) {
                    locale = dataBundle.getString("locale");
                    localename = dataBundle.getString("localename");
                    localecode = dataBundle.getString("localecode");
                    tv_phonecountrycode.setText("+" + localecode);
                }
            }
        }
        if ("event_verify_code_countdown" == event.messageType) {
            if ((long) event.message != -1L) {
                sms_countdown = (long) event.message;
            } else {
                sms_countdown = 0;
            }
        }

    }

    @Override
    public void passwordLoginCallback(LoginEntity entity, String msg) {
        // On success with a token, the credentials and login method -99986 are stored and an
        // identity change is requested, whose result arrives in onChangeIdentity; a non-null
        // entity without a token does nothing. A null entity shows the message, stops the loading
        // animation and outlines the password box in red.
        if (entity != null) {//登录成功
            if (entity.getToken() != null) {
                AppPrefsUtil.setUserToken(entity.getToken());
                AppPrefsUtil.setUserMobile(mobile);
                AppPrefsUtil.setUserPwd(pwd);
                AppPrefsUtil.setUserLoginMethod(-99986);
                presenter.changeIdentity("8");
            }
        } else {
            onFailedMsg(msg);
            presenter.loginAnimation(iv_loading, tv_confirm, false);
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(this, cl_pwd, ScreenUtils.getInstance().dp2px(this, 12),1,"#E55E67", VariableConfig.color_transparent_bg);
        }
    }

    @Override
    public void onVerifySuccess() {
        // The same trimmed field goes out as both oldpwd and verificationcode, since it holds a
        // password or a code depending on mode.
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("mode", mode);
        dataBundle.putString("locale", locale);
        dataBundle.putString("localename", localename);
        dataBundle.putString("mobile", mobile);
        dataBundle.putString("localecode", localecode);
        dataBundle.putString("oldpwd", et_pwd.getText().toString().trim());
        dataBundle.putInt("type", type);
        dataBundle.putString("verificationcode", et_pwd.getText().toString().trim());
        // Reset is checked first and returns, so a reset never reaches the update or
        // change-account branches; in the unbind flow no screen opens here.
        if(isResetPwd) {
            if (ScreenUtils.getInstance().isPad(this)) {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, SetNewPasswordActivity.class, -1, dataBundle, false, R.anim.activity_xhold, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, SetNewPasswordActivity.class, -1, dataBundle, false, R.anim.anim_right_in, R.anim.anim_right_out);
            }
            return;
        }
        if (isUpdatePwd) {
            // Password updates set the global login_process to 9997 before moving on to the
            // new-password screen.
            VariableConfig.login_process = 9997;
            //修改密码
            if (ScreenUtils.getInstance().isPad(this)) {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, SetNewPasswordActivity.class, -1, dataBundle, false, R.anim.activity_xhold, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, SetNewPasswordActivity.class, -1, dataBundle, false, R.anim.anim_right_in, R.anim.anim_right_out);
            }
        } else if (!isUnBind) {
            if (ScreenUtils.getInstance().isPad(this)) {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, ChangeMobileActivity.class, -1, dataBundle, false, R.anim.activity_xhold, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, ChangeMobileActivity.class, -1, dataBundle, false, R.anim.anim_right_in, R.anim.anim_right_out);
            }
        }
    }

    @Override
    public void onChangeIdentity(UserIdentityEntity entity) {
        // The loading animation stops whatever the result; a null entity leaves the user on this
        // screen without a message.
        presenter.loginAnimation(iv_loading, tv_confirm, false);
        if (entity != null) {
            AppPrefsUtil.setUserToken(entity.getToken());
            AppPrefsUtil.setUserLocale(locale);
            AppPrefsUtil.setUserLocaleCode(localecode);
            AppPrefsUtil.setUserLocaleName(localename);
            AppPrefsUtil.setUserMobile(mobile);
            AppPrefsUtil.setUserLoginMethod(-99986);
            if (StringUtils.isBlank(entity.getCurrent_identity())) {
                AppPrefsUtil.setUserIdentity("");
                AppPrefsUtil.setUserIdentity("");
            } else {
                AppPrefsUtil.setUserIdentity(entity.getCurrent_identity());
                AppPrefsUtil.setUserIdentity(entity.getCurrent_identity());
            }
            List<Integer> list = entity.getIdentitys();
            // Zero or one identity goes straight to the main menu in a cleared task; two or more
            // open the identity chooser with the current identity passed along.
            if (list.size() == 1 || list.size() == 0) {
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, MainMenuActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, null, true, R.anim.activity_xhold, R.anim.activity_xhold);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("change_user_identity", true);
                bundle.putString("current_identity", entity.getCurrent_identity());
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, ChooseIdentityActivity.class, -1, bundle, false, R.anim.anim_right_in, R.anim.activity_xhold);
            }
        }
    }

    @Override
    public void jsResults(int ret, int verify) {
        // ret 0 only hides the captcha; ret 1 with verify 1 hides it and sends the code; any other
        // pair leaves the WebView visible and sends nothing.
        if (ret == 0) {
            PublicPracticalMethodFromJAVA.getInstance().runHandlerFun(handler, WHATCODE_REMOVEVIEW, 100);
        } else if (ret == 1 && verify == 1) {
            PublicPracticalMethodFromJAVA.getInstance().runHandlerFun(handler, WHATCODE_REMOVEVIEW, 100);
            if (isResetPwd) {
                // The reset flow sends to the typed account, while other flows send to the stored
                // mobile or email, which the field may show masked.
                presenter.sms(et_phone.getText().toString().trim(), localecode, type);
            } else {
                presenter.sms(type == 1 ? AppPrefsUtil.getUserMobile() : AppPrefsUtil.getUserEmail(), localecode, type);
            }
        }
    }

    @Override
    public void onSmsSuccess() {
        // Posting through a view runs the body on the UI thread, where the CountDownTimer is
        // created and the views are updated.
        tv_useverificationcode.post(() -> {
            // Counts down 60000 ms in 1000 ms ticks; integer division truncates, so 59999 ms
            // remaining shows 59.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    canSendCode = false;
                    String shortTips = String.format(getResources().getString(R.string.vcodeinput_resend), "" + millisUntilFinished / 1000);
                    sendCode.setText(shortTips);
                }

                @Override
                public void onFinish() {
                    canSendCode = true;
                    sendCode.setText(getResources().getString(R.string.login_confirm_ps));
                }
            }.start();
            if(type == 2){
                ToastUtils.showShortToast(String.format(getResources().getString(R.string.login_email_alreadysent),et_phone.getText().toString().trim()));
            }
            // Refreshes mobile and pwd for the later confirm and verify callbacks.
            mobile = AppPrefsUtil.getUserMobile();
            pwd = et_pwd.getText().toString().trim();
            if(isResetPwd){
                return;
            }
        });
    }

    @Override
    public void onUnbindSuccess() {
        // Other subscribers are notified through event_change_identity before the settings screen
        // opens.
        EventBus.getDefault().post(new MessageEvent("event_change_identity"));
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(VerifyActivity.this, PersonalSettingsActivity.class, -1, null, true, R.anim.activity_xhold, R.anim.activity_xhold);

    }

    @Override
    public void onFailedMsg(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case WHATCODE_REMOVEVIEW:
                // Runs once a captcha result has posted WHATCODE_REMOVEVIEW; other message codes
                // are ignored.
                webView.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(countDownTimer != null){
            // onFinish restores canSendCode and the button text, and cancel stops further ticks.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the same animation rule as the close button; the method
        // returns false for every key, so no key event is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //回退
            if (ScreenUtils.getInstance().isPad(this) && VariableConfig.login_process == 9999) {
                PublicPracticalMethodFromJAVA.getInstance().activityFinish(VerifyActivity.this, R.anim.activity_xhold);
            } else {
                PublicPracticalMethodFromJAVA.getInstance().activityFinish(VerifyActivity.this, R.anim.anim_right_out);
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden or shown depending on the touch and the
        // focused view; the event is always passed on so views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtil.getInstance().isShouldHideKeyboard(v, ev)) {
                KeyBoardUtil.getInstance().hideKeyBoard(this, et_phone);
            } else {
                KeyBoardUtil.getInstance().showKeyBoard(this, et_phone);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /********************屏幕适配start***********************/

    /**
     * 若该页面使用独立适配方案，isBaseOnWidth 的值与 getSizeInDp 的值就会列入考虑，如果全部页面使用统一方案，这里的设置无效。
     *
     * @return true 基于宽度适配，false 基于高度适配
     */
    @Override
    public boolean isBaseOnWidth() {
        //false 基于高度适配，true 基于宽度适配
        return !ScreenUtils.getInstance().isPad(this);
    }

    /**
     * 屏幕适配模式中哪个方向作为基准，根据设计图的设计尺寸做填写，单位dp。
     *
     * @return If your designed size is 360rp * 640dp, please input "360".
     */
    @Override
    public float getSizeInDp() {
        // Tablets scale against a 768 dp height and phones against a 375 dp width, as
        // isBaseOnWidth chooses.
        return ScreenUtils.getInstance().isPad(this) ? 768 : 375;
    }

    /********************屏幕适配end***********************/


    private void switchVerifyUI(int method) {
        // Stores the method and sets mode; a value outside the four known methods changes only
        // loginMethod and leaves mode and the layout as they were.
        loginMethod = method;
        //设置相关点击切换
        if (method == -99990 || method == -99987) {
            sendCode.setVisibility(View.VISIBLE);
            indicateV.setVisibility(View.VISIBLE);
            iv_pwd_status.setVisibility(View.GONE);
            tv_useverificationcode.setText(getResources().getText(R.string.login_usepwd));
            et_pwd.setHint(getResources().getString(R.string.vcodeinput_title));
            tv_title2.setText(getString(R.string.check_tips));
            mode = 1;
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else if (method == -99986 || method == -99989) {
            sendCode.setVisibility(View.GONE);
            indicateV.setVisibility(View.GONE);
            iv_pwd_status.setVisibility(View.VISIBLE);
            tv_useverificationcode.setText(getResources().getText(R.string.pwdlogin_useverificationcode));
            et_pwd.setHint(getResources().getString(R.string.tkmk_pwdlogin_et_pwd_hint));
            tv_title2.setText(getString(R.string.pwdlogin_title2_verify));
            mode = 2;
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Phone methods show the country picker and a phone hint, while email methods hide it; for
        // example -99990 ends up as code entry with the picker visible.
        if (method == -99990 || method == -99986) {// 手机登录
            cl_phonecountrycode.setVisibility(View.VISIBLE);
            et_phone.setHint(R.string.login_et_phone_hint);
        } else if (method == -99987 || method == -99989) {// 邮箱登录
            cl_phonecountrycode.setVisibility(View.GONE);
            et_phone.setHint(R.string.login_email_input);
        }
    }
}
