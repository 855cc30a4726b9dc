/*
 * Base for widget providers that refresh all their widgets on a timer. The static helpers send an
 * explicit broadcast to a provider class, and its onReceive turns that into an AlarmManager alarm
 * or cancels one. Each alarm delivers an update broadcast that calls onUpdateAllAppWidgets, the
 * hook subclasses override. Intervals of a minute or more use a repeating alarm; shorter ones use
 * a one-shot alarm that is re-armed after every update.
 */
package com.pririrex.libs.commons.appwidgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class BaseAppWidgetProvider extends AppWidgetProvider {

    private static final String CLASSNAME = "com.pririrex.libs.commons.appwidgets.BaseAppWidgetProvider";

    private static final String ACTION_UPDATE_ALL_APP_WIDGETS = CLASSNAME + ".UPDATE_ALL_APP_WIDGETS";
    private static final String ACTION_SCHEDULE_TO_UPDATE_ALL_APP_WIDGETS = CLASSNAME + ".SCHEDULE_TO_UPDATE_ALL_APP_WIDGETS";
    private static final String ACTION_CANCEL_SCHEDULE_TO_UPDATE_ALL_APP_WIDGETS =
            CLASSNAME + ".CANCEL_SCHEDULE_TO_UPDATE_ALL_APP_WIDGETS";

    private static final String EXTRA_UPDATE_INTERVAL = CLASSNAME + ".UPDATE_INTERVAL";

    /**
     * The broadcast is handled by clazz's own onReceive, so the widget IDs checked and the alarm
     * set belong to that provider class.
     */
    public static void scheduleToUpdateAllAppWidgets(Context context,
                                                     Class<? extends BaseAppWidgetProvider> clazz,
                                                     long interval) {
        final Intent i = new Intent(ACTION_SCHEDULE_TO_UPDATE_ALL_APP_WIDGETS, null, context, clazz)
                .putExtra(EXTRA_UPDATE_INTERVAL, interval);
        context.sendBroadcast(i);
    }

    public static void cancelScheduleToUpdateAllAppWidgets(Context context,
                                                           Class<? extends BaseAppWidgetProvider> clazz) {
        final Intent i = new Intent(ACTION_CANCEL_SCHEDULE_TO_UPDATE_ALL_APP_WIDGETS, null, context, clazz);
        context.sendBroadcast(i);
    }

    /**
     * <p>Called each time it receives any intents. It also calls
     * {@linkplain #onUpdateAllAppWidgets(Context)} if the received intent is to update all app
     * widgets.</p>
     *
     * @param context   the context.
     * @param intent    the received intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (ACTION_UPDATE_ALL_APP_WIDGETS.equals(action)) {
            onUpdateAllAppWidgets(context);

            final long interval = intent.getLongExtra(EXTRA_UPDATE_INTERVAL, 0);
            // Only sub-minute intervals are re-armed here. For example, 30000 sets the next alarm
            // 30 s after this update, while 120000 is served by the repeating alarm and needs
            // nothing.
            if (interval > 0 && interval < 60000L)
                scheduleToUpdateAllAppWidgets(context, interval);
            return;
        } else if (ACTION_SCHEDULE_TO_UPDATE_ALL_APP_WIDGETS.equals(action)) {
            // A missing interval extra reads as -1, which the scheduler ignores.
            scheduleToUpdateAllAppWidgets(context, intent.getLongExtra(EXTRA_UPDATE_INTERVAL, -1));
            return;
        } else if (ACTION_CANCEL_SCHEDULE_TO_UPDATE_ALL_APP_WIDGETS.equals(action)) {
            cancelScheduleToUpdateAllAppWidgets(context);
            return;
        }

        super.onReceive(context, intent);
    }

    @SuppressWarnings("WeakerAccess")
    protected ComponentName getComponentName(Context context) {
        // getClass gives the runtime subclass, so widget lookups and alarm intents target the
        // concrete provider.
        return new ComponentName(context, getClass());
    }

    private PendingIntent getPendingIntentToUpdateAllAppWidgets(Context context, long interval) {
        final Intent i = new Intent(ACTION_UPDATE_ALL_APP_WIDGETS, null, context, getClass())
                .putExtra(EXTRA_UPDATE_INTERVAL, interval);
        // Request code 0 plus the same action and component make every call resolve to one
        // PendingIntent. Extras are not part of PendingIntent matching, so FLAG_UPDATE_CURRENT
        // only replaces the stored interval, and cancel can match it with any interval.
        return PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Schedule to update all home screen widgets.
     *
     * @param context   the context.
     * @param interval  interval in millis.
     */
    @SuppressWarnings("WeakerAccess")
    protected void scheduleToUpdateAllAppWidgets(Context context, long interval) {
        if (interval <= 0) return; // Have no sense.

        final AppWidgetManager awMgr = AppWidgetManager.getInstance(context);
        final int[] appWidgetIds = awMgr.getAppWidgetIds(getComponentName(context));
        if (appWidgetIds == null || appWidgetIds.length <= 0) {
            // No widgets, so nothing to update.
            cancelScheduleToUpdateAllAppWidgets(context);
            return;
        }

        final AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final PendingIntent pi = getPendingIntentToUpdateAllAppWidgets(context, interval);

        if (interval >= 60000L) {
            // A repeating alarm whose first trigger time is now, so the first update comes right
            // away and later ones follow every interval.
            alarmMgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), interval, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // One-shot alarm within a window; it is rescheduled after each update.
            alarmMgr.setWindow(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pi);
        } else {
            // Before KitKat, a plain one-shot alarm at now plus interval is used, re-armed the
            // same way after each update.
            alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + interval, pi);
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void cancelScheduleToUpdateAllAppWidgets(Context context) {
        final AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The interval of 0 only serves to build a PendingIntent that matches the scheduled one.
        final PendingIntent pi = getPendingIntentToUpdateAllAppWidgets(context, 0);
        alarmMgr.cancel(pi);
    }

    /**
     * <p>Called when the intent to update all application widgets is received.</p>
     *
     * @param context   the context.
     */
    protected void onUpdateAllAppWidgets(Context context){
    }

}
