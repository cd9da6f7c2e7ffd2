package com.velmeren.networkshcool.baselibrary.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a notification's broadcast and hands its id to the callback, which clears it.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String NOTIFY_ID = "notifyId";

    public interface ICallBack {
        void callBack(int notifyId);
    }

    private final ICallBack callBack;

    public NotificationBroadcastReceiver(ICallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callBack.callBack(intent.getIntExtra(NOTIFY_ID, 0));
    }
}
