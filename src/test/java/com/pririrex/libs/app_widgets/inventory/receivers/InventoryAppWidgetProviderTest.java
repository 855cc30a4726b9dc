/*
 * Exercises the inventory widget end to end through Robolectric: slot rows and theme rows go in
 * through the two providers' content URIs, updates and deletions arrive as broadcasts to
 * InventoryAppWidgetProvider, and the rebuilt views are read back from the shadow widget manager.
 * The widget does its work on AsyncTask's serial executor, so every helper that triggers work ends
 * with awaitBackgroundWork before any view is read. Item order is zero-based and indexes
 * SLOT_CONTAINERS, so order 1 lands in inventory_slot_container_2.
 */
package com.pririrex.libs.app_widgets.inventory.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pririrex.libs.app_widgets.inventory.R;
import com.pririrex.libs.app_widgets.inventory.providers.InventoryAppWidgetActivitiesProvider;
import com.pririrex.libs.app_widgets.inventory.providers.LibSettings;
import com.pririrex.libs.commons.appwidgets.BaseAppWidgetProvider;
import com.pririrex.libs.commons.services.AppShortcutService;

import bratania.android.simpleprovider.SimpleContract;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InventoryAppWidgetProviderTest {

    /**
     * Index i holds the container of slot i+1, matching the zero-based item_order.
     */
    private static final int[] SLOT_CONTAINERS = { R.id.inventory_slot_container_1, R.id.inventory_slot_container_2,
            R.id.inventory_slot_container_3, R.id.inventory_slot_container_4 };

    private final Application app = RuntimeEnvironment.getApplication();

    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private final Uri items = SimpleContract.getContentUri(app, InventoryAppWidgetActivitiesProvider.class,
            InventoryAppWidgetActivitiesProvider.InventoryAppWidgetActivities.class);

    private final Uri settings = SimpleContract.getContentUri(app, LibSettings.class,
            LibSettings.InventoryAppWidgets.class);

    private int placeWidget() {
        // Creating the widget fires an update whose background rebuild is awaited before the test
        // stores anything.
        final int appWidgetId = widgets.createWidget(InventoryAppWidgetProvider.class, R.layout.inventory_app_widget);
        awaitBackgroundWork();
        final AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, InventoryAppWidgetProvider.class);
        // Records provider info naming InventoryAppWidgetProvider; the all-widget update in
        // BaseAppWidgetProvider2 looks ids up by component.
        widgets.putWidgetInfo(appWidgetId, info);
        return appWidgetId;
    }

    private void storeItem(int appWidgetId, int order, String className) throws Exception {
        // Every call rewrites the same icon.png with a blank 4 by 4 bitmap, so all items point at
        // one file.
        final File icon = new File(app.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        storeItem(appWidgetId, order, className, Uri.fromFile(icon).toString());
    }

    /**
     * The package is fixed at com.example, so a launched component is com.example/<className>;
     * iconUri may be null for an item with no icon.
     */
    private void storeItem(int appWidgetId, int order, String className, String iconUri) {
        final ContentValues values = new ContentValues();
        values.put("app_widget_id", appWidgetId);
        values.put("item_order", order);
        values.put("icon_uri", iconUri);
        values.put("package", "com.example");
        values.put("class", className);
        app.getContentResolver().insert(items, values);
    }

    private void storeTheme(int appWidgetId, int themeIndex) {
        final ContentValues values = new ContentValues();
        values.put("app_widget_id", appWidgetId);
        values.put("theme_index", themeIndex);
        // LibSettings keeps one row per widget, so a second theme stored for the same id is not
        // inserted.
        app.getContentResolver().insert(settings, values);
    }

    private void broadcast(Intent intent) {
        // Sends the intent explicitly to the widget receiver, then waits for all the work it
        // queues.
        app.sendBroadcast(intent.setClass(app, InventoryAppWidgetProvider.class));
        awaitBackgroundWork();
    }

    private void update(int... appWidgetIds) {
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds));
    }

    /** Runs the main looper and waits for the work that the widget code hands to the background. */
    private static void awaitBackgroundWork() {
        ShadowLooper.idleMainLooper();
        final CountDownLatch done = new CountDownLatch(1);
        // The executor is serial, so this countdown runs only after every earlier task, such as a
        // queued widget rebuild.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of letting it read half-built views.
            throw new AssertionError(e);
        }
        // Runs anything those tasks posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    private View slot(int appWidgetId, int index) {
        return widgets.getViewFor(appWidgetId).findViewById(SLOT_CONTAINERS[index]);
    }

    private boolean showsIcon(int appWidgetId, int index) {
        final BitmapDrawable icon = (BitmapDrawable) ((ImageView) ((ViewGroup) slot(appWidgetId, index))
                .getChildAt(0)).getDrawable();
        // A slot counts as showing an icon only when its image view's drawable holds a bitmap.
        return icon != null && icon.getBitmap() != null;
    }

    private int background(int appWidgetId) {
        // Reads the color of the content view's background, which the stored theme decides.
        return ((ColorDrawable) widgets.getViewFor(appWidgetId).findViewById(R.id.inventory_content).getBackground())
                .getColor();
    }

    @Test
    public void updateFillsStoredSlotsClearsTheOthersAndDrawsTheStoredTheme() throws Exception {
        final int appWidgetId = placeWidget();
        // Order 9 matches none of the four slots, order 1 fills the second slot, and order 2 with
        // a null icon URI goes to the third.
        storeItem(appWidgetId, 1, "com.example.Mail");
        storeItem(appWidgetId, 9, "com.example.Beyond");
        storeItem(appWidgetId, 2, "com.example.Notes", null);
        storeTheme(appWidgetId, 1);
        final int other = placeWidget();
        // 7 lies past the two themes getThemes returns; the test expects this widget drawn in a
        // different color from theme 1.
        storeTheme(other, 7);
        update(appWidgetId, other);

        assertTrue(showsIcon(appWidgetId, 1));
        assertTrue(slot(appWidgetId, 1).hasOnClickListeners());
        // An item with no icon still makes its slot clickable; slots without an item get neither
        // icon nor click listener, and the order 9 item fills neither of them.
        assertFalse(showsIcon(appWidgetId, 2));
        assertTrue(slot(appWidgetId, 2).hasOnClickListeners());
        for (int i : new int[] { 0, 3 }) {
            assertFalse(showsIcon(appWidgetId, i));
            assertFalse(slot(appWidgetId, i).hasOnClickListeners());
        }
        assertEquals(0xFF263238, background(appWidgetId));
        assertEquals(0xFFE0E0E0, background(other));
    }

    @Test
    public void tapOnASlotLaunchesTheStoredActivity() throws Exception {
        final int appWidgetId = placeWidget();
        storeItem(appWidgetId, 0, "com.example.Mail");
        storeItem(appWidgetId, 1, "com.example.Maps");
        update(appWidgetId);

        // A tap starts AppShortcutService rather than the activity; running its start command with
        // startId 1 launches com.example/com.example.Mail from slot 0.
        slot(appWidgetId, 0).performClick();
        final Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppShortcutService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AppShortcutService.class, service).create().startCommand(0, 1);
        assertEquals(new ComponentName("com.example", "com.example.Mail"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void providersKeepEachWidgetsRowsAndDeletingAWidgetDropsOnlyItsSettings() throws Exception {
        final int appWidgetId = placeWidget();
        final int other = placeWidget();
        storeItem(appWidgetId, 0, "com.example.Mail");
        storeItem(other, 0, "com.example.Maps");
        // Deleting by app_widget_id leaves the other widget's row untouched.
        app.getContentResolver().delete(items, "app_widget_id=?", new String[] { String.valueOf(appWidgetId) });
        try (Cursor cursor = app.getContentResolver().query(items, new String[] { "app_widget_id", "class" },
                null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(other, cursor.getInt(0));
            assertEquals("com.example.Maps", cursor.getString(1));
        }

        storeTheme(appWidgetId, 1);
        storeTheme(other, 1);
        // The broadcast carries a single id, which BaseAppWidgetProvider2.onDeleted hands on to
        // drop that widget's settings.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        // With its row gone the deleted widget reads back the default 0, while the other keeps 1.
        assertEquals(0, LibSettings.InventoryAppWidgets.getThemeIndex(app, appWidgetId));
        assertEquals(1, LibSettings.InventoryAppWidgets.getThemeIndex(app, other));
    }

    @Test
    public void scheduledAlarmUpdatesEveryWidgetUntilCancelled() throws Exception {
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // With no widgets placed, scheduling sets no alarm.
        BaseAppWidgetProvider.scheduleToUpdateAllAppWidgets(app, InventoryAppWidgetProvider.class, 300000);
        awaitBackgroundWork();
        assertNull(alarms.peekNextScheduledAlarm());

        final int appWidgetId = placeWidget();
        final int other = placeWidget();
        BaseAppWidgetProvider.scheduleToUpdateAllAppWidgets(app, InventoryAppWidgetProvider.class, 300000);
        awaitBackgroundWork();
        final ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Once widgets exist, the alarm repeats every 300000 ms, that is five minutes.
        assertEquals(300000, alarm.getIntervalMs());

        storeItem(appWidgetId, 0, "com.example.Mail");
        storeItem(other, 3, "com.example.Maps");
        // Firing the alarm updates every widget, not one given id, so the new items of both show.
        alarm.operation.send();
        awaitBackgroundWork();
        assertTrue(showsIcon(appWidgetId, 0));
        assertTrue(showsIcon(other, 3));

        BaseAppWidgetProvider.cancelScheduleToUpdateAllAppWidgets(app, InventoryAppWidgetProvider.class);
        awaitBackgroundWork();
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
