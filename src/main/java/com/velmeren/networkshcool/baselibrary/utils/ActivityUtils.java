/*
 * Holds one Activity reference in a lazily created process-wide singleton, so code without a
 * context can read whichever activity was last stored through setActivity.
 */
package com.velmeren.networkshcool.baselibrary.utils;

import android.app.Activity;

import java.util.Objects;

public class ActivityUtils {

    private volatile static ActivityUtils mInstance;

    private Activity activity;

    private ActivityUtils(){
        // Refuses a second construction, for example by reflection, once the static instance is
        // set.
        if (!Objects.isNull(mInstance)){
            throw new RuntimeException("instance is exist");
        }
    }

    public static ActivityUtils getInstance(){
        if (Objects.isNull(mInstance)){
            synchronized (ActivityUtils.class){
                if (Objects.isNull(mInstance)){
                    mInstance = new ActivityUtils();
                }
            }
        }
        return mInstance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
