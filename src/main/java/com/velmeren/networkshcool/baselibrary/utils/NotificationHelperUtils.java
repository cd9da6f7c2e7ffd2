/*
 * Posts app notifications on one high-importance channel, and reports on or opens the app's
 * notification permission. A lazily created singleton caches the NotificationManager from the
 * first context it is given. It also keeps the last NotificationCompat.Builder, which getBuilder
 * hands out. sendNotification registers the PRIMARY_CHANNEL channel on every call before posting.
 * callBack implements the receiver's ICallBack hook and cancels a notification by id through the
 * cached manager.
 */
package com.velmeren.networkshcool.baselibrary.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.velmeren.networkshcool.baselibrary.TKExtManage;
import com.velmeren.networkshcool.baselibrary.ui.receiver.NotificationBroadcastReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelperUtils implements NotificationBroadcastReceiver.ICallBack {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationHelperUtils utils;
    public static final String PRIMARY_CHANNEL = "default";
    public static final String SECONDARY_CHANNEL = "second";
    /**
     * 通知管理
     */
    private NotificationManager mManager;

    /**
     * These are names of hidden AppOpsManager members, looked up by reflection in
     * isNotificationEnabled.
     */
    private static String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Holds the builder from the latest sendNotification call. It is null until the first call and
     * is replaced on each one.
     */
    private NotificationCompat.Builder builder;

    public static NotificationHelperUtils getInstance() {
        if (utils == null) {
            synchronized (NotificationHelperUtils.class) {
                if (utils == null) {
                    utils = new NotificationHelperUtils();
                }
            }

        }
        return utils;
    }

    public NotificationManager getNotificationManager(Context context) {
        if (mManager == null) {
            synchronized (NotificationHelperUtils.class) {
                if (mManager == null) {
                    // Cached from the first caller's context and reused for all later calls,
                    // including callBack.
                    mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
            }

        }

        return mManager;
    }


    /*
     * 判断通知是否打开
     * */
    public Boolean isNotificationEnabled(Context context) {
        // Once the manager is cached, the public API answers directly; the reflective path runs
        // only before getNotificationManager has been called.
        if (mManager != null) {
            return mManager.areNotificationsEnabled();
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // For a static field, Field.get ignores its argument, so Integer.class only fills the
            // parameter. The value read is the op code passed to checkOpNoThrow.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // Any reflection failure, such as a missing method or field, is logged and falls
            // through to the public API below, which also caches the manager.
            e.printStackTrace();

        }
        return getNotificationManager(context).areNotificationsEnabled();

    }

    public void openPermission(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, PRIMARY_CHANNEL);

        // Starting from an Activity means the intent needs no FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent);
    }

    public NotificationCompat.Builder getBuilder() {
        // Returns the builder whose build() produced the most recently posted notification, or
        // null if nothing has been sent yet.
        return builder;
    }

    /**
     * 发送提醒
     *
     * @param context
     * @param activityClass 点击通知后跳转的页面
     * @param notifyId      当前消息提醒Id
     * @param title         自定义标题
     * @param content       自定义内容
     * @param isShowPercent 是否显示进度条，可作为更新进度
     */
    public void sendNotification(Context context, Class<?> activityClass, int notifyId, String title, String content, boolean isShowPercent) {
        // A fresh builder on each call means no settings carry over from an earlier notification.
        builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
        builder.setContentTitle(title);
        builder.setContentText(content);
        @DrawableRes int smallIcon = TKExtManage.getInstance().getAppLogoRes(context);
        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), TKExtManage.getInstance().getAppLogoRes(context))); //L以上通知的大图标不能设置成alpha图层，所以这里不建议使用透明图标，设置普通图标即可
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setUsesChronometer(false);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setOnlyAlertOnce(true);//传递消息的标题和内容只用来提醒，不做更新
        builder.setOngoing(false);//true:通知不可清除 false:通知可以清除
        builder.setAutoCancel(true);//true滑动或点击后消失,自动 cancal通知
        Intent resultIntent = new Intent(context, activityClass);
        // If an existing instance of the Activity is running
        // in the system, Intent.FLAG_ACTIVITY_CLEAR_TOP ensures that that instance
        // is brought to the front and all other Activities are cleared.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("key", "haha");
        resultIntent.putExtra("fromPush", "true");
        // requestCode 每次不同，避免多条通知的点击事件互相覆盖
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(resultPendingIntent);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setChannelId(NotificationHelperUtils.PRIMARY_CHANNEL);
        if (isShowPercent) {
            // This is a determinate bar with maximum 100 and current value 0, so a caller updating
            // the builder gives progress as a percentage; for example setProgress(100, 45, false)
            // shows 45%.
            builder.setProgress(100, 0, false);
        }
        Notification notification = builder.build();
        // Building before the channel exists is allowed, since only notify needs the channel.
        // Re-creating an existing channel id keeps the user's importance setting and updates the
        // name and description.
        NotificationChannel mChannel = new NotificationChannel(PRIMARY_CHANNEL,
                "Test Channel", NotificationManager.IMPORTANCE_HIGH);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setDescription(PRIMARY_CHANNEL);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//锁屏显示通知
        getNotificationManager(context).createNotificationChannel(mChannel);
        // Posting with a notifyId already in use replaces that notification, and setOnlyAlertOnce
        // keeps the replacement silent.
        getNotificationManager(context).notify(notifyId, notification);
    }

    @Override
    public void callBack(int notifyId) {
        // Uses mManager directly, so getNotificationManager must have run earlier, as it does
        // inside sendNotification.
        mManager.cancel(notifyId);
    }


}
