/*
 * Drives the app through Robolectric and prints what each part shows: the main screen's ad
 * container, the consent dialog that opens after five seconds, an inventory widget with two stored
 * apps and what a tap on each slot launches, and the template names. Widget work runs on
 * AsyncTask's serial executor, so each step that triggers it waits in awaitBackgroundWork before
 * reading views.
 */
package com.pririrex.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririrex.dashboard.ui.MainActivity;
import com.pririrex.libs.app_widgets.inventory.providers.InventoryAppWidgetActivitiesProvider;
import com.pririrex.libs.app_widgets.inventory.receivers.InventoryAppWidgetProvider;
import com.pririrex.libs.commons.services.AppShortcutService;

import bratania.android.simpleprovider.SimpleContract;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app in Robolectric, its host, and prints what it shows.
 * Run it with {@code mvn -q test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the messages that setup posted, so the banner has been added or dropped before the
        // container is read.
        ShadowLooper.idleMainLooper();
        final ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_view_container);
        System.out.println("Main screen, ad container: " + (container.getChildCount() == 0 ? "empty"
                : "banner \"" + ((TextView) container.getChildAt(0)).getText() + "\""));

        // Advances the clock five seconds, the delay after which the consent dialog opens while
        // the activity is visible.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Consent dialog: " + shadowOf(dialog).getTitle() + "\n  "
                + ((TextView) dialog.findViewById(android.R.id.message)).getText() + "\n  ["
                + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");

        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget triggers its first update; the wait lets that finish before any rows
        // are added.
        final int appWidgetId = widgets.createWidget(InventoryAppWidgetProvider.class, R.layout.inventory_app_widget);
        awaitBackgroundWork();
        final AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, InventoryAppWidgetProvider.class);
        // Records provider info for the id that names InventoryAppWidgetProvider as its component.
        widgets.putWidgetInfo(appWidgetId, info);
        // item_order is zero-based: order 0 fills the first slot and order 2 the third, so the
        // loop prints icons for slots 1 and 3 and empty for 2 and 4.
        storeApp(appWidgetId, 0, "com.example.mail", "com.example.mail.InboxActivity");
        storeApp(appWidgetId, 2, "com.example.maps", "com.example.maps.MapActivity");
        // The update broadcast names the id explicitly, and the wait after it lets the rebuild on
        // the serial executor finish.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, InventoryAppWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { appWidgetId }));
        awaitBackgroundWork();
        System.out.println("Inventory widget " + appWidgetId + ":");
        for (int i = 1; i <= 4; i++) {
            // Finds inventory_slot_container_1 to _4 by resource name, since the loop counts from
            // 1.
            final ViewGroup slot = (ViewGroup) widgets.getViewFor(appWidgetId).findViewById(app.getResources()
                    .getIdentifier("inventory_slot_container_" + i, "id", app.getPackageName()));
            final Bitmap icon = ((BitmapDrawable) ((ImageView) slot.getChildAt(0)).getDrawable()).getBitmap();
            slot.performClick();
            final Intent service = shadowOf(app).getNextStartedService();
            // Clicking a filled slot starts AppShortcutService, and running its start command
            // launches the stored activity that the print reads back; an empty slot starts no
            // service.
            if (service != null)
                Robolectric.buildService(AppShortcutService.class, service).create().startCommand(0, 1);
            System.out.println("  slot " + i + ": " + (icon == null ? "empty" : "icon " + icon.getWidth() + "x"
                    + icon.getHeight() + ", a tap launches "
                    + shadowOf(app).getNextStartedActivity().getComponent().flattenToShortString()));
        }

        // Queries the template provider and prints the first column of each row on one line.
        final Cursor templates = app.getContentResolver().query(
                Uri.parse("content://com.pririrex.dashboard.zooper.templateprovider/templates"), null, null, null, null);
        System.out.print("Templates:");
        for (; !templates.isAfterLast(); templates.moveToNext())
            System.out.print(" " + templates.getString(0));
        System.out.println();
    }

    private void storeApp(int appWidgetId, int order, String packageName, String className) throws Exception {
        // Each app gets its own PNG in the cache directory, named after its class, e.g.
        // com.example.mail.InboxActivity.png, holding a blank 48 by 48 bitmap.
        final File icon = new File(app.getCacheDir(), className + ".png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ContentValues values = new ContentValues();
        values.put("app_widget_id", appWidgetId);
        values.put("item_order", order);
        values.put("icon_uri", Uri.fromFile(icon).toString());
        values.put("package", packageName);
        values.put("class", className);
        app.getContentResolver().insert(SimpleContract.getContentUri(app, InventoryAppWidgetActivitiesProvider.class,
                InventoryAppWidgetActivitiesProvider.InventoryAppWidgetActivities.class), values);
    }

    private static void awaitBackgroundWork() throws InterruptedException {
        // First runs main-thread messages, such as a broadcast that queues widget work.
        ShadowLooper.idleMainLooper();
        final CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this countdown runs only after
        // every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        // Runs anything those tasks posted to the main thread.
        ShadowLooper.idleMainLooper();
    }
}
