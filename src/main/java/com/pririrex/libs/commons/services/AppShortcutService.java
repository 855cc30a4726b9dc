package com.pririrex.libs.commons.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

/**
 * Launches the activity of an app shortcut, e.g. from a home screen widget.
 */
public class AppShortcutService extends Service {

    /**
     * Also used as the notification channel id, because it is written as a literal rather than
     * taken from the class.
     */
    private static final String CLASSNAME = "com.pririrex.libs.commons.services.AppShortcutService";

    private static final String NOTIFICATION_CHANNEL_ID = CLASSNAME;

    /**
     * The component travels in the intent's data, so intents for different components stay
     * distinct PendingIntents.
     */
    public static Intent newIntentToLaunchAppShortcut(Context context, ComponentName componentName) {
        return new Intent(context, AppShortcutService.class)
                .setData(Uri.fromParts("component", componentName.flattenToString(), null));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService from Android O on, so it must go to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with an existing id does not duplicate it, so this can run
            // on every start.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, "App shortcuts", NotificationManager.IMPORTANCE_MIN));
            // After startForegroundService, the service must call startForeground soon, before it
            // stops, or the system raises an error.
            startForeground(1, new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.sym_def_app_icon)
                    .build());
        }

        // Reads the component back from the data set in newIntentToLaunchAppShortcut. Because of
        // START_NOT_STICKY, the system does not restart the service with a null intent.
        final ComponentName componentName = ComponentName.unflattenFromString(
                intent.getData().getSchemeSpecificPart());
        // NEW_TASK is required to start an activity from a non-activity context.
        startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        // Stops only if no later start has arrived, so each of several quick taps still launches
        // its activity.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
