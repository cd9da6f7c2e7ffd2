// STAND-IN for the share SDK's entry point (the SDK is not served here). The app shares through
// the system's send intents (TKShareHelper), so no SDK share is ever pending and an activity result
// has nothing to deliver.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
