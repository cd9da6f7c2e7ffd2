package com.rennelix.tools;

import android.app.Activity;
import android.os.Build;

import com.zalnotra.tools.NotchUtils;

/**
 * The live room's notch checks: the classroom's {@link NotchUtils}, whose hasNotchInScreen picks
 * the check of the device's maker; each vendor's check here answers for its maker only.
 */
public class FullScreenTools extends NotchUtils {

    public static boolean hasNotchInOppo(Activity activity) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) && hasNotchInScreen(activity);
    }

    public static boolean hasNotchInScreenAtVoio(Activity activity) {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) && hasNotchInScreen(activity);
    }

    public static boolean hasNotchForXiaoMi(Activity activity) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && hasNotchInScreen(activity);
    }
}
