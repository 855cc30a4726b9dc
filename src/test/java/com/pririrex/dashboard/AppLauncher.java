package com.pririrex.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririrex.dashboard.ui.MainActivity;
import com.pririrex.libs.app_widgets.inventory.providers.InventoryAppWidgetActivitiesProvider;
import com.pririrex.libs.app_widgets.inventory.receivers.InventoryAppWidgetProvider;

import bratania.android.simpleprovider.SimpleContract;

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

    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        final ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_view_container);
        System.out.println("Main screen, ad container: " + describe(container));

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Consent dialog: " + shadowOf(dialog).getTitle() + " | "
                + ((TextView) dialog.findViewById(android.R.id.message)).getText() + " | ["
                + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");

        final Application app = RuntimeEnvironment.getApplication();
        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        final int appWidgetId = widgets.createWidget(InventoryAppWidgetProvider.class, R.layout.inventory_app_widget);
        widgets.putWidgetInfo(appWidgetId, new AppWidgetProviderInfo());
        final Uri items = SimpleContract.getContentUri(app, InventoryAppWidgetActivitiesProvider.class,
                InventoryAppWidgetActivitiesProvider.InventoryAppWidgetActivities.class);
        store(app, items, appWidgetId, 0, "com.example.mail", "com.example.mail.InboxActivity");
        store(app, items, appWidgetId, 2, "com.example.maps", "com.example.maps.MapActivity");
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, InventoryAppWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { appWidgetId }));
        ShadowLooper.idleMainLooper();
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        final ViewGroup widget = (ViewGroup) widgets.getViewFor(appWidgetId);
        System.out.println("Inventory widget " + appWidgetId + ":");
        for (int i = 0; i < 4; i++) {
            View slot = widget.findViewById(app.getResources().getIdentifier("inventory_slot_container_" + (i + 1), "id", app.getPackageName()));
            System.out.println("  slot " + (i + 1) + ": " + ((ImageView) ((ViewGroup) slot).getChildAt(0)).getDrawable()
                    + ", tap: " + slot.hasOnClickListeners());
        }

        final Cursor templates = app.getContentResolver().query(
                Uri.parse("content://com.pririrex.dashboard.zooper.templateprovider/templates"), null, null, null, null);
        System.out.print("Templates:");
        while (!templates.isAfterLast()) {
            System.out.print(" " + templates.getString(0));
            templates.moveToNext();
        }
        System.out.println();
    }

    private static void store(Application app, Uri items, int appWidgetId, int order, String pkg, String cls) {
        final ContentValues values = new ContentValues();
        values.put("app_widget_id", appWidgetId);
        values.put("item_order", order);
        values.put("package", pkg);
        values.put("class", cls);
        app.getContentResolver().insert(items, values);
    }

    private static String describe(ViewGroup container) {
        if (container.getChildCount() == 0)
            return "empty";
        final TextView banner = (TextView) container.getChildAt(0);
        return "banner \"" + banner.getText() + "\" on #" + Integer.toHexString(((ColorDrawable) banner.getBackground()).getColor());
    }
}
