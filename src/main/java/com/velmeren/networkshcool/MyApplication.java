/*
 * After base initialisation, turns logging on or off from the build's debug flag, labels crash
 * reporting, and copies build-time product settings into the TKExtManage singleton.
 */
package com.velmeren.networkshcool;

import com.zalnotra.tools.FunctionSetManage;
import com.velmeren.networkshcool.baselibrary.TKBaseApplication;
import com.velmeren.networkshcool.baselibrary.TKExtManage;
import com.velmeren.networkshcool.baselibrary.utils.NSLog;

public class MyApplication extends TKBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        NSLog.enableLog = BuildConfig.DEBUG;
        // The + binds tighter than ?:, so a non-debug build gets "menke" plus the version name,
        // for example "menke2.24.12".
        FunctionSetManage.getInstance().setCarshEnterprise(NSLog.enableLog ? "menkeTest" : "menke" + BuildConfig.VERSION_NAME);

        //set custom product ext info
        TKExtManage tm = TKExtManage.getInstance();
        // Every value comes from a BuildConfig constant, so it is fixed at build time.
        tm.setCompanyId(BuildConfig.company_id);
        tm.setCompanyDomain(BuildConfig.company_domain);
        tm.setHomeExtUrl(BuildConfig.home_ext_url);
        tm.setShowEmailVerify(BuildConfig.is_show_email_verify);
        tm.setShowQRCodeNotify(BuildConfig.is_show_qr_code_notify);
        tm.setShowAi(BuildConfig.is_show_ai);
        tm.setUserAgreementCompany(BuildConfig.user_agreement_company);
        tm.setUserAgreementCustomExt(BuildConfig.user_agreement_custom_ext);
        tm.setGoogle(BuildConfig.is_google_channel);
    }
}
