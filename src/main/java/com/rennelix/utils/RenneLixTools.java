/*
 * Reports whether the LianMai option should show: only after class has begun, when the model
 * manager allows it, and never for patrol or playback users.
 */
package com.rennelix.utils;

import com.rennelix.room.TkLiveSession;
import com.rennelix.ui.ModelManager.RenneLixModelManager;

public class RenneLixTools {
    public static boolean isShowLianMai() {
        return TkLiveSession.isClassBegin && RenneLixModelManager.getInstance().isShowLianMai() && !TKUserUtil.mySelf_isPatrol() && !TKUserUtil.mySelf_isPlayback();
    }
}
