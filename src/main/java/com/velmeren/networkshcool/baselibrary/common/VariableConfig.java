package com.velmeren.networkshcool.baselibrary.common;

import com.velmeren.networkshcool.baselibrary.TKBaseApplication;
import com.velmeren.networkshcool.baselibrary.utils.AppUtils;

/**
 * App-wide mutable settings shared by the screens: login state, the code type of the next SMS or
 * e-mail code, the default country and the colours of buttons and input boxes.
 */
public class VariableConfig {

    /** 9997/9998 while logging in, 9999 after the token was rejected. */
    public static int login_process = 0;
    /** Keyword of the next verification code: 114 change, 115 unbind, 116 reset password. */
    public static int CODE_TYPE = 0;
    /** Set while the identity is being checked; the company list is not fetched then. */
    public static boolean checkIdentityFlag = false;

    public static String default_locale = "CN";
    public static String default_localecode = "86";
    public static String default_localename = "China";

    public static String color_button_selected = "#0F77F0";
    public static String color_button_unselected = "#800F77F0";
    public static String color_inputbox_focus_bg = "#0F77F0";
    public static String color_inputbox_unfocus_bg = "#E5E5E5";
    public static String color_transparent_bg = "#00000000";
    public static String color_text_selected = "#0F77F0";
    public static String color_primary_10 = "#1A0F77F0";
    public static String color_networkshcool_0f0F77F0 = "#0F0F77F0";

    public static String versionUpdateUrl = MKHttpConfigs.API_RELEASE_VERSION_UPDATE_URL;
    public static String versionUpdateVersion = TKBaseApplication.myApplication == null ? ""
            : AppUtils.getAppVersionName(TKBaseApplication.myApplication);
}
