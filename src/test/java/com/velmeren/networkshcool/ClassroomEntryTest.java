package com.velmeren.networkshcool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.rennelix.room.TkLiveEngine;
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity;
import com.velmeren.networkshcool.baselibrary.ui.receiver.NotificationBroadcastReceiver;
import com.velmeren.networkshcool.baselibrary.utils.NotificationHelperUtils;
import com.zalnotra.room.RoomClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The checks of the classroom engines behind TKSdkApi, and the app's notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomEntryTest {

    private static HashMap<String, Object> room(String serial, int role) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serial", serial);
        params.put("userrole", role);
        return params;
    }

    @Test
    public void theEnginesCheckTheRoomAndReportWhyItDidNotOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        RoomClient client = RoomClient.getInstance();
        client.regiestInterface(null, new com.zalnotra.interfaces.JoinmeetingCallBack() {
            @Override
            public void callBack(int code) {
                codes.add(code);
            }
        });
        client.joinRoom(activity, room("", 2));
        client.joinRoom(activity, room("880501", 3));
        client.joinRoom(activity, room("880501", 2));
        client.joinRoom(activity, "https://room.example/join?serial=880501&userrole=0&nickname=Li");
        client.joinRoom(activity, "https://room.example/join?userrole=0");
        assertEquals(Arrays.asList(4007, 4112, 4116, 4116, 4007), codes);

        codes.clear();
        client.joinPlayBackRoom(activity, new HashMap<>(room("880501", -1)));
        HashMap<String, Object> playback = room("880501", -1);
        playback.put("path", "/record/880501");
        client.joinPlayBackRoom(activity, playback);
        client.joinRoomWithMediaUrl(activity, "", new HashMap<>());
        assertEquals(Arrays.asList(4007, 4116, 4007), codes);

        codes.clear();
        TkLiveEngine live = TkLiveEngine.getInstance();
        live.regiestInterface(null, new com.rennelix.interfaces.JoinmeetingCallBack() {
            @Override
            public void callBack(int code) {
                codes.add(code);
            }
        });
        live.joinRoom(activity, room(null, 2));
        live.joinRoom(activity, "https://live.example/join?serial=880601");
        assertEquals(Arrays.asList(4007, 4116), codes);
    }

    @Test
    public void aNotificationGoesOnTheHighChannelOpensItsScreenAndIsClearedByItsBroadcast() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        NotificationHelperUtils helper = NotificationHelperUtils.getInstance();
        helper.sendNotification(context, MainMenuActivity.class, 7, "Lesson soon", "Algebra starts in 10 minutes", true);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(NotificationHelperUtils.PRIMARY_CHANNEL).getImportance());
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals(NotificationHelperUtils.PRIMARY_CHANNEL, notification.getChannelId());
        assertEquals("Lesson soon", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("true", open.getStringExtra("fromPush"));
        assertTrue(helper.isNotificationEnabled(context));

        new NotificationBroadcastReceiver(helper).onReceive(context,
                new Intent().putExtra(NotificationBroadcastReceiver.NOTIFY_ID, 7));
        assertEquals(0, shadowOf(manager).size());
    }
}
