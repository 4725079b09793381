package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.NotificationAlarmReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

/**
 * These tests cover NotificationAlarmReceiver. A broadcast carrying msg and id posts a
 * notification with the given text, the anti_time_limit_icon icon and a tap that opens
 * AppActivity. A second alarm with the same id replaces the first. Nothing is posted while
 * AppActivity is the top task and the screen is on. Each test builds its own Application and
 * notification shadow through the fields.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * JUnit makes a new instance for every test, so these fields always belong to the current
     * test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * The intent names the receiver explicitly. Idling the looper delivers the broadcast before
     * the caller checks the notifications.
     */
    private void alarm(String msg, int id) {
        app.sendBroadcast(new Intent(app, NotificationAlarmReceiver.class).putExtra("msg", msg).putExtra("id", id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alarmPostsNotificationThatOpensGame() {
        alarm("体力已满", 7);
        Notification notification = notifications.getNotification(7);
        assertEquals("御剑", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("体力已满", notification.extras.getString(Notification.EXTRA_TEXT));
        // The small icon is compared by resource id, so it must come from this resource and not
        // from the app icon.
        assertEquals(com.niuxmi.sdk.R.drawable.anti_time_limit_icon, notification.getSmallIcon().getResId());
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Posting again with id 7 replaces the earlier notification. The count stays at 1 and the
        // text is the new one.
        alarm("活动开始", 7);
        assertEquals(1, notifications.size());
        assertEquals("活动开始", notifications.getNotification(7).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void nothingPostedWhileGameIsInFrontOfLitScreen() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, AppActivity.class);
        // AppActivity is reported as the top of the only running task, so the receiver sees the
        // game in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
        alarm("体力已满", 7);
        assertEquals(0, notifications.size());

        // With the screen off, the alarm posts a notification even though the game is still the
        // top task.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        alarm("体力已满", 7);
        assertEquals(1, notifications.size());
    }
}
