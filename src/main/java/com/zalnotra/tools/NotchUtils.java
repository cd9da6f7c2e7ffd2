/*
 * Detects whether the screen has a notch by matching the device manufacturer to one
 * vendor-specific probe, each of which queries a vendor-only class, system property or package
 * feature. It also reads the status bar height from the platform's dimension resources. An empty
 * or unmatched manufacturer, or any exception thrown during dispatch, yields false, so callers
 * always receive a boolean.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class NotchUtils {



    /**
     * Matching ignores case, so a manufacturer reported as "Huawei" or "XIAOMI" still reaches its
     * probe. Vendors with no branch here fall through to false.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        try {
            String manufactor = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufactor)){
                return false;
            }
            if (manufactor.equalsIgnoreCase("HUAWEI")){
                return hasNotchHw(activity);
            }
            if (manufactor.equalsIgnoreCase("xiaomi")){
                return hasNotchXiaoMi(activity);
            }
            if (manufactor.equalsIgnoreCase("oppo")){
                return hasNotchOPPO(activity);
            }
            if (manufactor.equalsIgnoreCase("vivo")){
                return hasNotchVIVO(activity);
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Looks up android.util.FtFeature by name and calls its static isFeatureSupport with the fixed
     * constant below. The class object is passed as the receiver, which static invocation ignores.
     * If the class or method is absent, the exception is logged and false is returned.
     */
    private static boolean hasNotchVIVO(Activity activity) {
        boolean ret = false;
        try {
            Class FtFeature =Class.forName("android.util.FtFeature");
            Method get=FtFeature.getMethod("isFeatureSupport", int.class);
            ret=(boolean)get.invoke(FtFeature, 0x00000020);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Needs no reflection: it asks the package manager for a vendor feature string. The activity
     * is used only to reach the package manager.
     */
    private static boolean hasNotchOPPO(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Calls the hidden SystemProperties.getInt through reflection with a default of 0. Only a
     * value of exactly 1 counts as a notch, so a missing property or any other value yields false.
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            Class TypeFaceCls = Class.forName("android.os.SystemProperties");
            Method get = TypeFaceCls.getMethod("getInt", String.class,int.class);
            int result = (int)get.invoke(TypeFaceCls, "ro.miui.notch",0);
            if(result == 1){
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断华为是否刘海屏
     */
    private static boolean hasNotchHw(Activity activity) {
        try {
            //华为刘海屏工具类
            ClassLoader cl = activity.getClassLoader();
            // Loaded through the activity's class loader. On devices without this class the load
            // throws, and the catch below turns that into false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            //获取华为判断是否是刘海屏的方法
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            //判断是否是刘海屏
            boolean result = (boolean) get.invoke(HwNotchSizeUtil);
            if (result) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The resource id is resolved by name in the "android" package at runtime. If that lookup
     * returns id 0, getDimensionPixelOffset throws Resources.NotFoundException rather than
     * returning 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        return  res.getDimensionPixelOffset(res.getIdentifier("status_bar_height", "dimen", "android"));
    }


}
