/*
 * Shows an about screen with the app version, three agreement links, an optional footer with a
 * registration link, and an update check. initUiView binds views and registers on the EventBus,
 * initData builds both presenters, writes the version text and requests update info, and
 * initListener wires the clicks. onUpdateInfo stores the result and sets is_update, which a tap on
 * the version row reads before starting a download through a lazily created UpdateAppUtils.
 * onDestroy releases that helper and unregisters from the bus.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.TKExtManage;
import com.velmeren.networkshcool.baselibrary.base.BaseActivity;
import com.velmeren.networkshcool.baselibrary.common.VariableConfig;
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent;
import com.velmeren.networkshcool.baselibrary.entity.UpdateInfo;
import com.velmeren.networkshcool.baselibrary.presenters.PersonalSettingsPresenter;
import com.velmeren.networkshcool.baselibrary.presenters.UpdatePresenter;
import com.velmeren.networkshcool.baselibrary.utils.AppUtils;
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.utils.UpdateAppUtils;
import com.velmeren.networkshcool.baselibrary.views.PersonalSettingsView;
import com.velmeren.networkshcool.baselibrary.views.UpdateView;
import com.velmeren.networkshcool.baselibrary.weiget.SlideButton;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描   述：关于我们
 */
public class AboutUsActivity extends BaseActivity implements PersonalSettingsView, View.OnClickListener, SlideButton.SlideButtonOnCheckedListener,
        PermissionsActivity.PermissionsListener, CustomAdapt, UpdateView {

    private ImageView iv_close;
    private ConstraintLayout cl_useragreement, cl_userprivacypolicy, cl_children_privacy_protocol_cl;
    private ConstraintLayout cl_version;
    private TextView tv_version_des;
    private TextView tv_versionpromp;
    private TextView tv_version;
    private LinearLayout cl_bottom;
    private TextView icp_num;
    private TextView copy_right;


    /**
     * Passed as the "url" extra to BrowserActivity when the footer's bei_an_ll row is tapped.
     */
    private String icp_url = "https://beian.miit.gov.cn/";

    @Override
    protected void onBeforeSetContentLayout() {
        ScreenUtils.getInstance().setOrientation(this);
        // Makes the status bar transparent with a white color resource; the two boolean flags go
        // to the utility as given.
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    private PersonalSettingsPresenter presenter;
    private UpdatePresenter updatePresenter;
    /**
     * is_update and updateInfo are written only by onUpdateInfo and read only by the version-row
     * click; starting at false and null means a tap before any result does nothing.
     */
    private boolean is_update = false;
    private UpdateInfo updateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUiView() {
        // The isRegistered guard prevents a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        iv_close = findViewById(R.id.iv_close);
        cl_useragreement = findViewById(R.id.cl_useragreement);
        cl_userprivacypolicy = findViewById(R.id.cl_userprivacypolicy);
        cl_children_privacy_protocol_cl = findViewById(R.id.cl_children_privacy_protocol_cl);

        tv_version = findViewById(R.id.tv_version);
        cl_version = findViewById(R.id.cl_version);
        tv_versionpromp = findViewById(R.id.tv_versionpromp);
        tv_version_des = findViewById(R.id.tv_version_des);
        cl_bottom = findViewById(R.id.cl_bottom);
        icp_num = findViewById(R.id.icp_num);
        copy_right = findViewById(R.id.copy_right);
        // Hands BrowserActivity the page URL plus an isUrlTitle flag set to true.
        findViewById(R.id.bei_an_ll).setOnClickListener(view -> {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", icp_url);
            intent.putExtra("isUrlTitle", true);
            startActivity(intent);
        });
        if ("menke".equals(TKExtManage.getInstance().getUserAgreementCompany())) {
            cl_bottom.setVisibility(View.VISIBLE);
        } else if ("17talki".equals(TKExtManage.getInstance().getUserAgreementCompany())) {
            cl_bottom.setVisibility(View.VISIBLE);
            copy_right.setText("示例企业");
            icp_num.setText("辽ICP备20005628号-2A >");
        } else {
            cl_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Both presenters get this activity as context and as their view callback; updatePresenter
        // answers through onUpdateInfo.
        presenter = new PersonalSettingsPresenter(this, this);
        updatePresenter = new UpdatePresenter(this, this);

        // Chinese locales join the label and version name directly, and others insert a space; a
        // label "Version" and name "2.1.0" give "Version 2.1.0".
        if (MultiLanguageUtil.getInstance().isLanguageChinese(this)) {
            tv_version_des.setText(getString(R.string.personalsettings_version) + AppUtils.getAppVersionName(this));
        } else {
            tv_version_des.setText(getString(R.string.personalsettings_version) + " " + AppUtils.getAppVersionName(this));
        }
        // The answer arrives in onUpdateInfo, which copes with being called off the main thread.
        updatePresenter.getUpdateInfo();

    }

    @Override
    protected void initListener() {
        iv_close.setOnClickListener(this);
        cl_useragreement.setOnClickListener(this);
        cl_userprivacypolicy.setOnClickListener(this);
        cl_children_privacy_protocol_cl.setOnClickListener(this);
        // When isGoogle is true the version row is hidden and gets no listener, so the update
        // branch in onClick cannot be reached through it.
        if (TKExtManage.getInstance().isGoogle()) {
            cl_version.setVisibility(View.GONE);
        } else {
            cl_version.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the three agreement rows open AgreementActivity with createBundle
        // codes 100, 101 and 102 and the same enter and hold animations.
        int i = v.getId();
        if (i == R.id.iv_close) {
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(AboutUsActivity.this, R.anim.anim_right_out);

        } else if (i == R.id.cl_useragreement) {
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(AboutUsActivity.this, AgreementActivity.class, -1, AgreementActivity.createBundle(100),
                    false, R.anim.anim_right_in, R.anim.activity_xhold);


        } else if (i == R.id.cl_userprivacypolicy) {
            PublicPracticalMethodFromJAVA.getInstance()
                    .intentToJump(AboutUsActivity.this, AgreementActivity.class, -1, AgreementActivity.createBundle(101), false,
                            R.anim.anim_right_in, R.anim.activity_xhold);

        } else if (i == R.id.cl_children_privacy_protocol_cl) {
            //儿童版协议
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(AboutUsActivity.this, AgreementActivity.class, -1, AgreementActivity.createBundle(102),
                    false, R.anim.anim_right_in, R.anim.activity_xhold);
        } else if (i == R.id.cl_version) {
            //检查更新
            if (is_update) {
                // Repeats the isGoogle check from initListener, so a download starts only when an
                // update was reported and the build is not a Google one.
                if (!TKExtManage.getInstance().isGoogle()) {
                    // The helper is created on the first tap and reused afterwards; onDestroy
                    // releases it.
                    if (updateAppUtils == null) {
                        updateAppUtils = new UpdateAppUtils(AboutUsActivity.this);
                    }
                    updateAppUtils.startDownload(updateInfo);
                }

            }
        }
    }

    @Override
    public void onCheckedChangeListener(boolean checked) {
        presenter.eyeProtectionOperating(checked);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same slide-out as the close icon; returning false reports
        // the event as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(AboutUsActivity.this, R.anim.anim_right_out);

        }
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        // 返回true，基于宽度进行适配，即将UI设计图的宽度分成xxpt；
        // 返回false，基于高度进行适配，即将UI设计图的高度分成xxpt；
        // Phones adapt on width and tablets adapt on height.
        return !ScreenUtils.getInstance().isPad(this);
    }

    /**
     * Pairs with isBaseOnWidth: tablets scale to a 768 design height, phones to a 375 design
     * width.
     */
    @Override
    public float getSizeInDp() {
        // 返回设计图的总宽度或高度：平板768，手机375
        return ScreenUtils.getInstance().isPad(this) ? 768 : 375;
    }

    /**
     * 处理事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleEvent(MessageEvent event) {
        // 身份转换
        if (TextUtils.equals(event.messageType, "event_change_identity")) {
            // 个人中心信息需要更新
            VariableConfig.checkIdentityFlag = false;
            // Clears checkIdentityFlag before refetching user info; POSTING mode runs this on
            // whatever thread posted the event.
            presenter.getUserInfo();

        }

    }

    @Override
    public void onUpdateInfo(UpdateInfo updateInfo) {
        // Re-posts itself to the UI thread when called elsewhere, since it updates
        // tv_versionpromp; the re-posted call then passes this check.
        if (!Looper.getMainLooper().isCurrentThread()) {
            runOnUiThread(() -> onUpdateInfo(updateInfo));
            return;
        }
        // Null means no update: the default prompt is shown and is_update cleared, while any
        // earlier updateInfo stays stored but is ignored because the flag is false.
        if (updateInfo == null) {
            tv_versionpromp.setText(R.string.personalsettings_versionpromp);
            is_update = false;
            return;
        }
        this.updateInfo = updateInfo;
        tv_versionpromp.setText(R.string.personalsettings_versionpromp_canbeupdated);
        is_update = true;
    }

    private UpdateAppUtils updateAppUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only if the version row was tapped with an update available, hence the
        // null check.
        if (updateAppUtils != null) {
            updateAppUtils.onDestroy();
        }
        // Mirrors the guarded registration in initUiView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
