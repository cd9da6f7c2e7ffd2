package com.velmeren.networkshcool.baselibrary;

import android.content.Context;

/**
 * Product settings of the build flavour, copied in by the application at start-up.
 */
public class TKExtManage {

    private String companyId = "";
    private String companyDomain = "";
    private String homeExtUrl = "";
    private boolean showEmailVerify;
    private boolean showQRCodeNotify;
    private boolean showAi;
    private String userAgreementCompany = "";
    private String userAgreementCustomExt = "";
    private boolean google;

    private TKExtManage() {
    }

    public static TKExtManage getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final TKExtManage INSTANCE = new TKExtManage();
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyDomain() {
        return companyDomain;
    }

    public void setCompanyDomain(String companyDomain) {
        this.companyDomain = companyDomain;
    }

    public String getHomeExtUrl() {
        return homeExtUrl;
    }

    public void setHomeExtUrl(String homeExtUrl) {
        this.homeExtUrl = homeExtUrl;
    }

    public boolean isShowEmailVerify() {
        return showEmailVerify;
    }

    public void setShowEmailVerify(boolean showEmailVerify) {
        this.showEmailVerify = showEmailVerify;
    }

    public boolean isShowQRCodeNotify() {
        return showQRCodeNotify;
    }

    public void setShowQRCodeNotify(boolean showQRCodeNotify) {
        this.showQRCodeNotify = showQRCodeNotify;
    }

    public boolean isShowAi() {
        return showAi;
    }

    public void setShowAi(boolean showAi) {
        this.showAi = showAi;
    }

    public String getUserAgreementCompany() {
        return userAgreementCompany;
    }

    public void setUserAgreementCompany(String userAgreementCompany) {
        this.userAgreementCompany = userAgreementCompany;
    }

    public String getUserAgreementCustomExt() {
        return userAgreementCustomExt;
    }

    public void setUserAgreementCustomExt(String userAgreementCustomExt) {
        this.userAgreementCustomExt = userAgreementCustomExt;
    }

    public boolean isGoogle() {
        return google;
    }

    public void setGoogle(boolean google) {
        this.google = google;
    }

    /** The app's name as a string resource of this build. */
    public int getAppNameRes(Context context) {
        return R.string.app_name;
    }

    /** The app's logo as a drawable resource of this build. */
    public int getAppLogoRes(Context context) {
        return R.drawable.app_logo;
    }
}
