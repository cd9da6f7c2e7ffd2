package com.rennelix.tools;

/**
 * Branding of the live room that the hosting app sets at start-up.
 */
public class FunctionSetManage {

    private static final FunctionSetManage INSTANCE = new FunctionSetManage();
    private int appName;
    private int appLogo;
    private boolean openUmengShare;

    public static FunctionSetManage getInstance() {
        return INSTANCE;
    }

    public void setAppName(int appName) {
        this.appName = appName;
    }

    /** The hosting app's name (a string resource), else the app's own. */
    public int getAppName() {
        return appName != 0 ? appName : com.TKLiveUISDK.R.string.app_name;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }

    /** Whether the hosting app shares the room through the share SDK; no start-up turns it on. */
    public boolean isOpenUmengShare() {
        return openUmengShare;
    }
}
