package com.velmeren.networkshcool.baselibrary.utils;

import android.content.Context;

import com.velmeren.networkshcool.baselibrary.R;

import java.util.regex.Pattern;

/**
 * Text checks and masks for accounts.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** True for null and for an object whose text is empty or only blanks. */
    public static boolean isBlank(Object o) {
        return o == null || o.toString().trim().isEmpty();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** 13812345678 becomes 138****5678; shorter numbers are returned as they are. */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        int end = phone.length() - 4;
        return phone.substring(0, 3) + "****" + phone.substring(end);
    }

    /** abcdef@mail.com becomes ab****@mail.com; text without "@" goes to hidePhone. */
    public static String hideEmail(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        if (at < 0) {
            return hidePhone(email);
        }
        String name = email.substring(0, at);
        String shown = name.length() <= 2 ? name.substring(0, Math.min(1, name.length())) : name.substring(0, 2);
        return shown + "****" + email.substring(at);
    }

    /**
     * The purpose that the verification message names, from VariableConfig.CODE_TYPE: 114 change
     * account, 115 unbind, 116 reset password, anything else login.
     */
    public static String getEmailDes(Context context, int codeType) {
        switch (codeType) {
            case 114:
                return context.getString(R.string.string_utils_code_change);
            case 115:
                return context.getString(R.string.string_utils_code_unbind);
            case 116:
                return context.getString(R.string.string_utils_code_reset);
            default:
                return context.getString(R.string.string_utils_code_login);
        }
    }
}
