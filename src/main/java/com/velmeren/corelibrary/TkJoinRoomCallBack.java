/*
 * A single object that implements the notify and join-result interfaces of both room engines, so
 * the same instance can be registered on either engine. It keeps a weak reference to the last
 * activity passed to setActivity and at most one listener. Class dismiss, left room and join
 * complete are passed on to that listener when one is set, and the other notifications do nothing.
 * callBack maps an engine result code to a string resource or a formatted message and shows it as
 * a toast.
 */
package com.velmeren.corelibrary;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import com.rennelix.interfaces.JoinmeetingCallBack;
import com.rennelix.interfaces.MeetingNotify;
import com.zalnotra.tools.TKToast;

public class TkJoinRoomCallBack implements MeetingNotify, JoinmeetingCallBack, com.zalnotra.interfaces.MeetingNotify, com.zalnotra.interfaces.JoinmeetingCallBack {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile TkJoinRoomCallBack mInstance;
    /**
     * A weak reference lets a finished activity be collected; once it is cleared, callBack shows
     * nothing.
     */
    private WeakReference<Activity> activityRef;

    /**
     * After the first getInstance, any further construction, such as through reflection, throws,
     * so only one instance exists.
     */
    private TkJoinRoomCallBack() {
        //防止反射机制的破坏
        if(mInstance != null){
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * The first check avoids locking once the instance exists; the second check under the lock
     * stops two racing threads from both creating one.
     */
    public static TkJoinRoomCallBack getInstance() {
        if (mInstance == null) {
            synchronized (TkJoinRoomCallBack.class) {
                if (mInstance == null) {
                    mInstance = new TkJoinRoomCallBack();
                }
            }
        }
        return mInstance;
    }

    public void setActivity(Activity activity) {
        // Passing null clears the stored activity, so later result codes show no toast.
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    @Override
    public void onClassDismiss() {
        // A listener is optional, so each forward is skipped while none is set.
        if (tkJoinRoomListener != null)
            tkJoinRoomListener.onClassDismiss();
    }

    @Override
    public void onLeftRoomComplete() {
        if (tkJoinRoomListener != null)
            tkJoinRoomListener.onLeftRoomComplete();
    }

    @Override
    public void onRoomDestroy() {

    }

    @Override
    public void onWarning(int i) {

    }

    @Override
    public void joinRoomComplete() {
        if (tkJoinRoomListener != null)
            tkJoinRoomListener.joinRoomComplete();
    }

    @Override
    public void onClassBegin() {

    }

    @Override
    public void onKickOut(int i, String s) {

    }

    @Override
    public void onCameraDidOpenError() {

    }

    @Override
    public void onEnterRoomFailed(int i, String s) {

    }

    @Override
    public void onOpenEyeProtection(boolean b) {

    }

    @Override
    public void callBack(int i) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null)
            return;
        // A non-empty mess takes priority over resID; resID stays -1 when a code should show
        // nothing.
        String mess = "";
        int resID = -1;

        // Codes 0, 100, 152, 23 and 64 leave both values unset, so no toast appears; for example
        // 4012 maps to the 4008 message.
        switch (i) {
            case 0:
                break;
            case 100:
                break;
            case 152:
                break;
            case 23:
                break;
            case 63:
                resID = R.string.checkmeeting_error_63;
                break;
            case 64:
                break;
            case 101:
                resID = R.string.checkmeeting_error_5005;
                break;
            case 4008:
            case 4012:
            case 4110:
            case 1002:
                resID = R.string.checkmeeting_error_4008;
                break;
            case 4007:
                resID = R.string.checkmeeting_error_4007;

                break;
            case 3001:
                resID = R.string.checkmeeting_error_3001;
                break;
            case 3002:
                resID = R.string.checkmeeting_error_3002;
                break;
            case 3003:
                resID = R.string.checkmeeting_error_3003;
                break;
            case 3004:
                resID = R.string.checkmeeting_error_3004;
                break;
            case 4109:
                resID = R.string.checkmeeting_error_4109;
                break;
            case 4103:
                resID = R.string.checkmeeting_error_4103;
                break;
            case 4112:
                resID = R.string.checkmeeting_error_4112;
                break;
            case 4020:
                resID = R.string.checkmeeting_error_4020;
                break;
            case 4113:
                resID = R.string.checkmeeting_error_4113;
                break;

            case 1502:
                resID = R.string.checkmeeting_error_1502;
                break;
            case 4116: {
                resID = R.string.error_4116;
            }
                break;
            // These codes all show the waiting-for-network message.
            case -2:
            case 3:
            case 11:
            case 801:
            case 802:
                resID = R.string.WaitingForNetwork;
                break;
            default:
                // -1 has no case of its own, so it is handled here; any other unlisted code, for
                // example 9999, is formatted into the contact-support message.
                if (i == -1) {
                    resID = R.string.getroommessageerror;
                } else {
                    mess = activity.getString(R.string.please_contact_customer, i);
                }
        }
        if (!TextUtils.isEmpty(mess)) {
            TKToast.showToast(activity, mess);
        } else {
            // Resource ids are positive, so the -1 default means no toast.
            if (resID > 0)
                TKToast.showToast(activity, activity.getString(resID));
        }
    }

    /**
     * Only one listener is held; each set replaces the previous one, and null is accepted.
     */
    private TkJoinRoomListener tkJoinRoomListener;

    public void setTkJoinRoomListener(TkJoinRoomListener tkJoinRoomListener) {
        this.tkJoinRoomListener = tkJoinRoomListener;
    }
}
