package com.pririrex.libs.app_widgets.inventory.providers;

import android.database.sqlite.SQLiteDatabase;

import bratania.android.simpleprovider.SimpleProvider;

/**
 * Stores the apps of each inventory widget, one row a slot.
 */
public class InventoryAppWidgetActivitiesProvider extends SimpleProvider {

    /**
     * Columns: app_widget_id, item_order (the slot), icon_uri, package, class.
     */
    public static final class InventoryAppWidgetActivities {
    }

    @Override
    protected void onCreateDatabase(SQLiteDatabase db) {
        // Nothing makes app_widget_id and item_order unique together, so a slot can have several
        // rows. Nothing limits item_order to the widget's four slots.
        db.execSQL("CREATE TABLE InventoryAppWidgetActivities (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "app_widget_id INTEGER, item_order INTEGER, icon_uri TEXT, package TEXT, class TEXT)");
    }

}
