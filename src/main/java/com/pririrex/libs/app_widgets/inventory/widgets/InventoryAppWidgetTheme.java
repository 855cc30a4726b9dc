/*
 * Describes each look of the inventory widget as a layout, a content view with its background, and
 * four slot entries, and getThemes builds the fixed list of looks. The two looks share the layout
 * and every view id and differ only in the drawables passed to newTheme. A theme's position in the
 * returned array is its index, so reordering the array changes which look a stored index picks.
 */
package com.pririrex.libs.app_widgets.inventory.widgets;

import android.content.Context;

import com.pririrex.libs.app_widgets.inventory.R;

/**
 * A look of the inventory widget: its layout, its backgrounds and its slots.
 */
public class InventoryAppWidgetTheme {

    /**
     * Pairs a slot's container view with its background drawable and the id of the slot view
     * itself.
     */
    public static class Slot {

        public final int containerId;

        public final int backgroundRes;

        public final int slotId;

        public Slot(int containerId, int backgroundRes, int slotId) {
            this.containerId = containerId;
            this.backgroundRes = backgroundRes;
            this.slotId = slotId;
        }

    }

    public final int appWidgetLayoutRes;

    public final int contentViewId;

    public final int backgroundRes;

    public final Slot[] slots;

    public InventoryAppWidgetTheme(int appWidgetLayoutRes, int contentViewId, int backgroundRes, Slot[] slots) {
        this.appWidgetLayoutRes = appWidgetLayoutRes;
        this.contentViewId = contentViewId;
        this.backgroundRes = backgroundRes;
        this.slots = slots;
    }

    public static InventoryAppWidgetTheme[] getThemes(Context context) {
        // Builds new objects on every call; index 0 uses the light drawables and index 1 the dark
        // ones.
        return new InventoryAppWidgetTheme[] {
                newTheme(R.drawable.inventory_light_background, R.drawable.inventory_light_slot_background),
                newTheme(R.drawable.inventory_dark_background, R.drawable.inventory_dark_slot_background) };
    }

    private static InventoryAppWidgetTheme newTheme(int backgroundRes, int slotBackgroundRes) {
        return new InventoryAppWidgetTheme(R.layout.inventory_app_widget, R.id.inventory_content, backgroundRes,
                new Slot[] {
                        new Slot(R.id.inventory_slot_container_1, slotBackgroundRes, R.id.inventory_slot_1),
                        new Slot(R.id.inventory_slot_container_2, slotBackgroundRes, R.id.inventory_slot_2),
                        new Slot(R.id.inventory_slot_container_3, slotBackgroundRes, R.id.inventory_slot_3),
                        new Slot(R.id.inventory_slot_container_4, slotBackgroundRes, R.id.inventory_slot_4) });
    }

}
