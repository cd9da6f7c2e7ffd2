package com.zalnotra.tools;

import java.util.Locale;

/**
 * Switches of the classroom module that the hosting app sets at start-up.
 */
public class FunctionSetManage {

    private String carshEnterprise = "";
    private int appName;
    private int appLogo;
    private int loaddingGifImgSrc;
    private boolean showChatReport;
    private boolean hidePermissionDialog;
    private boolean replayBackgroundPlay;
    private float maxVolume = 1f;
    private Locale locale = Locale.getDefault();

    private FunctionSetManage() {
    }

    public static FunctionSetManage getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final FunctionSetManage INSTANCE = new FunctionSetManage();
    }

    /** The crash-report name; also the folder that saved pictures go to. */
    public String getCarshEnterprise() {
        return carshEnterprise;
    }

    public void setCarshEnterprise(String carshEnterprise) {
        this.carshEnterprise = carshEnterprise;
    }

    public int getAppName() {
        return appName;
    }

    public void setAppName(int appName) {
        this.appName = appName;
    }

    public int getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }

    public int getLoaddingGifImgSrc() {
        return loaddingGifImgSrc;
    }

    public void setLoaddingGifImgSrc(int loaddingGifImgSrc) {
        this.loaddingGifImgSrc = loaddingGifImgSrc;
    }

    public boolean isShowChatReport() {
        return showChatReport;
    }

    public void setShowChatReport(boolean showChatReport) {
        this.showChatReport = showChatReport;
    }

    public boolean isHidePermissionDialog() {
        return hidePermissionDialog;
    }

    public boolean isReplayBackgroundPlay() {
        return replayBackgroundPlay;
    }

    /** Share of the device's maximum volume that the classroom starts at. */
    public float getMaxVolume() {
        return maxVolume;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
