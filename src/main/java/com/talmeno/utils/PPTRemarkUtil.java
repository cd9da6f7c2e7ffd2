package com.talmeno.utils;

import android.app.Activity;

/**
 * The courseware's remarks of the classroom screen: it keeps the screen that shows them and the
 * listener told when they change.
 */
public class PPTRemarkUtil {

    private static final PPTRemarkUtil INSTANCE = new PPTRemarkUtil();

    private Activity activity;
    private ChangePPtRemarkIF changePPtRemarkIF;

    public static PPTRemarkUtil getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setChangePPtRemarkIF(ChangePPtRemarkIF changePPtRemarkIF) {
        this.changePPtRemarkIF = changePPtRemarkIF;
    }

    /** The screen that hears the remarks' changes. */
    public interface ChangePPtRemarkIF {
    }
}
