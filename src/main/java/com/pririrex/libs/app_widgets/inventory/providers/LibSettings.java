/*
 * Provider holding one settings row per widget, with a nested helper that reads a widget's theme
 * index through the content resolver and builds a delete operation for a batch.
 */
package com.pririrex.libs.app_widgets.inventory.providers;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import bratania.android.simpleprovider.SimpleContract;
import bratania.android.simpleprovider.SimpleProvider;

/**
 * Stores the library's settings.
 */
public class LibSettings extends SimpleProvider {

    /**
     * The settings of each inventory widget. Columns: app_widget_id, theme_index.
     */
    public static final class InventoryAppWidgets {

        private static Uri getContentUri(Context context) {
            return SimpleContract.getContentUri(context, LibSettings.class, InventoryAppWidgets.class);
        }

        /**
         * Returns the widget's theme index, or 0 when none is stored.
         */
        public static int getThemeIndex(Context context, int appWidgetId) {
            final Cursor cursor = context.getContentResolver().query(getContentUri(context),
                    new String[] { "theme_index" }, "app_widget_id=?",
                    new String[] { String.valueOf(appWidgetId) }, null);
            try {
                // A null cursor and a missing row both yield 0, the same value as a stored index
                // of 0.
                return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        /**
         * Only builds the delete; nothing changes until the operation is applied as part of a
         * batch.
         */
        public static ContentProviderOperation getCpoToDeleteSettings(Context context, int appWidgetId) {
            return ContentProviderOperation.newDelete(getContentUri(context))
                    .withSelection("app_widget_id=?", new String[] { String.valueOf(appWidgetId) })
                    .build();
        }

    }

    @Override
    protected void onCreateDatabase(SQLiteDatabase db) {
        // UNIQUE on app_widget_id allows one row per widget, so a second insert for the same id
        // fails and SimpleProvider.insert returns null.
        db.execSQL("CREATE TABLE InventoryAppWidgets (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "app_widget_id INTEGER UNIQUE, theme_index INTEGER)");
    }

}
