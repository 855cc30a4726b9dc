/*
 * Renders home-screen widgets that each show a themed grid of app shortcuts. The base provider
 * gets a Runnable from newAppWidgetsUpdater. Its run reads each widget's theme index from
 * LibSettings and queries the activities provider for that widget's rows. It then fills one theme
 * slot per row with an icon and a click action that launches the stored component through
 * AppShortcutService, and clears slots that have no row. Removed widgets have their settings rows
 * deleted in one scheduled batch, and package-change broadcasts are consumed here instead of
 * reaching the base class.
 */
package com.pririrex.libs.app_widgets.inventory.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.pririrex.libs.app_widgets.inventory.providers.InventoryAppWidgetActivitiesProvider;
import com.pririrex.libs.app_widgets.inventory.providers.LibSettings;
import com.pririrex.libs.app_widgets.inventory.widgets.InventoryAppWidgetTheme;
import com.pririrex.libs.commons.providers.BaseAppWidgetProvider2;
import com.pririrex.libs.commons.services.AppShortcutService;
import com.pririrex.libs.commons.services.CPOExecutor;

import bratania.android.simpleprovider.SimpleContract;
import bratania.android.simpleprovider.SimpleProvider;
import bratania.android.simpleprovider.utils.Strings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class InventoryAppWidgetProvider extends BaseAppWidgetProvider2 {

    private static final String CLASSNAME = "com.pririrex.libs.app_widgets.inventory.receivers.InventoryAppWidgetProvider";

    /**
     * Updates every ID in the given array in one pass when run. The AppWidgetManager is fetched
     * inside run, so it is obtained on whichever thread executes the updater.
     */
    protected class AppWidgetsUpdater implements Runnable {

        private final Context mContext;

        private AppWidgetManager mAppWidgetManager;

        private int[] mAppWidgetIds;

        public AppWidgetsUpdater(Context context, int[] appWidgetIds) {
            mContext = context;
            mAppWidgetIds = appWidgetIds;
        }

        @Override
        public void run() {
            mAppWidgetManager = AppWidgetManager.getInstance(mContext);
            // Themes are loaded once per run and shared by all widgets in the batch.
            final InventoryAppWidgetTheme[] themes = InventoryAppWidgetTheme.getThemes(mContext);

            final Uri contentUri = SimpleContract.getContentUri(mContext, InventoryAppWidgetActivitiesProvider.class,
                    InventoryAppWidgetActivitiesProvider.InventoryAppWidgetActivities.class);
            for (int appWidgetId : mAppWidgetIds) {
                // IDs that are invalid or no longer bound to a widget (no provider info) are
                // skipped, so one stale ID does not stop the rest of the batch.
                if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID
                        || mAppWidgetManager.getAppWidgetInfo(appWidgetId) == null)
                    continue;

                // Every bitmap decoded for this widget is kept here so the finally block can
                // recycle them after the RemoteViews update has been pushed.
                final List<Bitmap> decodedBitmaps = new ArrayList<>();
                Cursor cursor = null;

                try {
                    int idx = LibSettings.InventoryAppWidgets.getThemeIndex(mContext, appWidgetId);
                    // A stored index outside the theme array, for example -1, or 5 when only 3
                    // themes exist, falls back to the first theme.
                    if (idx < 0 || idx >= themes.length) idx = 0;
                    final InventoryAppWidgetTheme theme = themes[idx];
                    final RemoteViews view = new RemoteViews(mContext.getPackageName(), theme.appWidgetLayoutRes);
                    // The content area and every slot container get their backgrounds set on each
                    // update, because this RemoteViews is built fresh and replaces the widget's
                    // previous one.
                    view.setInt(theme.contentViewId, "setBackgroundResource", theme.backgroundRes);
                    for (InventoryAppWidgetTheme.Slot s : theme.slots) {
                        view.setInt(s.containerId, "setBackgroundResource", s.backgroundRes);
                    }
                    // One flag per slot. A slot stays false when no row's item_order names it, and
                    // the loop after the cursor clears those slots.
                    final boolean[] visitedSlots = new boolean[theme.slots.length];

                    // The selection limits rows to this widget by its app_widget_id column. The
                    // four projected columns are read by name below.
                    cursor = mContext.getContentResolver().query(
                            contentUri, new String[] {
                                        "icon_uri",
                                        "item_order",
                                        "package",
                                        "class" },
                            Strings.join("app_widget_id",
                                    '=', appWidgetId),
                            null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        while (true) {
                            final int order = cursor.getInt(cursor.getColumnIndex(
                                    "item_order"));
                            // Rows whose order is not below the slot count are ignored. For
                            // example, order 4 or 6 with a 4-slot theme is skipped, so switching
                            // to a smaller theme hides the extra shortcuts.
                            if (order < theme.slots.length){
                                visitedSlots[order] = true;
                                final String iconUri = cursor.getString(cursor.getColumnIndex(
                                        "icon_uri"));

                                final String packageName = cursor.getString(cursor.getColumnIndex(
                                        "package"));
                                final String className = cursor.getString(cursor.getColumnIndex(
                                        "class"));

                                // Load icon. A row with no icon URI or an icon that fails to
                                // decode shows no icon.
                                Bitmap bm = null;
                                if (!TextUtils.isEmpty(iconUri)) {
                                    InputStream inputStream = null;
                                    try {
                                        // decodeStream returns null for data it cannot decode.
                                        // Such a row adds nothing to the recycle list, and its
                                        // slot gets a null image.
                                        inputStream = mContext.getContentResolver().openInputStream(Uri.parse(iconUri));
                                        bm = BitmapFactory.decodeStream(inputStream);
                                        if (bm != null)
                                            decodedBitmaps.add(bm);
                                    } catch (Throwable tr) {
                                        tr.printStackTrace();
                                    } finally {
                                        // The close sits in its own try, so a failure while
                                        // closing is only logged and the decoded bitmap is still
                                        // used.
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (Throwable tr) {
                                                tr.printStackTrace();
                                            }
                                        }
                                        inputStream = null;
                                    }
                                }

                                // The bitmap is set on the view before the finally block recycles
                                // every decoded bitmap.
                                view.setImageViewBitmap(theme.slots[order].slotId, bm);
                                // Only a row with both a package and a class name gets a click
                                // action. Otherwise the slot's click handler is set to null, so
                                // tapping it does nothing.
                                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                                    final ComponentName cn = new ComponentName(packageName, className);
                                    final Intent i = AppShortcutService.newIntentToLaunchAppShortcut(mContext, cn);
                                    // From Android O the launch intent is wrapped as a
                                    // foreground-service PendingIntent; earlier releases use a
                                    // plain service PendingIntent. FLAG_UPDATE_CURRENT refreshes
                                    // the extras of an existing matching PendingIntent.
                                    final PendingIntent launchAppPi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                            ? PendingIntent.getForegroundService(mContext, 0, i,
                                            PendingIntent.FLAG_UPDATE_CURRENT)
                                            : PendingIntent.getService(mContext, 0, i,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                    view.setOnClickPendingIntent(theme.slots[order].containerId, launchAppPi);
                                } else {
                                    view.setOnClickPendingIntent(theme.slots[order].containerId, null);
                                }
                            }

                            // Ends the loop after the last row; moveToFirst has already ensured
                            // there is at least one row.
                            if (!cursor.moveToNext()){
                                break;
                            }
                        }
                    }

                    // Slots no row reached are emptied and made unclickable, so shortcuts removed
                    // since the last update disappear.
                    for (int i = 0; i < visitedSlots.length; i++){
                        if (!visitedSlots[i]) {
                            view.setImageViewBitmap(theme.slots[i].slotId, null);
                            view.setOnClickPendingIntent(theme.slots[i].containerId, null);
                        }
                    }

                    // Pushes the finished view. The bitmaps must still be alive at this point,
                    // which is why recycling waits for the finally block.
                    mAppWidgetManager.updateAppWidget(appWidgetId, view);
                } finally {
                    if (cursor != null)
                        cursor.close();
                    cursor = null;
                    // Recycling runs even if building the view throws, so a failed widget does not
                    // keep its decoded icons in memory.
                    for (Bitmap decoded : decodedBitmaps)
                        decoded.recycle();
                }
            }
        }

    }

    @Override
    protected AppWidgetsUpdater newAppWidgetsUpdater(Context context, int[] appWidgetIds) {
        return new AppWidgetsUpdater(context, appWidgetIds);
    }

    @Override
    protected void deleteAppWidgetsSettings(Context context, int[] appWidgetIds) {
        // Collects one delete operation per removed widget and hands them to CPOExecutor as one
        // batch against the LibSettings authority.
        final List<ContentProviderOperation> ops = new ArrayList<>();
        for (int appWidgetId : appWidgetIds) {
            ops.add(LibSettings.InventoryAppWidgets.getCpoToDeleteSettings(context, appWidgetId));
        }

        new CPOExecutor.Builder(context)
                .authority(SimpleProvider.getAuthorities(context, LibSettings.class))
                .addOperations(ops)
                .schedule();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // Package install, removal, change and replacement broadcasts end here and are not passed
        // to the base class. Every other action, including the base class's update actions, goes
        // to super.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            return;
        } else if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_CHANGED.equals(action)
                || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            return;
        }

        super.onReceive(context, intent);
    }

}
