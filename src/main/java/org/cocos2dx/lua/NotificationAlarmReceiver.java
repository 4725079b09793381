/*
 * Turns a broadcast carrying a "msg" text and an "id" number into a status-bar notification that
 * reopens AppActivity when tapped. When the screen is on and this app's task is in front, nothing
 * is posted, because the player is already looking at the game.
 */
package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.planet.yujian.mi.R;

import java.util.List;

public class NotificationAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The log runs before the foreground check, so it records every delivery, including ones
        // that end up suppressed.
        Log.e("onCreate", "Notify onReceive : " + intent.getStringExtra("msg"));
        if (isTopActivity(context)) {
            return;
        }

        String msg = intent.getStringExtra("msg");
        // A missing "id" extra becomes 0. The same id is used as the PendingIntent request code
        // and the notification id, so a later broadcast with an equal id replaces the earlier
        // notification instead of adding another.
        int id = intent.getIntExtra("id", 0);

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intentTo = new Intent(context, AppActivity.class);
        // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start
        // one. CLEAR_TOP reuses an existing AppActivity rather than stacking a new one on top of
        // it.
        intentTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intentTo, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentText(msg);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setSmallIcon(com.niuxmi.sdk.R.drawable.anti_time_limit_icon);
        builder.setTicker(msg);
        // Tapping the notification removes it, as well as firing the PendingIntent.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);

        nm.notify(id, builder.build());
    }

    // True when the screen is on and this app's activity is in front
    protected static boolean isTopActivity (Context context) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        Log.e("isTopActivity", "isTopActivity : " + isScreenOn);
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent. An empty list skips the check and the method
        // returns false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            // Both conditions must hold. With the screen off, the result is false even if the
            // game's activity is on top.
            if (isScreenOn && packageName.equals(tasksInfo.get(0).topActivity.getPackageName()))
                return true;
        }
        return false;
    }
}
