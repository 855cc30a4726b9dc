package com.pririrex.libs.commons.providers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.AsyncTask;

import com.pririrex.libs.commons.appwidgets.BaseAppWidgetProvider;

/**
 * App widget base that rebuilds widgets off the main thread with the updater a subclass gives,
 * and hands deleted widgets to the subclass to drop their settings.
 */
public abstract class BaseAppWidgetProvider2 extends BaseAppWidgetProvider {

    protected abstract Runnable newAppWidgetsUpdater(Context context, int[] appWidgetIds);

    protected abstract void deleteAppWidgetsSettings(Context context, int[] appWidgetIds);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The serial executor runs updates one at a time, in submission order, off the main
        // thread. Both the tests and CPOExecutor rely on this single queue.
        AsyncTask.SERIAL_EXECUTOR.execute(newAppWidgetsUpdater(context, appWidgetIds));
    }

    @Override
    protected void onUpdateAllAppWidgets(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Refreshes every placed widget of this provider, for example when the scheduled alarm
        // fires.
        onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(getComponentName(context)));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Runs on the caller's thread, unlike updates.
        deleteAppWidgetsSettings(context, appWidgetIds);
    }

}
