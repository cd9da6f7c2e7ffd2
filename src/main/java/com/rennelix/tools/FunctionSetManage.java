package com.rennelix.tools;

/**
 * Branding of the live room that the hosting app sets at start-up.
 */
public class FunctionSetManage {

    private static final FunctionSetManage INSTANCE = new FunctionSetManage();
    private int appName;
    private int appLogo;

    public static FunctionSetManage getInstance() {
        return INSTANCE;
    }

    public void setAppName(int appName) {
        this.appName = appName;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }
}
